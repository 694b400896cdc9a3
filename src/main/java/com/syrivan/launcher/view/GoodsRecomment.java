/*
 * Relative layout that, once inflated, draws its film and actor recommendation texts in bold
 * italic monospace. Both ids must exist among its children, or onFinishInflate throws a
 * NullPointerException.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrivan.launcher.R;

public class GoodsRecomment extends RelativeLayout {

	public GoodsRecomment(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public GoodsRecomment(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		TextView recomment_film=(TextView) findViewById(R.id.recomment_film);
		TextView recomment_actor=(TextView) findViewById(R.id.recomment_actor);
		recomment_film.setTypeface(Typeface.MONOSPACE, Typeface.BOLD_ITALIC);
		recomment_actor.setTypeface(Typeface.MONOSPACE, Typeface.BOLD_ITALIC);
	}

}
