/*
 * onCreate inflates layout_grid_bank, looks up the grid, loading and empty views, then takes the
 * ImageLoader singleton and builds fade-in display options around the subclass's default image.
 * Subclasses use the getters to bind content, and they switch between the loading, empty and
 * hidden states through the status methods. Calls must follow this order: findViews before
 * bindScrollListener or updateGridHeight take effect. onDestroy clears and stops the loader and
 * nulls the field, so getImageLoader returns null afterward.
 */
package com.syrivan.launcher.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.StaggeredGridView;
import android.support.v4.widget.StaggeredGridView.OnScrollListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrivan.launcher.R;

/**
 * Base for grid screens: owns the grid, loading and empty views, the image loader, and the
 * fade-in display options.
 */
public abstract class BaseGridActivity extends BaseActivity {
    private TextView emptyView;
    private View loadingView;
    private StaggeredGridView gridView;
    private DisplayImageOptions displayOptions;
    ImageLoader imageLoader;

    /**
     * The listener is built with this activity. It reaches the grid only when bindScrollListener
     * is called.
     */
    protected OnScrollListener scrollListener = new ScrollListener(this);

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
    }

    private void initDisplayOptions() {
        // Images from the network and from disk fade in over 375 ms, while hits from memory appear
        // at once.
        int durationMillis = 375;
        boolean animateFromNetwork = true;
        boolean animateFromDisk = true;
        boolean animateFromMemory = false;
        FadeInBitmapDisplayer displayer = new FadeInBitmapDisplayer(
                durationMillis,
                animateFromNetwork,
                animateFromDisk,
                animateFromMemory
        );
        // This runs inside onCreate, so a subclass's getDefaultImageRes executes before the
        // subclass's own onCreate body and must not depend on state set there.
        int defaultImage = getDefaultImageRes();

        // The same defaultImage value is passed to the first three builder calls.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri( defaultImage )
                .showImageOnFail( defaultImage )
                .showImageOnLoading( defaultImage )
                .resetViewBeforeLoading( true )
                .cacheOnDisk( true )
                .cacheInMemory( true )
                .imageScaleType( ImageScaleType.EXACTLY )
                .considerExifParams( true )
                .displayer( displayer )
                .build();
    }

    /**
     * The text of string resource id fills the format argument of R.string.error_hint, so id must
     * name a string.
     */
    public String getErrorHint(int id) {
        String errorHint = getString( R.string.error_hint, getString( id ) );
        return errorHint;
    }

    public void updateGridHeight(int rows, boolean marginAfterLastRow)
    {
        Resources resources = getResources();
        int itemHeight = resources.getDimensionPixelSize(R.dimen.wall_item_height);
        int marginV = resources.getDimensionPixelSize(R.dimen.wall_margin_v);
        // With marginAfterLastRow, every row gets a margin; without it, there is one margin fewer. For
        // example, 2 rows of 100 px with a 10 px margin give 220 px or 210 px.
        int gridHeight = marginAfterLastRow ? (rows * itemHeight + rows * marginV) : (rows * itemHeight + (rows - 1) * marginV);
        StaggeredGridView gridView = this.gridView;
        // Before findViews has run the field is null, so the height is computed but never applied.
        if(null != gridView)
        {
            ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
            // This edits the grid's existing LayoutParams, which exist once the grid has been
            // inflated into its parent by setContentView.
            layoutParams.height = gridHeight;
            gridView.setLayoutParams(layoutParams);
            gridView.requestLayout();
        }
    }

    /**
     * Empty hook. Subclasses may override it, and the base class does nothing here.
     */
    protected void onGridLayout(ViewGroup grid, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {}

    /**
     * Loading is hidden with INVISIBLE rather than GONE, so both views keep their layout space.
     */
    public void showEmptyMessage(String message) {
        getEmptyView().setText( message );
        getEmptyView().setVisibility( View.VISIBLE );
        getLoadingView().setVisibility( View.INVISIBLE );
    }

    public abstract int getDefaultImageRes();

    /**
     * The casts require the ids grid and empty to be a StaggeredGridView and a TextView in the
     * current content view.
     */
    protected void findViews()
    {
        gridView = (StaggeredGridView)findViewById(R.id.grid);
        loadingView = findViewById(R.id.loading);
        emptyView = (TextView)findViewById(R.id.empty);
    }

    /**
     * Requires findViews to have run first; otherwise gridView is null and this call throws.
     */
    public void bindScrollListener()
    {
        gridView.setOnScrollListener(scrollListener);
    }

    public StaggeredGridView getGridView() {
        return gridView;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public TextView getEmptyView() {
        return emptyView;
    }

    public void hideStatusViews() {
        getEmptyView().setVisibility( View.INVISIBLE );
        getLoadingView().setVisibility( View.INVISIBLE );
    }

    public void showLoading() {
        getEmptyView().setVisibility( View.INVISIBLE );
        getLoadingView().setVisibility( View.VISIBLE );
    }

    /**
     * setContentView must come before findViews, because findViewById searches the content view
     * that it installs.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_grid_bank);
        findViews();
        initImageLoader();
    }

    public void onDestroy() {
        super.onDestroy();
        // ImageLoader.getInstance() is a process-wide singleton, so clearing its memory cache and
        // stopping it also affects other screens that use it.
        if (null != imageLoader) {
            imageLoader.clearMemoryCache();
            imageLoader.stop();
            imageLoader = null;
        }
    }

    /**
     * This takes the top compound drawable (index 1 in left, top, right, bottom order) and resizes
     * it to the sad-icon dimensions. It then reapplies it as the only compound drawable, which
     * drops any left, right or bottom ones. A missing top drawable makes drawables[1] null.
     */
    public void setEmptyIcon(){
        Resources resources = getResources();
        int empty_width = resources.getDimensionPixelSize(R.dimen.layout_category_wall_empty_sad_width);
        int empty_height = resources.getDimensionPixelSize(R.dimen.layout_category_wall_empty_sad_height);

        if(null != emptyView){
            Drawable[] drawables = emptyView.getCompoundDrawables();
            drawables[1].setBounds(0, 0, empty_width, empty_height);
            emptyView.setCompoundDrawables(null, drawables[1], null, null);
        }
    }
}
