/*
 * Adapts a list of playback sources to rows of one label each. The label is chosen from the
 * source's name and type. The constructor keeps the caller's list by reference, and setSources
 * refills that same list before notifying the view.
 */
package com.syrivan.launcher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.model.inter.Source;

import java.util.ArrayList;
import java.util.List;

public class SourceAdapter extends BaseAdapter {
    private Context context;
    private String playSourceLabel;
    private List<Source> sources = new ArrayList<Source>();
    LayoutInflater inflater;

    public SourceAdapter(Context ctx, List<Source> sources) {
        this.inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        // Because this is the caller's list, setSources clears and refills it in place.
        this.sources = sources;
        this.playSourceLabel = ctx.getResources().getString(R.string.menu_play_source);
    }

    /**
     * Refills the constructor's list in place, so the caller's list changes too; the new sources
     * are copied first, so passing that same list keeps them.
     */
    public void setSources(List<Source> sources) {
        List<Source> copy = new ArrayList<Source>(sources);
        this.sources.clear();
        this.sources.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sources.size();
    }

    @Override
    public Object getItem(int i) {
        return sources.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SourceViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_source_list_adapter, viewGroup, false);
            holder = new SourceViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.wheel_item);
            convertView.setTag(holder);
        } else {
            holder = (SourceViewHolder) convertView.getTag();
        }

        // A null or empty name becomes other_definition, then type "1" overrides any name. For
        // example, name "" with type "2" shows other_definition, name "HD" with type "1" shows
        // internet_source, and name "HD" with an empty type shows "HD".
        String name = sources.get(i).getSourceName();
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default label.
        name = TextUtils.isEmpty(name) ? context.getResources().getString(R.string.other_definition) : name;
        String type = sources.get(i).getSourceType();
        // 如果源类型为"1"(网络), 则使用网络源名称
        name = TextUtils.isEmpty(type) ? name : (type.equals("1") ? context.getResources().getString(R.string.internet_source) : name);

        holder.textView.setText(name);
        return convertView;
    }
}
