/*
 * Shows the movies of one Subject, passed in the "subject" extra, in an endless cover flow. Beside
 * the flow it shows the selected movie's name, summary, score, position and the total, over the
 * subject's large poster. Six empty placeholder movies are shown until the PageLoader reply
 * arrives. onMoviesLoaded then swaps in the real list and reselects a middle position. Selection
 * changes refresh the details, a click opens SelectSourceActivity for the selected movie, and
 * image loading is paused while the flow scrolls.
 */
package com.syrivan.launcher.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.EcoGallery;
import android.support.v4.widget.EcoGalleryAdapterView;
import android.support.v4.widget.SerrationCoverFlow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.syrivan.analytics.AnalyticsHelper;
import com.syrivan.launcher.R;
import com.syrivan.launcher.adapter.MovieAdapter;
import com.syrivan.launcher.loader.FadeInDisplayer;
import com.syrivan.launcher.loader.PageLoader;
import com.syrivan.launcher.model.Movie;
import com.syrivan.launcher.model.MovieUrl;
import com.syrivan.launcher.model.Subject;
import com.syrivan.launcher.model.SubjectMovieRet;
import com.syrivan.launcher.url.ApiUrls;
import com.syrivan.util.FontManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialSeriesActivity extends BaseActivity
        implements
        EcoGallery.OnScrollListener,
        EcoGalleryAdapterView.OnItemClickListener,
        EcoGalleryAdapterView.OnItemSelectedListener
{
    private TextView nameView;
    private TextView detailView;
    private TextView gradeIntegerView;
    private TextView gradeDecimalView;
    private TextView indicatorView;
    private TextView totalView;
    private ImageView backgroundView;
    private PageLoader<?> movieLoader;
    private RequestQueue requestQueue;

    private SerrationCoverFlow coverFlow;
    private MovieAdapter movieAdapter;
    /**
     * Read from the "clearMemory" extra; when true, onDestroy also empties the image memory cache.
     */
    private boolean clearMemory;

    private Subject subject;

    private DisplayImageOptions displayOptions;
    
    /**
     * Empty Movie objects that fill the flow before real data exists.
     */
    public static List<Movie> createMovies(int size) {
        List<Movie> movies = new ArrayList<Movie>(size);
        for (int i = 0; i < size; ++i) {
            movies.add(new Movie());
        }
        return movies;
    }

    /**
     * Returns a position just past a multiple of length, near the middle of the int range.
     * Example: for length 6, 1073741823 % 6 is 3, so the result is 1073741821. A length of 0 would
     * divide by zero, which onMoviesLoaded avoids.
     */
    public static int centerPosition(int length) {
        // 1073741823 : Integer.MAX_VALUE / 2
        return 1073741823 - (1073741823 % length) + 1;
    }

    private void setupCoverFlow() {
        List<Movie> bindMovies = createMovies(6);
        movieAdapter = new MovieAdapter(bindMovies);
        int width = getResources().getDimensionPixelSize(R.dimen.special_series_item_width);
        int height = getResources().getDimensionPixelSize(R.dimen.special_series_item_height);
        movieAdapter.setImageSize(new ImageSize(width, height));

        coverFlow.setAnimationDuration(750);
        coverFlow.setGravity(Gravity.BOTTOM);
        coverFlow.setSpacing(getSpacing());
        coverFlow.setAdapter(movieAdapter);
        coverFlow.setOnItemSelectedListener(this);
        coverFlow.setOnItemClickListener(this);
        // The flow starts at the middle position for the six placeholders.
        coverFlow.setSelection(centerPosition(bindMovies.size()));
        coverFlow.setOnScrollListener(this);
        updateTotal(bindMovies.size());
        clearMemory = getIntent().getBooleanExtra("clearMemory", false);
    }

    /**
     * Gives the four numeric views the shared typeface from FontManager.
     */
    private void applyTypeface() {
        FontManager manager = FontManager.getInstance();
       Typeface typeface = manager.getTypeface();
        gradeIntegerView.setTypeface(typeface);
        gradeDecimalView.setTypeface(typeface);
        indicatorView.setTypeface(typeface);
        totalView.setTypeface(typeface);
    }

    /**
     * Tiles are shown while an image loads, for an empty uri and on failure. Images are cached in
     * memory and on disk and fade in over 750 ms.
     */
    private void buildDisplayOptions() {
        FadeInDisplayer fadeInDisplayer = new FadeInDisplayer(750);
        displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.tiles)
        .showImageForEmptyUri(R.drawable.tiles)
        .showImageOnFail(R.drawable.tiles)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .considerExifParams(true)
        .displayer(fadeInDisplayer)
        .build();
    }

    public void bindViews() {
        coverFlow = (SerrationCoverFlow) findViewById(R.id.series);
        nameView = (TextView) findViewById(R.id.name);
        detailView = (TextView) findViewById(R.id.detail);
        gradeIntegerView = (TextView) findViewById(R.id.grade_s);
        gradeDecimalView = (TextView) findViewById(R.id.grade_g);
        indicatorView = (TextView) findViewById(R.id.indicator);
        totalView = (TextView) findViewById(R.id.total);
        backgroundView = (ImageView) findViewById(R.id.backgound);
        // A score of 9.0 is shown until a movie with a point of at least 1.0 is displayed.
        updateScore(9.0F);
    }

    /**
     * Splits the score into its units digit and its first decimal digit. Example: 7.5 gives (int)
     * 7.5 % 10 = 7 and (int) 75.0 % 10 = 5, shown as "7" and ".5".
     */
    public void updateScore(float score) {
        int integer = (int) score % 10;
        int decimal = (int) (score * 10) % 10;
        gradeIntegerView.setText(String.valueOf(integer));
        gradeDecimalView.setText(String.format(".%s", decimal));
    }

    public void updateIndicator(int position) {
        indicatorView.setText(String.valueOf(position));
    }


    /**
     * Empty fields keep the text already shown. The point is parsed with Float.valueOf, so a
     * non-numeric point throws NumberFormatException.
     */
    public void showMovie(Movie movie) {
        String name = movie.getName();
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
        String detail = movie.getSummary();
        if (!TextUtils.isEmpty(detail)) {
            detailView.setText(detail);
        }
        String point = movie.getPoint();
        if (!TextUtils.isEmpty(point) && Float.valueOf(point) >= 1.0F) {
            updateScore(Float.valueOf(point));
        }
    }

    /**
     * Replaces the placeholders, reselects the middle position for the new count and refreshes the
     * details and total.
     */
    public void onMoviesLoaded(SubjectMovieRet ret) {
        List<Movie> movies = ret.getD();
        int count = movies.size();
        // A subject without movies keeps the placeholders, which the endless gallery needs.
        if (count == 0) {
            updateTotal(count);
            return;
        }
        movieAdapter.setMovies(movies);
        coverFlow.setSelection(centerPosition(count));
        updateCurrentMovie();
        updateTotal(count);
    }

    public void trackEvent(String id) {
        MobclickAgent.onEvent(getApplicationContext(), "special", id);
    }

    public void updateTotal(int total) {
        totalView.setText(String.valueOf(total));
    }

    /**
     * Does nothing for a null movie or one without an id. Only the first torrent entry's source
     * id, play url and bt url are sent. An exception from startActivity is caught and printed, so
     * the user stays on this screen.
     */
    public void openMovie(Movie movie) {
        if (movie != null && !TextUtils.isEmpty(movie.getId())) {
            AnalyticsHelper.reportClick(this, "boutique", "", movie.getName());
            Intent intent = new Intent(this, SelectSourceActivity.class);
            intent.putExtra("name", movie.getName());
            intent.putExtra("detailId", movie.getId());
            intent.putExtra("poster", movie.getPoster());
            List<MovieUrl> urls = movie.getBtsourceurl();
            if (urls != null && urls.size() > 0) {
                intent.putExtra("btlist", (Serializable) urls);
                intent.putExtra("sourceid", urls.get(0).getSourceid());
                intent.putExtra("url", urls.get(0).getPlay());
                intent.putExtra("btUrl", urls.get(0).getBt());
            }
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The subject extra must be present, or getId throws. The queue and loader created here are
     * stopped in onDestroy, and the subject's name is sent as the analytics value.
     */
    public void loadMovies() {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("useful", 1);
        requestQueue = Volley.newRequestQueue(this, 1);
        subject = (Subject) getIntent().getSerializableExtra("subject");
        String url = ApiUrls.subjectDetailUrl(subject.getId(), 9, 1, params);
        movieLoader = new PageLoader<SubjectMovieRet>(
                requestQueue,
                SubjectMovieRet.class,
                Integer.MAX_VALUE,
                new SubjectMovieCallback(this)
        );
        movieLoader.setUrl(url);
        movieLoader.execute();
        trackEvent(subject.getName());
    }

    public void loadPoster() {
        buildDisplayOptions();
        // The subject is read from the intent again here instead of from the field set by
        // loadMovies.
        Subject subject = (Subject) getIntent().getSerializableExtra("subject");
        String poster = subject.getPostermax();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(poster, backgroundView, displayOptions);
    }

    public void updateCurrentMovie() {
        int index = getCurrentIndex();
        showMovie(movieAdapter.getMovieAt(index));
    }

    public int getSpacing() {
        return getResources().getDimensionPixelSize(R.dimen.spacing);
    }

    /**
     * Removes the flow's left offset from the selected position; the adapter maps the result to a
     * movie.
     */
    public int getCurrentIndex() {
        return coverFlow.getSelectedItemPosition() - coverFlow.getLeftOffset();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_special_series);
        bindViews();
        setupCoverFlow();
        applyTypeface();
        loadMovies();
        loadPoster();
    }

    @Override
    protected void onDestroy() {
        // requestQueue and movieLoader are set in onCreate through loadMovies, so both exist by
        // this point.
        super.onDestroy();
        this.requestQueue.stop();
        this.movieLoader.cancel();
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader != null) {
            if (clearMemory) {
                imageLoader.clearMemoryCache();
            }
            ImageLoader.getInstance().stop();
        }
    }

    @Override
    public void onItemClick(EcoGalleryAdapterView<?> parent, View view, int position, long id) {
        // Uses the current selection rather than the clicked position.
        int index = getCurrentIndex();
        openMovie(movieAdapter.getMovieAt(index));
    }

    @Override
    public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {
        int index = getCurrentIndex();
        // getRealPosition maps the index to the movie's place in the list; adding 1 shows it from
        // 1.
        updateIndicator(movieAdapter.getRealPosition(index) + 1);
        showMovie(movieAdapter.getMovieAt(index));
    }

    @Override
    public void onNothingSelected(EcoGalleryAdapterView<?> parent) {

    }

    @Override
    public void onScroll(ViewGroup parent, int firstVisible, int visibleCount, int totalCount) {

    }

    /**
     * Image loads are paused while the flow is flung or dragged and resumed once it is idle, with
     * the AbsListView state constants.
     */
    @Override
    public void onScrollStateChanged(ViewGroup parent, int state) {
        switch (state) {
            case android.widget.AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case android.widget.AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                ImageLoader.getInstance().pause();
                break;
            case android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                ImageLoader.getInstance().resume();
                break;
        }
    }
}
