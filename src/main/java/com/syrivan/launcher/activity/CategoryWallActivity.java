/*
 * Shows a paged wall of movies for a category picked from a side drawer, using a five-column
 * poster grid or, for the boutique entry, a three-column grid. onCreate builds the views and a
 * Volley queue and requests the filter configuration through FilterResultListener. applyFilters
 * fills the drawer, picks the category named by the "title" extra and asks the loader for the
 * first page, and onLoaded appends each page and updates the title count. Drawer clicks, results
 * from the filter screen and refreshData all share mode, currentFilter, screenParams and
 * focusView, and each clears the adapter and restarts paging.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.syrivan.content.loader.LoadListener;
import com.syrivan.launcher.R;
import com.syrivan.launcher.adapter.FilterAdapter;
import com.syrivan.launcher.loader.PageLoader;
import com.syrivan.launcher.model.FilterEntity;
import com.syrivan.launcher.model.FilterKV;
import com.syrivan.launcher.model.FilterRet;
import com.syrivan.launcher.model.Movie;
import com.syrivan.launcher.model.MovieListRet;
import com.syrivan.launcher.model.ReqScreenEntity;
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

public class CategoryWallActivity extends BaseGridActivity implements TwoWayAdapterView.OnItemClickListener,
		View.OnClickListener, AdapterView.OnItemClickListener, LoadListener<MovieListRet> {
	public static final String TAG = CategoryWallActivity.class.getSimpleName();

	/**
	 * Posted to the visible grid after every loaded page.
	 */
	public Runnable refreshTask = new CategoryWallRefreshTask(CategoryWallActivity.this);
	private MovieWallAdapter wallAdapter;

	private MovieListRequest loader;
	private PageLoader<FilterRet> filterRequest;
	private com.android.volley.RequestQueue requestQueue;

	private DrawerPanel drawerPanel;
	private CategoryList categoryList;
	private View maskView;
	private FakeView fakeView;
	private View searchPanel;
	private View screenPanel;
	/**
	 * The view handed to the drawer panel when it opens or closes: the fake view after a category
	 * choice, or the search or screen panel after one of those was used.
	 */
	private View focusView;

	private View categoryFocus, bankFocus;
	private TextView titleView;
	private StaggeredGridView categoryGrid;
	private StaggeredGridView bankGrid;

	/**
	 * Drawer position of the last clicked category; 1 is the boutique entry that applyFilters
	 * inserts at index 1, and it selects the bank grid, the detail id field and the placeholder
	 * size.
	 */
	int mode = 0;
	/**
	 * Value of the selected drawer entry; it is set to null after a filter-screen result, so the
	 * next category click always reloads.
	 */
	private String currentFilter;
	private ArrayList<FilterEntity> filterEntities;
	/**
	 * Choices returned by the filter screen; when non-null they take precedence over currentFilter
	 * in buildRequestUrl.
	 */
	private List<ReqScreenEntity> screenParams;
	/**
	 * One choice index per filter entity, sent to and returned by the filter screen.
	 */
	private ArrayList<Integer> selectedIndexes;
	private boolean screenShown;
	/**
	 * Holds DPAD_LEFT while the drawer is open and -1 after returnFocusToGrid, so isLeftPressed
	 * doubles as the drawer's open state.
	 */
	private int lastKeyCode;

	DisplayImageOptions displayOptions;

	public static void clearList(List<?> list) {
		if (list != null) {
			list.clear();
		}
	}

	/**
	 * encode参数值
	 */
	public static Map<String, String> encodeScreenValues(List<ReqScreenEntity> entities) {
		// Maps each entity name to the URL-encoded value of its chosen pair; a later entity with
		// the same name replaces an earlier one, and a null list gives an empty map.
		Map<String, String> kvs = new HashMap<String, String>();
		if (entities != null) {
			for (ReqScreenEntity entity : entities) {
				String encodedValue = StringUtils.urlEncode(entity.getKv().getValue());
				kvs.put(entity.getName(), encodedValue);
			}
		}

		return kvs;
	}

	/**
	 * 获取所有的筛选条件参数名
	 */
	public static Map<String, String> screenKeyMap(List<ReqScreenEntity> entities) {
		// Like encodeScreenValues but maps each name to the pair's key, unencoded;
		// onActivityResult sends this map as analytics event data.
		Map<String, String> kvs = new HashMap<String, String>();
		if (entities != null) {
			for (ReqScreenEntity entity : entities) {
				kvs.put(entity.getName(), entity.getKv().getKey());
			}
		}

		return kvs;
	}

	@Override
	protected void onGridLayout(ViewGroup grid, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The loader gets the number of items left after the visible ones; with the first 10 of
		// 36 items visible it gets 26.
		if (loader != null)
			loader.hasPage(totalItemCount - (firstVisibleItem + visibleItemCount));
	}

	@Override
	public void onEmpty() {
		// The error text is shown only when nothing has loaded yet, so an empty later page leaves
		// the loaded items in place.
		boolean empty = wallAdapter.isEmpty();
		if (empty) {
			showEmptyMessage(getString(R.string.ierror));
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		boolean empty = wallAdapter.isEmpty();
		if (empty) {
			showEmptyMessage(getString(R.string.ierror));
		}
	}

	public void openMovieDetail(Movie movie) {
        String detailId, from;
        // Boutique items are opened by their detailid and category items by their id; an empty id
        // opens nothing.
        if(mode == 1) {
            detailId = movie.getDetailid();
            from = "boutique";
        } else {
            detailId = movie.getId();
            from = "category";
        }
		if (!TextUtils.isEmpty(detailId)) {
			Intent intent = new Intent(this, FilmDetailActivity.class);
			intent.putExtra("detailId", detailId);
			intent.putExtra("posterUrl", movie.getPoster());
			intent.putExtra("loaddata", true);
			intent.putExtra("from", from );
			startActivity(intent);
		}
	}

	@Override
	public void onLoaded(MovieListRet ret) {
		hideStatusViews();
		wallAdapter.addItems(ret.getD());
		// setTitle with a real total appends the count to the title that is already shown.
		final int totals = ret.getTotaldatas();
        setTitle(null, totals);
        StaggeredGridView gridView = mode == 1 ? bankGrid : categoryGrid;
		gridView.setTotalCount(totals);
		gridView.post(refreshTask);
	}

	public void setTitle(String title, int totals) {
		// -1 sets the given title as it is; any other value formats the current text with the
		// count, and is skipped when the text already contains "|", which stops later pages from
		// adding the count again as long as the formatted title contains that character.
		if (totals == -1) {
			titleView.setText(title);
		} else {
			String rawTitle = String.valueOf(titleView.getText());
			if (!rawTitle.contains("|")) {
				String fullTitle = getString(R.string.wall_title_str, rawTitle, totals);
				titleView.setText(fullTitle);
			}
		}
	}

	@Override
	public int getDefaultImageRes() {
		return mode == 1 ? R.drawable.def_480x260 : R.drawable.def_260x390;
	}

	public void applyFilters(List<FilterKV> filters) {
		if (filters != null && !filters.isEmpty()) {
			drawerPanel.setVisibility(View.VISIBLE);
			FilterAdapter adapter = new FilterAdapter(this);
			String boutiqueRecommend = getResources().getString(R.string.boutique_recommend);
			// The boutique entry goes in at index 1 with the same text as key and value, which is
			// why a drawer click at position 1 sets mode 1.
			filters.add(1, new FilterKV(boutiqueRecommend, boutiqueRecommend));
			adapter.addItems(filters);
			categoryList.setAdapter(adapter);
			categoryList.setFocusable(false);
			String category = this.getIntent().getStringExtra("title");
			int firstPos = 0;
			// Takes the first entry whose key matches the "title" extra, ignoring case; with no
			// match or no extra it stays at 0.
			for (int i = 0, size = filters.size(); i < size; i++) {
				FilterKV filterKV = filters.get(i);
				if (filterKV.getKey().equalsIgnoreCase(category)) {
					firstPos = i;
					break;
				}
			}
			categoryList.setSelection(firstPos);

			FilterKV firstFilter = filters.get(firstPos);
			currentFilter = firstFilter.getValue();
			setTitle(firstFilter.getKey(), -1);

			MobclickAgent.onEvent(getApplicationContext(), "category-entry", firstFilter.getKey());
			// Passes -1 rather than a remaining-item count, as refreshData does after resetting
			// the loader.
			loader.hasPage(-1);
		} else {
			onEmpty();
		}
	}

	public String buildRequestUrl(int pageNumber) {
		// Every branch asks for pages of 36 items. Screen choices come first, then an empty filter
		// gives the plain list, the boutique label gives the boutique list without the "useful"
		// parameter, and any other value is sent as a tag; for example, currentFilter "x" with no
		// screen choices and page 2 calls boutiqueTagUrl("x", 36, 2, {useful=1}).
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("useful", 1);
		String url = null;
		if (screenParams != null) {
			Map<String, String> values = encodeScreenValues(screenParams);
			datas.putAll(values);
			url = ApiUrls.movieListUrl(36, pageNumber, datas);

		} else if (TextUtils.isEmpty(currentFilter)) {
			url = ApiUrls.movieListUrl(36, pageNumber, datas);
		} else {
			String boutiqueRecommend = getResources().getString(R.string.boutique_recommend);
			if (boutiqueRecommend.equals(currentFilter)) {
				url = ApiUrls.boutiqueListUrl("1", 36, pageNumber);
			} else {
				url = ApiUrls.boutiqueTagUrl(currentFilter, 36, pageNumber, datas);

			}
		}

		return url;
	}

	public void addFilterEntities(List<FilterEntity> filterEntities) {
		// Appends, so repeated calls add up; the target list is created in initLoaders and must
		// exist before this runs.
		if (filterEntities != null) {
			this.filterEntities.addAll(filterEntities);
		}
	}

	private void requestFilters() {
		String url = ApiUrls.configUrl("syriVan");
		// A one-page loader whose result goes to FilterResultListener.
		filterRequest = new PageLoader<FilterRet>(requestQueue, FilterRet.class, 1, new FilterResultListener(this));
		filterRequest.setUrl(url);
		filterRequest.execute();
	}

	public void switchGrid(boolean showBank) {
		// Only one grid and its focus frame are visible at a time; returnFocusToGrid picks the
		// grid by mode to match.
		if (showBank) {
			categoryGrid.setVisibility(View.GONE);
			categoryFocus.setVisibility(View.GONE);
			bankGrid.setVisibility(View.VISIBLE);
			bankFocus.setVisibility(View.VISIBLE);
		} else {
			bankGrid.setVisibility(View.GONE);
			bankFocus.setVisibility(View.GONE);
			categoryGrid.setVisibility(View.VISIBLE);
			categoryFocus.setVisibility(View.VISIBLE);
		}
	}

	public void animateDrawer(boolean show) {
		// Starts from the current x and alpha, so reversing the drawer halfway through carries on
		// from where it is; hidden means shifted left by its full width.
		float startX = drawerPanel.getX();
		float endX = show ? 0 : -drawerPanel.getWidth();
		ObjectAnimator drawerAnim = ObjectAnimator.ofFloat(drawerPanel, "x", startX, endX);
		startX = maskView.getAlpha();
		endX = show ? 1 : 0;
		ObjectAnimator maskAnim = ObjectAnimator.ofFloat(maskView, "alpha", startX, endX);
		AnimatorSet set = new AnimatorSet();
		set.setDuration(375);
		set.setInterpolator(new DecelerateInterpolator());
		set.playTogether(drawerAnim, maskAnim);
		set.start();
	}

	private void setupCategoryGrid() {
		// Display options are rebuilt first because the placeholder depends on mode.
		buildDisplayOptions();
		FocusWrapper focusWrapper = new FocusWrapper();
		focusWrapper.focus = categoryFocus;
		focusWrapper.resId = R.drawable.focus_select_extra_shadow;
		focusWrapper.encircleId = R.id.image;

		switchGrid(false);

		Resources res = getResources();
		int vMargin = res.getDimensionPixelSize(R.dimen.wall_margin_v);
		int hMargin = res.getDimensionPixelSize(R.dimen.wall_margin_h);

		categoryGrid.resetMotionTrail();
		categoryGrid.setFocusWrapper(focusWrapper);
		categoryGrid.setColumnCount(5);
		categoryGrid.setItemMargin(vMargin, hMargin);
		categoryGrid.setAdapter(wallAdapter);
		categoryGrid.scrollAndSetSelectionToPointItem(0);
		categoryGrid.setOnItemClickListener(this);
		setEmptyIcon();
	}

	private void setupBankGrid() {
		buildDisplayOptions();
		FocusWrapper focusWrapper = new FocusWrapper();
		focusWrapper.focus = bankFocus;
		focusWrapper.resId = R.drawable.focus_select_extra_shadow;
		focusWrapper.encircleId = R.id.image;

		switchGrid(true);
		bankGrid.setColumnCount(3);
		bankGrid.resetMotionTrail();
		bankGrid.setFocusWrapper(focusWrapper);
		Resources res = getResources();
		int vMargin = res.getDimensionPixelSize(R.dimen.bank_margin_v);
		int hMargin = res.getDimensionPixelSize(R.dimen.bank_margin_h);
		bankGrid.setItemMargin(vMargin, hMargin);
		// Replaces the shared adapter, so loaded boutique items never mix with earlier category
		// items; setupCategoryGrid later binds whatever wallAdapter holds then.
		wallAdapter = new MovieWallAdapter(this, this);
		bankGrid.setAdapter(wallAdapter);
		bankGrid.scrollAndSetSelectionToPointItem(0);
		bankGrid.setOnItemClickListener(this);
		bankGrid.setOnScrollListener(scrollListener);
	}

	public boolean isScreenShown() {
		return screenShown;
	}

	public void setScreenShown(boolean screenShown) {
		this.screenShown = screenShown;
	}

	public String joinScreenNames(List<ReqScreenEntity> entities) {
		// Joins the keys of entities with a non-empty value, separated by spaces. Whether a space
		// follows depends on position in the full list, so keys a, b, c with values "1", "", "3"
		// give "a c", while values "1", "2", "" give "a b ".
		StringBuffer names = new StringBuffer();
		if (entities != null) {
			int size = entities.size();
			for (int i = 0; i < size; i++) {
				ReqScreenEntity entity = entities.get(i);
				FilterKV filterKV = entity.getKv();
				String key = filterKV.getKey();
				if (!TextUtils.isEmpty(filterKV.getValue())) {
					names.append(key);
					if (i != size - 1) {
						names.append(" ");
					}
				}
			}
		}
		return names.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are handled.
		if (resultCode == RESULT_OK) {
			returnFocusToGrid();

			List<Integer> indexes = (List<Integer>) data.getSerializableExtra("index");
			// The new indexes are compared one by one with the previous ones; if they match and a
			// screen filter is already in effect, nothing reloads.
			if (selectedIndexes != null) {
				boolean notSame = false;
				for (int i = 0, isize = indexes.size(); i < isize; i++) {
					notSame = selectedIndexes.get(i).intValue() != indexes.get(i).intValue();
					if (notSame)
						break;
				}

				if (!notSame && isScreenShown())
					return;
			} else {
				selectedIndexes = new ArrayList<Integer>();
			}

			selectedIndexes.clear();
			selectedIndexes.addAll(indexes);

			// Pairs the i-th filter entity with its union entry at the i-th selected index, so the
			// returned indexes must follow the order of filterEntities.
			screenParams = new ArrayList<ReqScreenEntity>();
			List<FilterEntity> sources = filterEntities;
			for (int i = 0, size = selectedIndexes.size(); i < size; i++) {
				FilterEntity filterEntity = sources.get(i);
				ReqScreenEntity reqScreenEntity = new ReqScreenEntity();
				reqScreenEntity.setName(filterEntity.getName());
				reqScreenEntity.setKv(filterEntity.getUnion().get(selectedIndexes.get(i)));
				screenParams.add(reqScreenEntity);
			}
			setTitle(joinScreenNames(screenParams), -1);
			MobclickAgent.onEvent(getApplicationContext(), "screen", screenKeyMap(screenParams));

			refreshData();
			// Clearing currentFilter makes the next drawer click reload even for the category that
			// was shown before.
			currentFilter = null;
			setScreenShown(true);
			focusView = screenPanel;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_panel:
			if (focusView != screenPanel) {
			}
			// Recorded so that onKeyDown focuses the first drawer item on the next open.
			focusView = searchPanel;
			openSearch();
			break;
		case R.id.screen_panel:
			focusView = screenPanel;
			openFilter();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_category_wall);

		initViews();
		initLoaders();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops network work and empties the lists that are kept between screens.
		requestQueue.stop();
		loader.load();
		filterRequest.cancel();
		clearList(screenParams);
		clearList(filterEntities);
		clearList(selectedIndexes);
	}

	@Override
	public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
		// The position is stored before the grid switch, because setupBankGrid and getDefaultImageRes
		// read mode.
		mode = position;
		FilterKV filter = (FilterKV) parent.getAdapter().getItem(position);
		String value = filter.getValue();
        // A click on the entry already shown, ignoring case, changes nothing.
        if (currentFilter == null || !currentFilter.equalsIgnoreCase(value)) {
            if (mode == 1) {
				setupBankGrid();
				trackBoutiqueEntry();
				getImageLoader().clearMemoryCache();
			} else if (bankGrid.getVisibility() == View.VISIBLE) {
				// The bank grid may still show after a filter screen result cleared currentFilter.
				setupCategoryGrid();
				getImageLoader().clearMemoryCache();
			}
			// Dropping the screen choices makes buildRequestUrl use the new currentFilter.
			screenParams = null;
			currentFilter = value;
			setScreenShown(false);
			setTitle(filter.getKey(), -1);
			focusView = fakeView;
			refreshData();
		}
	}

	public void trackBoutiqueEntry() {
		MobclickAgent.onEvent(getApplicationContext(), "boutique-entry");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the shared adapter, which backs whichever grid is visible.
		Movie movie = wallAdapter.getItemAt(position);
		openMovieDetail(movie);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The drawer keys act only once the category list has entries.
		if(hasItems()) {
			// LEFT opens the drawer only when it is not already open.
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !isLeftPressed()) {
				drawerPanel.setFocusView(focusView);
	
				lastKeyCode = keyCode;
				// After a category choice the selected entry gets focus; after search or the
				// filter screen the first entry does.
				if (focusView != screenPanel && focusView != searchPanel) {
					categoryList.focusSelectedItem();
				} else {
					categoryList.focusItem(0);
				}
	
				animateDrawer(true);
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && isLeftPressed()) {
				drawerPanel.setFocusView(focusView);
				lastKeyCode = keyCode;
				animateDrawer(false);
			} else if (keyCode == KeyEvent.KEYCODE_BACK && isLeftPressed()) {
				returnFocusToGrid();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	public void initViews() {
		// findViews must run before getGridView, and the adapter must exist before
		// setupCategoryGrid binds it.
		super.findViews();
		bankGrid = (StaggeredGridView) findViewById(R.id.b_grid);
		categoryGrid = getGridView();

		bankFocus = findViewById(R.id.b_focus);
		categoryFocus = findViewById(R.id.focus);
		titleView = (TextView)findViewById(R.id.title);
		wallAdapter = new MovieWallAdapter(this, this);
		setupCategoryGrid();
		bindScrollListener();
		findDrawerViews();
	}

	public void buildDisplayOptions() {
		// Fades images in over 375 ms and uses one placeholder for an empty URI, a failure and
		// loading.
		FadeInBitmapDisplayer displayer = new FadeInBitmapDisplayer(375, true, true, false);
		int defaultImage = getDefaultImageRes();
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(defaultImage).showImageOnFail(defaultImage).showImageOnLoading(defaultImage).resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).displayer(displayer).build();
	}

	public void findDrawerViews() {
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
		focusView = fakeView;

		setDrawerIconSize(R.id.search);
		setDrawerIconSize(R.id.screen);
	}

	private void setDrawerIconSize(int buttonId) {
		Resources res = getResources();
		int width = res.getDimensionPixelSize(R.dimen.layout_category_wall_drawer_drawable_width);
		int height = res.getDimensionPixelSize(R.dimen.layout_category_wall_drawer_drawable_height);

		Button button = (Button) findViewById(buttonId);
		// Resizes the left compound drawable and drops the other three; the button must have a
		// left drawable.
		Drawable[] drawables = button.getCompoundDrawables();
		Drawable left = drawables[0];
		left.setBounds(0, 0, width, height);
		button.setCompoundDrawables(left, null, null, null);
	}

	private void initLoaders() {
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this, 1);
		loader = new MovieListRequest(this, this, requestQueue);
		loader.setListener(this);
		// The list is created before requestFilters so the filter result has somewhere to go.
		filterEntities = new ArrayList<FilterEntity>();
		requestFilters();
	}

	public boolean isLeftPressed() {
		return lastKeyCode == KeyEvent.KEYCODE_DPAD_LEFT;
	}

	public boolean hasItems() {
		return categoryList.getCount() != 0;
	}

	public void returnFocusToGrid() {
		// Resetting lastKeyCode marks the drawer as closed for isLeftPressed.
		lastKeyCode = -1;
		animateDrawer(false);
		if (mode == 1) {
			bankGrid.requestFocus();
		} else {
			categoryGrid.requestFocus();
		}
	}

	public void openSearch() {
		startActivity(new Intent(CategoryWallActivity.this, SearchActivity.class));
	}

	public void openFilter() {
		Intent intent = new Intent(CategoryWallActivity.this, FilmFilterActivity.class);
		intent.putExtra("screen", filterEntities);
		// selectedIndexes is null until the first filter result arrives.
		intent.putExtra("index", selectedIndexes);
		// request code of the filter screen
		startActivityForResult(intent, 8212);
	}

	public void refreshData() {
		// Clears the wall, shows loading, resets paging and requests a first page for the current
		// filter or screen choices.
		wallAdapter.clearItems();
		showLoading();
		loader.reset();
		loader.hasPage(-1);
	}
}
