/*
 * Adapter that lists upgrade notes as numbered rows and shows at most the first four. setItems
 * copies the notes into an internal list. Each row shows its one-based number, a dot and the note
 * text.
 */
package com.syrivan.launcher.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrivan.launcher.R;

import java.util.ArrayList;
import java.util.List;

final class UpgradeAdapter extends BaseAdapter {

    final UpgradeActivity activity;

    /**
     * Upper bound on the rows shown; notes past the fourth are kept but never displayed.
     */
    private final int maxCount = 4;
    /**
     * Row text format: position 0 with the note "Fix crash" gives "1.Fix crash".
     */
    private final String format = "%d.%s";

    private LayoutInflater inflater;
    private List<String> items;

    public UpgradeAdapter(UpgradeActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<String>();
    }

    public String getItemText(int position) {
        return items.get(position);
    }

    /**
     * The adapter keeps its own list and only replaces its contents; no data-change notification
     * is sent here.
     */
    public void setItems(List<String> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    @Override
    public int getCount() {
        final int n = items.size();
        // The count is capped at maxCount. For example, 6 notes show 4, and 2 notes show 2.
        return n > maxCount ? maxCount : n;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UpgradeViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_upgrade_item, parent,
                    false);
            holder = new UpgradeViewHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (UpgradeViewHolder) convertView.getTag();
        }

        String text = getItemText(position);
        // Positions start at zero, so 1 is added for display.
        holder.label.setText(String.format(format, position + 1, text));
        return convertView;
    }

}
