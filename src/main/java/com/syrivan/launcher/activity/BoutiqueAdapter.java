/*
 * Binds Boutique items to recycled grid cells. Each cell is inflated once from the film bank item
 * layout and keeps its image and text views in a BoutiqueViewHolder stored as the view tag. Every
 * bind loads the item's min poster through the activity's image loader and display options, then
 * sets the item's name as the text. createImageSize builds the decode size from the film bank item
 * width and height dimensions.
 */
package com.syrivan.launcher.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.adapter.ModelAdapter;
import com.syrivan.launcher.model.Boutique;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

final class BoutiqueAdapter extends ModelAdapter<Boutique> {
	
	final FilmBankActivity activity;
	
	public BoutiqueAdapter(FilmBankActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public ImageSize createImageSize(Context context) {
		final Resources res = context.getResources();
		int poster_w = res.getDimensionPixelSize(R.dimen.film_bank_item_width);
		int poster_h = res.getDimensionPixelSize(R.dimen.film_bank_item_height);
		return new ImageSize(poster_w, poster_h);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BoutiqueViewHolder holder = null;
		final View view;
		if (convertView == null) {
			view = getInflater().inflate(R.layout.layout_film_bank_item, parent,
					false);
			holder = new BoutiqueViewHolder(this);
			holder.imageView = (ImageView) view.findViewById(R.id.image);
			holder.textView = (TextView) view.findViewById(R.id.text);
			view.setTag(holder);
		} else {
			view = convertView;
			// The cast assumes every convertView was inflated here, since only this adapter sets a
			// BoutiqueViewHolder as the tag.
			holder = (BoutiqueViewHolder) view.getTag();
		}
		Boutique item = getItemAt(position);
		
		ImageLoader imageLoader = activity.getImageLoader();
		// Without an image loader the image view is not touched, so a recycled cell keeps whatever
		// poster it showed before.
		if (imageLoader != null) {
			// The two trailing nulls are the loading listener and the progress listener, so no
			// callback runs when the image finishes.
			imageLoader
					.displayImage(item.getMinposter(),
							new ImageViewAware(holder.imageView),
							activity.getDisplayOptions(),
							getImageSize(), null, null);
		}
		holder.textView.setText(item.getName());
		return view;
	}
}
