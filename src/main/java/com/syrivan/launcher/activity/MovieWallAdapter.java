/*
 * Binds Movie items to CategoryWallActivity's grid in one of two looks, chosen by the activity's
 * mode. Mode 1 uses the film bank cell layout, its dimensions and the min poster. Any other mode
 * uses the wall layout, the wall dimensions and the full poster. Cells keep their views in a
 * MovieViewHolder tag. Every bind loads the poster through the activity's image loader and sets
 * the name in the FontManager typeface.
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
import com.syrivan.launcher.model.Movie;
import com.syrivan.util.FontManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public final class MovieWallAdapter extends ModelAdapter<Movie> {
		
	final CategoryWallActivity activity;
	
	public MovieWallAdapter(CategoryWallActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public ImageSize createImageSize(Context context) {
		final Resources res = context.getResources();
		int poster_w = 0;
		int poster_h = 0;
		// The context is cast to CategoryWallActivity, so it must be that activity. The mode read
		// here and in getView must agree, or the decode size will not match the inflated cell.
		if (((CategoryWallActivity) context).mode == 1) {
			poster_w = res.getDimensionPixelSize(R.dimen.film_bank_item_width);
			poster_h = res.getDimensionPixelSize(R.dimen.film_bank_item_height);
		} else {
			poster_w = res.getDimensionPixelSize(R.dimen.wall_item_width);
			poster_h = res.getDimensionPixelSize(R.dimen.wall_item_height);
		}
		return new ImageSize(poster_w, poster_h);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MovieViewHolder holder = null;
		final View view;
		if (convertView == null) {
			// The layout is chosen only on first inflation, so a cell recycled after the mode
			// changes keeps its old layout.
			if (activity.mode == 1) {
				view = getInflater().inflate(R.layout.layout_film_bank_item, parent, false);
			} else {
				view = getInflater().inflate(R.layout.layout_wall_item, parent, false);
			}
			holder = new MovieViewHolder(this);
			holder.imageView = (ImageView) view.findViewById(R.id.image);
			holder.textView = (TextView) view.findViewById(R.id.text);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MovieViewHolder) view.getTag();
		}
		Movie item = getItemAt(position);
		ImageLoader imageLoader = activity.getImageLoader();
		if (imageLoader != null) {
			String url = null;
			// The poster URL follows the mode at bind time: for example, mode 1 gives the min
			// poster and mode 0 the full poster.
			if (activity.mode == 1) {
				url = item.getMinposter();
			} else {
				url = item.getPoster();
			}
			imageLoader.displayImage(url, new ImageViewAware(holder.imageView), 
					activity.displayOptions, getImageSize(), null, null);
		}
		holder.textView.setText(item.getName());
		// The typeface is reapplied on every bind, including recycled cells.
		holder.textView.setTypeface(FontManager.getInstance().getTypeface());
		return view;
	}
}
