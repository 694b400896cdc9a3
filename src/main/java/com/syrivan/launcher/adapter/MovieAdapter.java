/*
 * Keeps its own copy of the movie list and reports Integer.MAX_VALUE items. Every location maps
 * back to a movie by modulo, so the carousel never ends. getView hands each poster URL to the
 * ImageLoader singleton, using options built once in the constructor and the target size last
 * given to setImageSize. setMovies refills the copy and notifies the view.
 */
package com.syrivan.launcher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.syrivan.launcher.R;
import com.syrivan.launcher.model.Movie;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless carousel of movie posters that repeats the list and loads images through ImageLoader
 * with shared display options.
 */
public class MovieAdapter extends BaseAdapter
{
	private DisplayImageOptions options;
	private ImageSize imageSize;
	private List<Movie> movies;
	public MovieAdapter(List<Movie> movies)
	{
		buildDisplayOptions();
		// Copying means later edits to the caller's list never reach the adapter; only setMovies
		// changes its contents.
		this.movies = new ArrayList<Movie>( movies );
	}
	private void buildDisplayOptions()
	{
		// A 375 ms fade for images from the network and from disk, none from memory; the same
		// values appear in BaseGridActivity.
		int durationMillis = 375;
		boolean animateFromNetwork = true;
		boolean animateFromDisk = true;
		boolean animateFromMemory = false;
		FadeInBitmapDisplayer displayer = new FadeInBitmapDisplayer(
				durationMillis,
				animateFromNetwork,
				animateFromDisk,
				animateFromMemory );

		// Unlike BaseGridActivity's options, resetViewBeforeLoading is not set here; the
		// def_320x480 loading image still replaces a recycled poster while loading.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading( R.drawable.def_320x480 )
				.showImageForEmptyUri( R.drawable.def_320x480 )
				.showImageOnFail( R.drawable.def_320x480 )
				.cacheOnDisk( true )
				.cacheInMemory( true )
				.imageScaleType( ImageScaleType.EXACTLY )
				.considerExifParams( true )
				.displayer( displayer )
				.build();
	}

	/**
	 * With 5 movies, location 12 gives 12 % 5 = 2, the third movie. The list must be non-empty,
	 * because a modulo by zero throws ArithmeticException.
	 */
	public Movie getMovieAt(int location)
	{
		int realPosition = location % movies.size();
		return movies.get( realPosition );
	}

	/**
	 * The target size applies to loads started after this call; cells already bound keep the earlier
	 * one.
	 */
	public void setImageSize(
			ImageSize imageSize )
	{
		this.imageSize = imageSize;
	}

	public void setMovies(List<Movie> movies)
	{
		this.movies.clear();
		this.movies.addAll(movies);
		notifyDataSetChanged();
	}

	/**
	 * This uses the same wrap as getMovieAt, so callers can turn a carousel location into a list
	 * index.
	 */
	public int getRealPosition(int location)
	{
		return location % movies.size();
	}
	@Override
	public int getCount()
	{
		// Any location from 0 to Integer.MAX_VALUE - 1 is valid, since getMovieAt wraps it onto
		// the real list.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int location)
	{
		return getMovieAt(location);
	}

	@Override
	public long getItemId(int location)
	{
		// The id is the raw location, so repeats of one movie still get distinct ids.
		return location;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent)
	{
		MovieViewHolder holder;
		if(null == convertView)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate( R.layout.layout_special_series_item, parent, false );
			ImageView imageView = (ImageView) convertView.findViewById( R.id.image );
			holder = new MovieViewHolder(MovieAdapter.this);
			holder.imageView = imageView;
			convertView.setTag(holder);
		}
		else
		{
			holder = (MovieViewHolder) convertView.getTag();
		}
		Movie movie = getMovieAt( location );
		// Both listener arguments are null, so no load or progress callbacks are made; the options
		// supply the placeholder for loading, empty URIs and failures.
		ImageLoader.getInstance().displayImage( movie.getPoster(), new ImageViewAware(holder.imageView), options, imageSize, null, null );

		return convertView;
	}
}
