/*
 * An ImageView whose setImageResource does nothing, so images must be set through other setters
 * such as setImageDrawable.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OORImageView extends ImageView {
	public OORImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	// 忽略通过资源ID设置的图片
	@Override
	public void setImageResource(int resId) {
	}
}
