/*
 * Adapts a list of MenuType entries to rows that show each entry's type text with its image
 * resource as a left drawable. The caller's list is kept by reference, so its later edits appear
 * after notifyDataSetChanged.
 */
package com.syrivan.launcher.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.model.MenuType;

import java.util.ArrayList;
import java.util.List;

public class MenuTypeAdapter extends BaseAdapter
{
	private Context context;
	private List<MenuType> menuTypes = new ArrayList<MenuType>();
	LayoutInflater inflater;

	public MenuTypeAdapter(Context context, List<MenuType> data)
	{
		this.context = context;
		this.inflater = LayoutInflater.from( context );
		// This replaces the field's empty initializer with the caller's list itself; a null list
		// would make getCount throw.
		this.menuTypes = data;
	}

	@Override
	public int getCount()
	{
		return menuTypes.size();
	}

	@Override
	public Object getItem(int position)
	{
		return menuTypes.get( position );
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MenuType item = menuTypes.get( position );
		// The drawable is resolved from the resource id on every bind, before the recycling check.
		Drawable drawable = context.getResources().getDrawable( item.getImgId() );

		CategoryViewHolder holder;
		if(null == convertView)
		{
			convertView = inflater.inflate(R.layout.item_menu_list_adapter, parent, false);
			holder = new CategoryViewHolder(this);
			holder.label = ((TextView) convertView.findViewById( R.id.wheel_item ));
			convertView.setTag(holder);
		}
		else
		{
			holder = (CategoryViewHolder) convertView.getTag();
		}
		holder.label.setText( item.getType() );
		// setCompoundDrawablePadding takes pixels, so the gap is 20 px whatever the screen
		// density.
		holder.label.setCompoundDrawablePadding( 20 );
		// Intrinsic bounds draw the icon at its natural size. Passing null for the other sides
		// clears whatever a recycled row held.
		holder.label.setCompoundDrawablesWithIntrinsicBounds( drawable,null,null,null );

		return convertView;
	}
}
