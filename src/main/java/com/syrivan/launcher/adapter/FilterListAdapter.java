/*
 * Lists FilterKV keys as plain text rows over the list passed to its constructor, recycling row
 * views through a FilterListViewHolder kept in each row's tag.
 */
package com.syrivan.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.model.FilterKV;

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends BaseAdapter
{
    private List<FilterKV> filters=new ArrayList<>();
    LayoutInflater inflater;
    public FilterListAdapter(Context context,List<FilterKV> filters){
        inflater = LayoutInflater.from(context);
        // Keeps the caller's list itself rather than a copy, replacing the initial empty list.
        // Later changes by the caller show up only once notifyDataSetChanged is called.
        this.filters=filters;
    }
    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int i) {
        return filters.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FilterListViewHolder holder;
        if (view==null){
            view = inflater.inflate(R.layout.item_filter_list_adapter,viewGroup,false);
            holder = new FilterListViewHolder(this);
            holder.label= (TextView) view.findViewById(R.id.tx_filter_item);
            view.setTag(holder);
        }else {
            holder = (FilterListViewHolder) view.getTag();
        }
        // Unlike FilterAdapter, no typeface is applied, so rows use the layout's font.
        holder.label.setText(filters.get(i).getKey());
        return view;
    }
}
