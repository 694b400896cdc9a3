/*
 * Shows FilterKV entries as text rows, relying on ModelAdapter for list storage. getView inflates
 * a drawer row only for a new view and caches its text view in a FilterViewHolder kept as the
 * view's tag. It then sets the entry's key and the shared typeface.
 */
package com.syrivan.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.syrivan.launcher.R;
import com.syrivan.launcher.model.FilterKV;
import com.syrivan.util.FontManager;

public class FilterAdapter extends ModelAdapter<FilterKV>
{
    private LayoutInflater inflater;

    public FilterAdapter(Context context)
    {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override public ImageSize createImageSize(Context context)
    {
        // No images are shown, so no target size is needed and ModelAdapter stores null.
        return null;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent)
    {
        FilterViewHolder holder;
        // Only a new row is inflated; a recycled row already carries its holder as its tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.layout_drawer_item, parent, false);
            holder = new FilterViewHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }
        else
        {
            holder = (FilterViewHolder) convertView.getTag();
        }
        FilterKV model = getItemAt(position);
        holder.label.setText(model.getKey());
        holder.label.setTypeface(FontManager.getInstance().getTypeface());
        return convertView;
    }
}
