/*
 * Pager item that replaces the base background with a lighter grey, marks itself selected while
 * focused, and exposes name and image child views found after inflation.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivan.launcher.R;

public class BPItemBank extends BankPagerIView {
	private TextView textView;
	private ImageView imageView;

	public BPItemBank(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Runs after the base constructor has set rgb(37, 45, 52), so this color wins.
		setBackgroundColor(Color.rgb(47, 56, 65));
	}

	@Override
	public void onFocusGained() {
		setSelected(true);
	}
	@Override
	public void onFocusLost() {
		setSelected(false);
	}
	public ImageView getImageView() {
		return imageView;
	}

	public TextView getTextView() {
		return textView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Both lookups yield null if the layout lacks these ids, and the getters return null
		// before inflation finishes.
		textView = (TextView) findViewById(R.id.name);
		imageView = (ImageView) findViewById(R.id.image);
	}
}
