/*
 * Pager item with serial, name and image child views, found after inflation, that keeps the base
 * background and toggles its selected state with focus.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivan.launcher.R;

public class BPItemBlock extends BankPagerIView {
	private TextView serialView;
	private TextView textView;
	private ImageView imageView;

	public BPItemBlock(Context context, AttributeSet attrs) {
		super(context, attrs);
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

	public TextView getSerialView() {
		return serialView;
	}

	public TextView getTextView() {
		return textView;
	}

	@Override
	protected void onFinishInflate() {
		// The super call is required: it sets the focus overlay that BankPagerIView animates on
		// every focus change, which would otherwise stay null.
		super.onFinishInflate();

		serialView = (TextView) findViewById(R.id.serial);
		textView = (TextView) findViewById(R.id.name);
		imageView = (ImageView) findViewById(R.id.image);
	}
}
