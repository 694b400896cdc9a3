/*
 * Binds Subject items to list rows, each showing a poster image and a name. Item views are reused
 * through a ViewHolder stored as the view tag. Images load through the owning fragment's Universal
 * Image Loader at a fixed target size with the fragment's display options.
 */
package com.syrivan.launcher.fragment;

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

final class SpecialBankAdapter extends ModelAdapter<Subject> {

	final SpecialListFragment owner;

	public SpecialBankAdapter(SpecialListFragment fragment, Context context) {
		super(context);
		this.owner = fragment;
	}

	@Override
	public ImageSize createImageSize(Context context) {
		Resources resource = context.getResources();
		int width = resource
				.getDimensionPixelSize(R.dimen.special_bank_item_width);
		int height = resource
				.getDimensionPixelSize(R.dimen.special_bank_item_height);

		return new ImageSize(width, height);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new view is inflated and its image and text views are cached in a ViewHolder set as
		// the tag. A recycled view reuses that holder, so findViewById runs only once per view.
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.layout_special_bank_item, parent, false);

			holder = new ViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Subject item = getItemAt(position);
		ImageLoader loader = owner.getImageLoader();
		// When the fragment has no loader, image loading is skipped and only the title is set.
		if (loader != null) {
			loader.displayImage(item.getPostermin(), new ImageViewAware(holder.icon),
					owner.getDisplayOptions(), getImageSize(), null, null);
		}
		holder.title.setText(item.getName());
		return convertView;
	}
}
