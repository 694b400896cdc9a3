/*
 * Fills the history grid. Each cell shows the saved poster URL, the title in the shared typeface,
 * and a progress bar for how much of the item was watched. Cells are recycled through a holder
 * kept in the view tag, and posters go through the activity's image loader when it has one.
 */
package com.syrivan.launcher.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.syrivan.launcher.R;
import com.syrivan.launcher.adapter.ActiveModelAdapter;
import com.syrivan.launcher.db.HistoryRecord;
import com.syrivan.util.FontManager;

public final class HistoryItemAdapter extends ActiveModelAdapter<HistoryRecord> {

    final HistoryActivity activity;

    public HistoryItemAdapter(HistoryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public ImageSize createImageSize(Context context) {
        Resources resources = context.getResources();
        int width = resources.getDimensionPixelSize(R.dimen.wall_item_width);
        int height = resources.getDimensionPixelSize(R.dimen.wall_item_height);
        return new ImageSize(width, height);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HistoryItemHolder holder;
        // Only a fresh cell is inflated and has its three child views looked up; a recycled cell
        // reuses the cached holder.
        if (view == null) {
            view = getInflater().inflate(R.layout.layout_history_item, parent, false);
            holder = new HistoryItemHolder(this);
            holder.posterView = (ImageView) view.findViewById(R.id.image);
            holder.nameView = (TextView) view.findViewById(R.id.text);
            holder.progressView = (ProgressBar) view.findViewById(R.id.progress);
            view.setTag(holder);
        } else {
            holder = (HistoryItemHolder) view.getTag();
        }
        HistoryRecord record = getItemAt(position);
        ImageLoader imageLoader = activity.getImageLoader();
        if (imageLoader != null) {
            imageLoader.displayImage(record.url, holder.posterView, activity.getDisplayOptions());
        }
        holder.nameView.setText(record.name);
        holder.nameView.setTypeface(FontManager.getInstance().getTypeface());
        // The stored percent is scaled by 100 and rounded for the bar. For example, 0.456 gives
        // 45.6, which rounds to 46.
        holder.progressView.setProgress(Math.round(record.percent*100));
        return view;
    }
}
