/*
 * Adapter for the subject wall. Each item view shows a subject's small poster, loaded through the
 * activity's image loader at the special-bank item size, and the subject's name. Item views are
 * inflated once and reused through a holder kept in the view tag.
 */
package com.syrivan.launcher.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrivan.launcher.R;
import com.syrivan.launcher.adapter.ModelAdapter;
import com.syrivan.launcher.model.Subject;

final class SubjectAdapter extends ModelAdapter<Subject> {

    final SpecialBankActivity activity;

    public SubjectAdapter(SpecialBankActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * This size is passed to the image loader for each poster and is taken from the item width and
     * height dimensions.
     */
    @Override
    public ImageSize createImageSize(Context context) {
        Resources res = context.getResources();
        int width = res.getDimensionPixelSize(R.dimen.special_bank_item_width);
        int height = res.getDimensionPixelSize(R.dimen.special_bank_item_height);
        return new ImageSize(width, height);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubjectViewHolder holder = null;
        // A view is inflated only when none is offered for reuse; otherwise its stored holder is
        // read back.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_special_bank_item, parent, false);
            holder = new SubjectViewHolder(this);
            holder.poster = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (SubjectViewHolder) convertView.getTag();
        }

        final Subject item = getItemAt(position);
        final ImageLoader imageLoader = activity.getImageLoader();
        // With no image loader, the poster request is skipped, but the title is still set.
        if (null != imageLoader) {
            // The two trailing nulls leave both the loading listener and the progress listener
            // unset.
            imageLoader.displayImage(item.getPostermin(), new ImageViewAware(holder.poster),
                    activity.getDisplayOptions(), getImageSize(), null, null);
        }

        holder.title.setText(item.getName());

        return convertView;
    }
}
