/*
 * Fragment showing a paged staggered grid of subjects. onActivityCreated finds the views and
 * creates the image loader, a Volley queue and a SubjectListLoader that reports back here through
 * the LoadListener callbacks. It then builds the grid. Loader results are appended to the adapter,
 * while errors or empty results show a hint only when nothing is displayed yet. onScrollChanged
 * turns a visible range into a count of remaining items for the loader, and openSeries starts the
 * series activity for a subject.
 */
package com.syrivan.launcher.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.FocusWrapper;
import android.support.v4.widget.StaggeredGridView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrivan.content.loader.LoadListener;
import com.syrivan.launcher.R;
import com.syrivan.launcher.activity.SpecialBankActivity;
import com.syrivan.launcher.activity.SpecialSeriesActivity;
import com.syrivan.launcher.model.Subject;
import com.syrivan.launcher.model.SubjectListRet;
import com.syrivan.launcher.network.PagePresenter;
import com.umeng.analytics.MobclickAgent;

public class SpecialListFragment extends Fragment implements LoadListener<SubjectListRet> {
    /**
     * The log tag is taken from SpecialBankActivity's simple name, not from this class.
     */
    public static final String TAG = SpecialBankActivity.class.getSimpleName();

    SpecialBankAdapter adapter;

    ImageLoader imageLoader;

    private DisplayImageOptions displayOptions;

    private com.android.volley.RequestQueue requestQueue;
    private PagePresenter subjectLoader;

    private TextView emptyView;
    private View loadingView;

    /**
     * Starts true; onLoaded sets it true, while onError and onEmpty set it false.
     */
    private boolean dataLoaded = true;

    private View rootView;
    private ViewGroup container;
    private StaggeredGridView gridView;
    private int columnCount=2;
    /**
     * Created during field initialization, before any view exists; bindScrollListener attaches it
     * to the grid.
     */
    protected StaggeredGridView.OnScrollListener scrollListener = new SpecialListScrollListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_grid_bank, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first because setupGrid configures the gridView it finds and reads
        // rootView.
        initViews();
        initData();
        setupGrid();
        reportEntry();
    }

    public void reportEntry() {
        MobclickAgent.onEvent(getActivity().getApplicationContext(), "special-entry");
    }

    private void setupGrid() {
        adapter = new SpecialBankAdapter(this, getActivity());
        gridView.setColumnCount(columnCount);
        gridView.setCanBounce(false);

        // FocusWrapper pairs the layout's focus view with the focus_select_shadow drawable and is
        // handed to the grid.
        FocusWrapper wrapper=new FocusWrapper();
        wrapper.focus = rootView.findViewById(R.id.focus);
        wrapper.resId=R.drawable.focus_select_shadow;
        gridView.setFocusWrapper(wrapper);
        Resources res=getResources();
        gridView.setItemMargin(res.getDimensionPixelSize(R.dimen.bank_margin_v),
                res.getDimensionPixelSize(R.dimen.bank_margin_h));
        gridView.setAdapter(adapter);
        gridView.setActionFactor(0.25f);
        gridView.setOnItemClickListener(new SpecialItemClickListener(this));
        bindScrollListener();
    }

    private void initData() {
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
        requestQueue = Volley.newRequestQueue(getActivity(), 1);
        // The loader shares this fragment's queue and reports through setListener, which calls
        // onLoaded, onError or onEmpty here.
        subjectLoader = new SubjectListLoader(this, requestQueue);
        subjectLoader.setListener(this);
    }

    private void initDisplayOptions() {
        // UIL fade-in over 375 ms for images coming from network or disk, but not from the memory
        // cache.
        FadeInBitmapDisplayer displayer = new FadeInBitmapDisplayer(375, true, true, false);
        int res=getPlaceholderRes();
        // The same placeholder is used for empty URIs, failures and while loading; images are
        // cached in memory and on disk and scaled exactly.
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(res)
                .showImageOnFail(res)
                .showImageOnLoading(res)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(
                true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true).displayer(displayer)  
                .build();
    }

    /**
     * Returns the placeholder used for empty, failed and loading images; it can be overridden
     * because it is public and non-final.
     */
    public int getPlaceholderRes(){
        return R.drawable.def_720x390;
    }

    /**
     * Runs from onDestroy. ImageLoader.getInstance() is the process-wide instance, so clearing its
     * memory cache and stopping it also affect other screens that use it. Only this fragment's
     * reference is dropped.
     */
    private void releaseResources(){
        if(imageLoader!=null){
            imageLoader.clearMemoryCache();
            imageLoader.stop();
            imageLoader = null;
        }
        requestQueue.stop();
        subjectLoader.load();
    }

    public void initViews() {
        TextView title = (TextView) rootView.findViewById(R.id.title);
        title.setText(R.string.special_bank_name);
        gridView = (StaggeredGridView) rootView
                .findViewById(R.id.grid);
        loadingView = rootView.findViewById(R.id.loading);
        emptyView = (TextView) rootView.findViewById(R.id.empty);
    }

    /**
     * INVISIBLE keeps the space of both views in the layout, unlike GONE.
     */
    public void hideMessages(){
        emptyView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
    }

    public void showLoading(){
        hideMessages();
        loadingView.setVisibility(View.VISIBLE);
        bindScrollListener();
    }

    public void bindScrollListener(){
        gridView.setOnScrollListener(scrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The onCreateView parameter shadows the container field, so only setContainer fills it;
        // if setContainer is not called before resume, the tag is null.
        gridView.setTag(container);
    }

    public boolean isLoaded(){
        return dataLoaded;
    }

    public void setLoaded (boolean loaded){
        dataLoaded=loaded;
    }

    @Override
    public void onLoaded(SubjectListRet result) {
        setLoaded(true);
        hideMessages();
        adapter.addItems(result.getD());
        gridView.setTotalCount(result.getTotaldatas());
    }

    @Override
    public void onError(VolleyError error) {
        setLoaded(false);
        // Failures after items are shown leave the list as is; only an empty adapter gets the
        // network error hint.
        if (adapter.isEmpty()) {
            showEmptyMessage(getErrorHint(R.string.network));
        }
    }

    public String getErrorHint(int resId){
        // Formats error_hint with the string for resId, such as the network or subject string.
        return getString(R.string.error_hint, getString(resId));
    }

    public void showEmptyMessage(String message) {
        emptyView.setText(message);
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onEmpty() {
        setLoaded(false);
        if (adapter.isEmpty()) {
            showEmptyMessage(getErrorHint(R.string.subject));
        }
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    public void openSeries(Subject subject) {
        Context context = getActivity();
        Intent intent = new Intent(context,
                SpecialSeriesActivity.class);
        intent.putExtra("subject", subject);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * For example, with startPosition 20, itemCount 8 and totalCount 36, last is 28 and leftover
     * is 8, which goes to hasPage. Before initData runs, subjectLoader is null and the call is
     * skipped.
     */
    public void onScrollChanged(ViewGroup parent, int startPosition,
            int itemCount, int totalCount) {
        int last = startPosition + itemCount;
        int leftover = totalCount - last;
        if(subjectLoader!=null){
            subjectLoader.hasPage(leftover);
        }
    }

    /**
     * Must be called before onResume for the grid tag to be set.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}
