/*
 * Adapts a fixed run of 26 letters followed by 10 digits to a grid of single-character cells. Each
 * cell reuses a LetterViewHolder, gets its color from digit-or-letter, and gets FontManager's
 * typeface.
 */
package com.syrivan.launcher.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.util.FontManager;

public class LetterAdapter extends BaseAdapter
{
	/**
	 * Positions 0 to 25 are letters and 26 to 35 are digits. For example, isDigitAt(26) sees '1'
	 * and returns true, while isDigitAt(0) sees 'A' and returns false.
	 */
	private static final String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
	private LayoutInflater inflater;
	private ColorStateList textColors;
	
	public LetterAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
		// A ColorStateList lets digit cells change color with view state, as the digit_selector
		// resource defines.
		textColors = context.getResources().getColorStateList(R.color.digit_selector);
	}
	public boolean isDigitAt(int location)
	{
		char letter = letters.charAt(location);
		return Character.isDigit(letter);
	}
	
	@Override
	public int getCount()
	{
		return letters.length();
	}

	@Override
	public Object getItem(int location)
	{
		// The char is autoboxed to a Character, and getView turns it back into a one-character
		// string.
		return letters.charAt(location);
	}

	@Override
	public long getItemId(int location)
	{
		return location;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent)
	{
		LetterViewHolder holder;
		if(null == convertView)
		{
			convertView = inflater.inflate( R.layout.layout_letter, parent, false );
			holder = new LetterViewHolder(this);
			holder.textView = ((TextView) convertView.findViewById( R.id.text ));
			convertView.setTag(holder);
		}
		else
		{
			holder = ((LetterViewHolder) convertView.getTag());
		}
		// Digits take the digit color list; letters the layout's white, also in a recycled digit cell.
		if(isDigitAt(location))
		{
			holder.textView.setTextColor(textColors);
		}
		else
		{
			holder.textView.setTextColor(0xFFFFFFFF);
		}
		holder.textView.setText( String.valueOf( getItem( location ) ) );
		// The typeface is set on every bind, so recycled cells always carry FontManager's current
		// one.
		holder.textView.setTypeface(FontManager.getInstance().getTypeface());
		return convertView;
	}

}
