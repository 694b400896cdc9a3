/*
 * Adapter for the playback-source grid. It wraps the list given by the activity and inflates a
 * fresh item view for every position, without reusing convertView. Each item view gets its
 * position as tag, the activity as click listener and a fixed height from resources. It shows a
 * name and an icon whose image level comes from the source's numeric type id.
 */
package com.syrivan.launcher.activity;

import android.content.Context;
import android.support.v4.widget.AequilateViewGroup.LayoutParams;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.model.inter.Source;

import java.util.ArrayList;
import java.util.List;

final class SourceAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, so the adapter reads that same list
     * object.
     */
    private List<Source> sources = new ArrayList<Source>();

    LayoutInflater inflater;

    final SelectSourceActivity activity;

    public SourceAdapter(SelectSourceActivity activity, Context context, List list) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        sources = list;
    }

    /**
     * Parses the type id as an integer; a null source, or an id that is missing or not numeric,
     * yields 0.
     */
    private int parseSourceType(Source source) {
        int type = 0;
        if (source != null) {
            String typeStr = source.getSourceTypeID();
            try {
                type = Integer.parseInt(typeStr);
            } catch (Exception e) {
            }
        }
        return type;
    }

    /**
     * Every position gets the same height, and pos is not used.
     */
    private int getItemHeight(int pos) {
        return activity.getResources().getDimensionPixelSize(R.dimen.user_h_thrice);
    }

    private View createItemView(ViewGroup parent, int position) {

        final Source source = sources.get(position);
        View view = inflater.inflate(R.layout.layout_user_item, parent, false);
        // Clicks go to the activity, and the tag records this item's position.
        view.setOnClickListener(activity);
        view.setTag(position);

        // The existing params are copied into AequilateViewGroup params so that span and height
        // can be set.
        final LayoutParams lp = new LayoutParams(view.getLayoutParams());
        lp.span = 1;
        lp.height = getItemHeight(position);
        view.setLayoutParams(lp);

        final TextView label = (TextView) view.findViewById(R.id.name);

        ImageView defIcon = (ImageView) view.findViewById(R.id.image);
        String sourceName = source.getSourceName();
        // An empty source name falls back to a generic definition label.
        if (TextUtils.isEmpty(sourceName)) {
            sourceName = activity.context.getResources().getString(
                    R.string.other_definition);
        }

        String text = source.getSourceType();
        // Source type "1" replaces any name, including the fallback label.
        if (!TextUtils.isEmpty(text) && text.equals("1")) {
            // 对于网络来源，改名
            sourceName = activity.context.getResources().getString(R.string.internet_source);
        }

        // The image level picks the icon's drawable state, and a parse failure gives level 0.
        defIcon.setImageLevel(parseSourceType(source));
        label.setText(sourceName);
        return view;

    }

    @Override
    public int getCount() {
        return sources.size();
    }

    @Override
    public Object getItem(int position) {
        return sources.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call, so items are inflated again whenever they are
        // redrawn.
        return createItemView(parent, position);
    }
}
