/*
 * Shows a wall of movies for one category or for a set of screen filters, with a category drawer
 * and buttons to search or filter. onCreate finds the views, then initData creates one Volley
 * queue shared by the filter request and the movie loader and starts loading the filter
 * configuration. setupCategories picks the starting category and asks for the first page; grid
 * layout callbacks ask for more. onLoaded, onEmpty and onError receive the results.
 * buildRequestUrl turns the state into a page URL, where screenEntities wins over currentValue. A
 * category click clears screenEntities, and a filter result clears currentValue.
 */
package com.syrivan.launcher.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.FocusWrapper;
import android.support.v4.widget.StaggeredGridView;
import android.support.v4.widget.TwoWayAdapterView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivan.content.loader.LoadListener;
import com.syrivan.launcher.R;
import com.syrivan.launcher.adapter.FilterAdapter;
import com.syrivan.launcher.model.FilterEntity;
import com.syrivan.launcher.model.FilterKV;
import com.syrivan.launcher.model.FilterRet;
import com.syrivan.launcher.model.Movie;
import com.syrivan.launcher.model.MovieListRet;
import com.syrivan.launcher.model.ReqScreenEntity;
import com.syrivan.launcher.loader.PageLoader;
import com.syrivan.launcher.url.ApiUrls;
import com.syrivan.launcher.view.CategoryList;
import com.syrivan.launcher.view.DrawerPanel;
import com.syrivan.launcher.view.FakeView;
import com.syrivan.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilmStarDetailActivity extends BaseGridActivity implements TwoWayAdapterView.OnItemClickListener,
        View.OnClickListener, android.widget.AdapterView.OnItemClickListener, LoadListener<MovieListRet> {

    public static final String TAG = FilmStarDetailActivity.class.getSimpleName();

    private FilmStarMovieListLoader dataLoader;

    private TextView titleText;
    private FilmStarMovieAdapter gridAdapter;

    private CategoryList categoryList;

    private com.android.volley.RequestQueue requestQueue;

    private View screenPanel;

    /**
     * Filter selections as name/value pairs. This is non-null only after a filter result has been
     * applied, and a category click sets it back to null.
     */
    private List<ReqScreenEntity> screenEntities;

    /**
     * Filter groups collected by addFilterEntities and sent to the filter screen; onActivityResult
     * reads them by position.
     */
    private ArrayList<FilterEntity> filterEntities;

    /**
     * Chosen position within each filter group, in the same order as filterEntities. It stays null
     * until the first filter result arrives.
     */
    private ArrayList<Integer> selectedIndexes;

    private PageLoader<FilterRet> filterRequest;

    private View searchPanel;

    /**
     * Which panel last took the user's action: fakeView for the category list, or searchPanel, or
     * screenPanel.
     */
    private View currentPanel;

    /**
     * True while the grid shows screen-filter results; it lets onActivityResult skip reloading
     * when the selection is unchanged.
     */
    private boolean fromScreenFilter;

    /**
     * Value of the chosen category. It becomes null after a filter result, so the next category
     * click always counts as a change.
     */
    private String currentValue;

    private int selectedPosition;

    private DrawerPanel drawerPanel;

    private View maskView;

    private FakeView fakeView;

    private LinearLayout headLayout;

    private TextView starStyleText;

    private TextView starNameText;

    private TextView starDescText;

    public Runnable detailTask = new FilmStarRefreshRunnable(this);

    /**
     * Maps each entity name to its URL-encoded value for use as request parameters. A null list
     * gives an empty map, a repeated name keeps its last value, and every entity needs a non-null
     * kv.
     */
    public static Map<String, String> buildValueMap(List<ReqScreenEntity> list) {
        Map<String, String> map = new HashMap<String, String>();

        if (list != null) {
            for (ReqScreenEntity entity : list) {
                String key = entity.getName();
                FilterKV kv = entity.getKv();
                String value = StringUtils.urlEncode(kv.getValue());
                map.put(key, value);
            }
        }

        return map;
    }

    /**
     * Resizes the button's left compound drawable to the drawer dimensions and sets it back on its
     * own, dropping any top, right or bottom drawable. The button must have a left drawable.
     */
    private void adjustButtonDrawable(int resId) {
        Resources res = getResources();
        int width = res.getDimensionPixelSize(R.dimen.layout_category_wall_drawer_drawable_width);
        int height = res.getDimensionPixelSize(R.dimen.layout_category_wall_drawer_drawable_height);
        Button button = (Button) findViewById(resId);
        Drawable[] drawables = button.getCompoundDrawables();
        drawables[0].setBounds(0, 0, width, height);
        button.setCompoundDrawables(drawables[0], null, null, null);
    }

    /**
     * Same shape as buildValueMap, but maps names to the unencoded keys; onActivityResult sends
     * this map as analytics parameters.
     */
    public static Map<String, String> buildKeyMap(List<ReqScreenEntity> list) {
        Map<String, String> map = new HashMap<String, String>();

        if (list != null) {
            for (ReqScreenEntity entity : list) {
                String key = entity.getName();
                FilterKV kv = entity.getKv();
                map.put(key, kv.getKey());
            }
        }

        return map;
    }

    /**
     * Null-tolerant clear, used by onDestroy on lists that may never have been created.
     */
    public static void clearList(List<?> list) {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Builds the five-column movie wall, with the shared focus highlight drawn around each item's
     * image view. Grid clicks come back to this activity to open the movie detail.
     */
    private void initGrid() {
        FocusWrapper focusWrapper = new FocusWrapper();
        focusWrapper.focus = findViewById(R.id.focus);
        focusWrapper.resId = R.drawable.focus_select_extra_shadow;
        focusWrapper.encircleId = R.id.image;
        Resources res = getResources();
        int margin = res.getDimensionPixelSize(R.dimen.wall_margin_v);
        int hMargin = res.getDimensionPixelSize(R.dimen.wall_margin_h);

        gridAdapter = new FilmStarMovieAdapter(this,this);
        StaggeredGridView gridView = getGridView();
        gridView.setFocusWrapper(focusWrapper);
        gridView.setColumnCount(5);
        gridView.setItemMargin(margin, hMargin);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);

        updateGridHeight(2, true);
        setEmptyIcon();
        bindScrollListener();

    }

    /**
     * Requests the filter configuration through a PageLoader whose results go to
     * FilmStarLoadListener. The loader is kept so that onDestroy can cancel it.
     */
    private void loadFilters() {
        String url = ApiUrls.configUrl("syriVan");
        filterRequest = new PageLoader<FilterRet>(requestQueue, FilterRet.class, 1,
                new FilmStarLoadListener(this));
        filterRequest.setUrl(url);
        filterRequest.execute();
    }

    private void initData() {
        // The movie loader and the filter request share this queue, so it must exist before
        // loadFilters runs.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this, 1);
        dataLoader = new FilmStarMovieListLoader(this, this, requestQueue);
        dataLoader.setListener(this);
        filterEntities = new ArrayList<FilterEntity>();

        loadFilters();
    }


    /**
     * A page that comes back empty leaves already loaded items in place; the error text appears
     * only while the grid is still empty.
     */
    @Override
    public void onEmpty() {
        if (gridAdapter.isEmpty()) {
            showEmptyMessage(getString(R.string.ierror));
        }
    }

    @Override
    protected void onGridLayout(ViewGroup grid, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Items left after the visible ones, for example 36 - (0 + 10) = 26.
        int itemsLeft = totalItemCount - (firstVisibleItem + visibleItemCount);
        if (dataLoader != null) {
            dataLoader.hasPage(itemsLeft);
        }
    }

    /**
     * Same rule as onEmpty: a failure after items have been shown keeps the grid as it is.
     */
    @Override
    public void onError(com.android.volley.VolleyError error) {
        if (gridAdapter.isEmpty()) {
            showEmptyMessage(getString(R.string.ierror));
        }
    }

    /**
     * Opens the detail screen only for a movie with a non-empty id. "from" is set to "category"
     * here, while HistoryActivity passes "history".
     */
    public void openMovieDetail(Movie movie) {
        String detailId = movie.getId();
        if (!TextUtils.isEmpty(detailId)) {
            Intent intent = new Intent(this, FilmDetailActivity.class);
            intent.putExtra("detailId", detailId);
            intent.putExtra("posterUrl", movie.getPoster());
            intent.putExtra("loaddata", true);
            intent.putExtra("from", "category");

            startActivity(intent);
        }
    }

    /**
     * Appends the page to the grid and passes the server total both to the grid and to
     * setTitleAndCount. On this path the title argument is unused.
     */
    @Override
    public void onLoaded(MovieListRet t) {
        hideStatusViews();
        gridAdapter.addItems(t.getD());
        int total = t.getTotaldatas();
        setTitleAndCount(null, total);
        getGridView().setTotalCount(total);
    }

    /**
     * A total of -1 means the title is replaced with the given text. Any other total fills the
     * star labels from resources and formats the current title together with the count. The count
     * is formatted in only when the current title contains no "|". setupCategories, category
     * clicks and filter results all reset the title through the -1 branch.
     */
    public void setTitleAndCount(String title, int total) {

        if (total == -1) {
            titleText.setText(title);
        } else {
            String starName = getResources().getString(R.string.film_detail_star);
            String starDesc =getResources().getString(R.string.film_star_contents);
            String starStyle =getResources().getString(R.string.film_detail_style);


            starNameText.setText(starName);
            starDescText.setText(starDesc);
            starStyleText.setText(starStyle);

            String oldTitle = String.valueOf(titleText.getText());
            if (!oldTitle.contains("|")) {
                title = getString(R.string.wall_title_str, oldTitle, total);
                titleText.setText(title);
            }
        }
    }

    /**
     * Fills the category drawer and selects the entry whose key matches the intent's "title"
     * extra, ignoring case. When nothing matches, or the extra is missing, the first entry is
     * selected. For example, keys Action, Comedy and Drama with title "comedy" select position 1
     * and make Comedy's value the current category. A null or empty list goes straight to onEmpty.
     */
    public void setupCategories(List<FilterKV> data) {
        if (data != null && !data.isEmpty()) {
            FilterAdapter adapter = new FilterAdapter(this);
            adapter.addItems(data);
            categoryList.setAdapter(adapter);
            categoryList.setFocusable(false);

            Intent intent = getIntent();
            String category = intent.getStringExtra("title");
            int itemCount = data.size();
            int selectedPosition = 0;
            for (int index = 0; index < itemCount; index++) {
                FilterKV kv = data.get(index);
                if (kv.getKey().equalsIgnoreCase(category)) {
                    selectedPosition = index;
                    break;
                }
            }

            categoryList.setSelection(selectedPosition);

            FilterKV kv = data.get(selectedPosition);
            currentValue = kv.getValue();
            setTitleAndCount(kv.getKey(), -1);

            // Reports which category the wall was entered with.
            MobclickAgent.onEvent(getApplicationContext(), "category-entry", kv.getKey());

            // -1 asks for the first page; the layout callback passes the count of items left.
            dataLoader.hasPage(-1);
        } else {
            onEmpty();
        }
    }

    /**
     * Builds the movie-list URL for a page. When screen selections exist, they are added as
     * encoded parameters to the plain list URL. Otherwise a non-empty category value selects the
     * boutique-tag URL, and an empty one the plain list URL. For example, with screenEntities null
     * and currentValue "x", the result is boutiqueTagUrl("x", 36, page, {useful=1}).
     */
    public String buildRequestUrl(int page) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Fixed page size; the page number is passed through.
        int pageSize = 36;
        params.put("useful", 1);
        String url;
        if (screenEntities != null) {
            params.putAll(buildValueMap(screenEntities));
            url = ApiUrls.movieListUrl(pageSize, page, params);
        } else {
            String cat = currentValue;
            if (TextUtils.isEmpty(cat)) {
                url = ApiUrls.movieListUrl(pageSize, page, params);
            } else {
                url = ApiUrls.boutiqueTagUrl(cat, pageSize, page, params);
            }
        }
        return url;
    }

    @Override
    public int getDefaultImageRes() {
        return R.drawable.def_260x390;
    }

    /**
     * Groups keep the order in which they arrive, and onActivityResult relies on that order to
     * pair them with the returned indexes. A null list is ignored.
     */
    public void addFilterEntities(List<FilterEntity> entities) {
        if (entities != null) {
            filterEntities.addAll(entities);
        }
    }

    /**
     * true slides the drawer to x = 0 and fades the mask in; false slides it left by its own width
     * and fades the mask out. Both animations start from the current x and alpha, so a reversal
     * part-way through continues from where the views stand. They run together over 375 ms.
     */
    public void animatePanel(boolean enabled) {
        int x = enabled ? 0 : -drawerPanel.getWidth();
        //xTranslation
        ObjectAnimator drawerAnimator = ObjectAnimator.ofFloat(drawerPanel, "x", drawerPanel
                .getX(), x);

        float alpha = !enabled ? 0.0f : 1.0f;
        //alphaTranslation
        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(maskView, "alpha", maskView.getAlpha(),
                alpha);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(375);
        set.setInterpolator(new DecelerateInterpolator());
        set.playTogether(drawerAnimator, maskAnimator);
        set.start();
    }

    public void setFromScreenFilter(boolean fromScreenFilter){
        this.fromScreenFilter=fromScreenFilter;
    }

    /**
     * Joins, with spaces, the keys of the entries whose value is non-empty, to use as the title.
     * For keys A, B and C with values "1", "" and "3": A is added with a space, B is skipped, and
     * C comes last with no space, giving "A C".
     */
    public String buildScreenText(List<ReqScreenEntity> list) {
        StringBuffer text = new StringBuffer();
        if (list != null) {
            int itemCount = list.size();
            for (int index = 0; index < itemCount; index++) {
                ReqScreenEntity entity = list.get(index);
                FilterKV kv = entity.getKv();
                String value = kv.getValue();
                if (!TextUtils.isEmpty(value)) {
                    text.append(kv.getKey());
                    if (index != (itemCount - 1)) {
                        text.append(" ");
                    }
                }
            }
        }

        return text.toString();
    }


    /**
     * Only RESULT_OK results are used, whatever the request code. The returned indexes are
     * compared position by position with the saved ones over the returned list's length. When
     * nothing changed and the grid already shows filter results, the method returns with the
     * drawer closed and no reload. Otherwise each filter group at position i is paired with entry
     * index[i] of its union list; for example, indexes [0, 2] pick the first value of group 0 and
     * the third value of group 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            resetPanels();
            List<Integer> list = (List<Integer>) data.getSerializableExtra("index");
            List<Integer> indexList = selectedIndexes;
            boolean modified = indexList != null;
            if (modified) {
                modified = false;
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    Integer value = indexList.get(index);
                    if (value.intValue() != list.get(index).intValue()) {
                        modified = true;
                        break;
                    }
                }
                if (!modified && isFromScreenFilter()) {
                    return;
                }
            } else {
                // On the first result this new list becomes the stored selection, so later results
                // are compared against it.
                indexList = new ArrayList<Integer>();
                selectedIndexes = (ArrayList<Integer>) indexList;
            }

            // indexList and selectedIndexes refer to the same list, so the new choice is stored as
            // well.
            indexList.clear();
            indexList.addAll(list);

            screenEntities = new ArrayList<ReqScreenEntity>();
            List<FilterEntity> filterList = filterEntities;
            int size = indexList.size();
            for (int index = 0; index < size; index++) {
                // filterEntities needs at least as many groups as there are indexes, and each
                // index must fall inside its group's union list.
                FilterEntity entity = filterList.get(index);
                ReqScreenEntity e = new ReqScreenEntity();
                e.setName(entity.getName());
                List<FilterKV> union = entity.getUnion();
                int pos = indexList.get(index);
                FilterKV kv = union.get(pos);
                e.setKv(kv);

                screenEntities.add(e);
            }

            String title = buildScreenText(screenEntities);
            setTitleAndCount(title, -1);

            MobclickAgent.onEvent(getApplicationContext(), "screen", buildKeyMap(screenEntities));

            refreshList();
            // Clearing the category value makes the next category click, even on the same entry,
            // reload instead of being treated as unchanged.
            currentValue=null;
            setFromScreenFilter(true);
            currentPanel=screenPanel;
        }
    }

    /**
     * The search panel opens SearchActivity. The screen panel opens the filter screen, whose
     * result comes back in onActivityResult.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search_panel) {
            if (currentPanel != screenPanel) {

            }
            currentPanel = searchPanel;
            openSearch();
        } else if (id == R.id.screen_panel) {
            currentPanel = screenPanel;
            openScreenFilter();
        }
    }

    /**
     * Views come before data, because load callbacks such as onLoaded use the grid adapter and
     * title views that initViews sets up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_film_star_detail);
        initViews();
        initData();
    }

    /**
     * Stops the shared queue, cancels the filter request and clears the lists. requestQueue,
     * dataLoader and filterRequest are all created in onCreate, so this expects onCreate to have
     * finished.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
        dataLoader.load();
        filterRequest.cancel();
        clearList(screenEntities);
        clearList(filterEntities);
        clearList(selectedIndexes);
    }

    /**
     * Click in the category drawer. Values are compared ignoring case, so clicking the current
     * category does nothing. A different category drops the screen filter, so buildRequestUrl
     * falls back to the category value; it then resets the title and reloads from the first page.
     */
    @Override
    public void onItemClick(TwoWayAdapterView<?> adapter, View view, int position, long id) {
        FilterKV kv = (FilterKV)adapter.getAdapter().getItem(position) ;
        String value = kv.getValue();
        boolean isEquals;
        String oldValue = currentValue;

        if (oldValue == null) {
            isEquals = false;
        } else {
            isEquals = oldValue.equalsIgnoreCase(value);
        }

        if (!isEquals) {
            screenEntities = null;
            currentValue = value;
            setFromScreenFilter(false);
            setTitleAndCount(kv.getKey(),-1);

            currentPanel=fakeView;
            refreshList();
        }
    }

    /**
     * Click on the movie grid; the position indexes the items the grid adapter has loaded.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        Movie entity = gridAdapter.getItemAt(position);
        openMovieDetail(entity);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The star labels are found here, before any setTitleAndCount call fills them; the grid is set
     * up before the panels.
     */
    public void initViews() {
        super.findViews();
        titleText = (TextView) findViewById(R.id.title);
        headLayout = (LinearLayout) findViewById(R.id.head_layout);

        starStyleText = (TextView)findViewById(R.id.film_star_style);

        starNameText = (TextView)findViewById(R.id.film_star_name);

        starDescText = (TextView)findViewById(R.id.film_star_des);

        initGrid();

        initPanels();
    }

    /**
     * The drawer starts invisible. The category list reports focus moves to fakeView, which in
     * turn wraps the list, and fakeView is the starting panel.
     */
    public void initPanels() {
        drawerPanel = (DrawerPanel) findViewById(R.id.drawerPanel);
        categoryList = (CategoryList) findViewById(R.id.category);
        maskView = findViewById(R.id.mask);
        fakeView = (FakeView) findViewById(R.id.fake);
        searchPanel = findViewById(R.id.search_panel);
        searchPanel.setOnClickListener(this);
        screenPanel = findViewById(R.id.screen_panel);
        screenPanel.setOnClickListener(this);
        drawerPanel.setVisibility(View.INVISIBLE);
        categoryList.setOnFocusMoveCallback(fakeView);
        categoryList.setOnItemClickListener(this);
        fakeView.setViewWrapper(categoryList);
        currentPanel = fakeView;

        adjustButtonDrawable(R.id.search);
        adjustButtonDrawable(R.id.screen);
    }

    /**
     * Closes the drawer, sets selectedPosition to -1 and gives focus back to the movie grid.
     */
    public void resetPanels() {
        selectedPosition = -1;
        animatePanel(false);

        StaggeredGridView gridView = getGridView();
        gridView.requestFocus();
    }

    public void openSearch() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    /**
     * Sends the collected filter groups and the current selection; selectedIndexes is null before
     * the first result. The answer comes back to onActivityResult, which does not check the
     * request code.
     */
    public void openScreenFilter() {
        Intent intent = new Intent(this, FilmFilterActivity.class);
        intent.putExtra("screen", filterEntities);
        intent.putExtra("index", selectedIndexes);
        startActivityForResult(intent, 8212);
    }

    /**
     * Empties the grid, shows the loading state and resets the loader before asking for the first
     * page with -1, so results for the new query are not appended to the old ones.
     */
    public void refreshList() {
        gridAdapter.clearItems();
        showLoading();
        dataLoader.reset();
        dataLoader.hasPage(-1);
    }

    public boolean isFromScreenFilter() {
        return fromScreenFilter;
    }
}
