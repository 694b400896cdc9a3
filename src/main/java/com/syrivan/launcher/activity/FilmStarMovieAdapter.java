/*
 * Fills the movie grid cells on the film-star screen, each with a poster loaded through the
 * activity's image loader and the movie name in the shared app typeface. A holder kept in the view
 * tag lets a recycled cell skip its layout lookups, so those lookups happen once per inflated
 * cell.
 */
package com.syrivan.launcher.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.syrivan.launcher.R;
import com.syrivan.launcher.adapter.ModelAdapter;
import com.syrivan.launcher.model.Movie;
import com.syrivan.util.FontManager;

public final class FilmStarMovieAdapter extends ModelAdapter<Movie> {

    final FilmStarDetailActivity activity;

    public FilmStarMovieAdapter(FilmStarDetailActivity activity, Context context) {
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
        FilmStarMovieHolder holder;
        // A null view means there is nothing to recycle. The cell is inflated without attaching it
        // to the parent, because the adapter view attaches it, and its child views are cached in a
        // tagged holder.
        if (view == null) {
            view = getInflater().inflate(R.layout.layout_wall_item, parent, false);
            holder = new FilmStarMovieHolder(this);
            holder.posterView = (ImageView) view.findViewById(R.id.image);
            holder.nameView = (TextView) view.findViewById(R.id.text);
            view.setTag(holder);
        } else {
            holder = (FilmStarMovieHolder) view.getTag();
        }
        Movie movie = getItemAt(position);
        ImageLoader imageLoader = activity.getImageLoader();
        // Poster loading is skipped when the activity has no image loader, but the name and
        // typeface are still set.
        if (imageLoader != null) {
            imageLoader.displayImage(movie.getPoster(), holder.posterView, activity.getDisplayOptions());
        }
        holder.nameView.setText(movie.getName());
        holder.nameView.setTypeface(FontManager.getInstance().getTypeface());
        return view;
    }
}
