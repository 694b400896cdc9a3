/*
 * Feeds an endless, wrapping strip of movie posters: getCount reports Integer.MAX_VALUE and
 * getItem maps any position onto the movie list by modulo. getView recycles rows through a
 * PosterViewHolder tag and writes the formatted score. It then asks ImageLoader to fetch the
 * poster into the ImageView at a size read from dimension resources. The list comes either from
 * setMovies, which adopts the caller's list, or from replaceMovies, which refills the current list
 * and refreshes.
 */
package com.syrivan.launcher.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrivan.launcher.R;
import com.syrivan.launcher.model.Movie;
import com.syrivan.util.FontManager;
import com.syrivan.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class MoviePosterAdapter extends BaseAdapter
{
    /**
     * Every state of the poster shows the same default drawable. resetViewBeforeLoading clears a
     * recycled view first, so an old poster does not linger while the new one loads.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                                             .cacheInMemory(true)
                                             .cacheOnDisk(true)
                                             .showImageForEmptyUri(R.drawable.def_440x660)
                                             .showImageOnFail(R.drawable.def_440x660)
                                             .showImageOnLoading(R.drawable.def_440x660)
                                             .resetViewBeforeLoading(true)
                                             .imageScaleType(ImageScaleType.EXACTLY)
                                             .considerExifParams(true)
                                             .build();

    private List<Movie> movies = new ArrayList<>();
    private ImageSize     imageSize;

    public MoviePosterAdapter(Context context)
    {
        this.imageSize = createImageSize(context);
    }

    public ImageSize createImageSize(Context context)
    {
        Resources res = context.getResources();
        int width = res.getDimensionPixelSize(R.dimen.goods_recomment_item_width);
        int height = res.getDimensionPixelSize(R.dimen.goods_recomment_item_height);
        return new ImageSize(width, height);
    }

    public void setMovies(List<Movie> movies)
    {
        // Adopts the caller's list object without notifying, so a later replaceMovies clears and
        // refills that same list.
        this.movies = movies;
    }

    @Override public int getCount()
    {
        // Reported as effectively unlimited so the strip can scroll without end.
        return Integer.MAX_VALUE;
    }

    @Override public Object getItem(int position)
    {
        // Wraps by modulo, e.g. with 3 movies position 7 gives index 1. With an empty list the
        // modulo divides by zero and throws ArithmeticException, so movies must be present before
        // rows are bound.
        return movies.get(position % movies.size());
    }

    @Override public long getItemId(int position)
    {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent)
    {
        PosterViewHolder holder;
        Movie model = (Movie) getItem(position);
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_recomment_item, parent, false);
            holder = new PosterViewHolder(this);
            holder.poster = (ImageView) convertView.findViewById(R.id.film_poster);
            holder.text = (TextView) convertView.findViewById(R.id.film_text);
            convertView.setTag(holder);
        }
        else
        {
            holder = (PosterViewHolder) convertView.getTag();
        }
        holder.text.setTypeface(FontManager.getInstance().getTypeface());
        holder.text.setText(StringUtils2.formatScore(model.getPoint()));
        // Decodes at the fixed target size from createImageSize; the two null arguments mean no
        // loading or progress listeners are notified.
        ImageLoader.getInstance().displayImage(model.getPoster(), new ImageViewAware(holder.poster), displayOptions, imageSize, null, null);

        return convertView;
    }

    public void replaceMovies(List<Movie> movies)
    {
        this.movies.clear();
        this.movies.addAll(movies);
        notifyDataSetChanged();
    }
}
