/*
 * Search screen where a letter keypad edits a keyword and each change resets the loader and result
 * grid and starts a new search. SearchMovieRequest runs on its own Volley queue and reports back
 * through onLoaded, onEmpty and onError. As the grid scrolls, onGridLayout tells the loader how
 * many items lie below the view so it can decide on further pages. Clicking a result opens
 * FilmDetailActivity.
 */
package com.syrivan.launcher.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.FocusWrapper;
import android.support.v4.widget.StaggeredGridView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syrivan.content.loader.LoadListener;
import com.syrivan.launcher.R;
import com.syrivan.launcher.adapter.LetterAdapter;
import com.syrivan.launcher.model.Movie;
import com.syrivan.launcher.model.MovieListRet;
import com.syrivan.util.FontManager;
import com.syrivan.util.WeakHandler;
import com.umeng.analytics.MobclickAgent;

public class SearchActivity extends BaseGridActivity implements AdapterView.OnItemClickListener,
        LoadListener<MovieListRet> {
    public static final String TAG = SearchActivity.class.getSimpleName();

    private SearchAdapter movieAdapter;

    private com.android.volley.RequestQueue requestQueue;
    private SearchMovieRequest searchLoader;

    protected WeakHandler<SearchActivity> handler = new SearchHandler(this, this);

    /**
     * A positive count shows the hint with the number; zero or -1 falls back to the plain title,
     * and callers pass -1 to reset it.
     */
    private void setTitleCount(int count) {
        String title;
        if (count > 0) {
            title = getString(R.string.search_hint, count);
        } else {
            title = getString(R.string.search);
        }
        titleView.setText(title);
    }

    private TextView titleView;

    private void initSearchBar() {
        titleView = (TextView) findViewById(R.id.title);
        setTitleCount(-1);

        inputView = (TextView) findViewById(R.id.input);
        inputView.setTypeface(FontManager.getInstance().getTypeface());
    }

    /**
     * Four-column result grid with a focus frame drawn around each cell's R.id.image. It stays
     * non-focusable until the first results arrive, so the D-pad stays on the keypad.
     */
    private void initGrid() {

        FocusWrapper focusWrapper = new FocusWrapper();
        focusWrapper.focus = findViewById(R.id.focus);
        focusWrapper.resId = R.drawable.focus_select_extra_shadow;
        focusWrapper.encircleId = R.id.image;

        Resources res = getResources();
        int ver = res.getDimensionPixelSize(R.dimen.wall_margin_v);
        int hor = res.getDimensionPixelSize(R.dimen.wall_margin_h);

        movieAdapter = new SearchAdapter(this, this);

        StaggeredGridView view = getGridView();
        view.setColumnCount(4);
        view.setFocusWrapper(focusWrapper);
        view.setItemMargin(ver, hor);
        view.setAdapter(movieAdapter);
        view.setOnItemClickListener(this);

        updateGridHeight(2, false);
        setEmptyIcon();
        bindScrollListener();
        getGridView().setFocusable(false);
    }

    /**
     * The keypad takes focus at start so input begins there.
     */
    private void initKeypad() {
        FocusWrapper keypadFocus = new FocusWrapper();
        keypadFocus.focus = findViewById(R.id.sFocus);
        keypadFocus.resId = R.drawable.circle;

        LetterAdapter adapter = new LetterAdapter(this);
        StaggeredGridView keypad = (StaggeredGridView) findViewById(R.id.keypad);
        keypad.setColumnCount(4);
        keypad.setFocusWrapper(keypadFocus);
        keypad.setAdapter(adapter);
        keypad.requestFocus();
        keypad.setOnItemClickListener(new SearchItemClickListener(this));
    }

    private void initDeleteButton() {
        View delete = findViewById(R.id.delete);
        delete.setOnClickListener(new SearchDeleteClickListener(this));
        delete.setOnLongClickListener(new SearchClearListener(this));
    }

    private void initLoader() {
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this, 1);
        searchLoader = new SearchMovieRequest(this, requestQueue);
        searchLoader.setListener(this);
    }

    TextView inputView;

    @Override
    public void onEmpty() {
        // Shown only when the grid is empty, so a failure on a later page leaves results already
        // shown.
        if (movieAdapter.isEmpty()) {
            showEmptyMessage(getString(R.string.search_none));
        }
    }

    @Override
    protected void onGridLayout(ViewGroup grid, int firstVisibleItem,
                                int visibleItemCount, int totalItemCount) {
        // Items after the last visible one: total 20, first visible 8 and 8 visible gives 4.
        int firstInvisible = totalItemCount - (firstVisibleItem + visibleItemCount);
        if (searchLoader != null) {
            searchLoader.hasPage(firstInvisible);
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        if (movieAdapter.isEmpty()) {
            showEmptyMessage(getString(R.string.ierror));
        }
    }

    /**
     * Movies without an id are ignored and open nothing.
     */
    public void openMovieDetail(Movie movie) {
        String id = movie.getId();
        if (!TextUtils.isEmpty(id)) {
            MobclickAgent.onEvent(getApplicationContext(), "search", movie.getName());

            Intent intent = new Intent(this, FilmDetailActivity.class);
            intent.putExtra("detailId", id);
            intent.putExtra("posterUrl",movie.getPoster());
            intent.putExtra("loaddata",true);
            intent.putExtra("from", "search");
            startActivity(intent);
        }
    }

    @Override
    public void onLoaded(MovieListRet ret) {
        hideStatusViews();
        // Items are appended, so pages accumulate; the grid becomes focusable now that it has
        // content.
        movieAdapter.addItems(ret.getD());
        getGridView().setFocusable(true);
        setTitleCount(ret.getTotaldatas());
        getGridView().setTotalCount(ret.getTotaldatas());
    }

    /**
     * Clears the loader and adapter before searching so results from the old keyword cannot mix
     * in, and scrolls to the top silently.
     */
    public void onInputChanged(String keyword) {
        searchLoader.reset();
        movieAdapter.clearItems();

        final StaggeredGridView view = getGridView();
        view.setFocusable(false);
        view.setSelectionSilent(0);
        setTitleCount(-1);
        if (TextUtils.isEmpty(keyword)) {
            hideStatusViews();
        } else {
            Log.d(TAG, "pinyin = " + keyword);
            searchKeyword(keyword);
        }
    }

    /**
     * Shows the loading view, hands the keyword to both adapter and loader, then calls hasPage
     * with -1 where onGridLayout would pass a remaining-item count.
     */
    public void searchKeyword(String keyword) {
        showLoading();
        movieAdapter.setKeyword(keyword);
        searchLoader.setKeyword(keyword);
        searchLoader.hasPage(-1);
    }

    @Override
    public int getDefaultImageRes() {
        return R.drawable.def_260x390;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search);

        findViews();
        initSearchBar();
        initDeleteButton();
        initGrid();
        initKeypad();
        initLoader();
        reportEntry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.requestQueue.stop();
        this.searchLoader.load();
    }

    /**
     * Grid positions map directly to adapter items.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openMovieDetail(movieAdapter.getItemAt(position));
    }

    public void reportEntry() {
        MobclickAgent.onEvent(getApplicationContext(), "search-entry");
    }
}
