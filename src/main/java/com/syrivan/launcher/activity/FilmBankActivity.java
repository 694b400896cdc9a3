/*
 * Shows boutique collections in a three-column grid that loads page by page through
 * BoutiqueListRequest on a one-queue Volley setup. onGridLayout passes the loader the count of
 * items left below the visible ones, onLoaded appends each page and sets the grid's total, and a
 * click opens the item's detail screen. Empty and error results show a hint only while nothing has
 * been loaded. Entry is reported to analytics once per creation.
 */
package com.syrivan.launcher.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.FocusWrapper;
import android.support.v4.widget.StaggeredGridView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrivan.content.loader.LoadListener;
import com.syrivan.launcher.R;
import com.syrivan.launcher.model.Boutique;
import com.syrivan.launcher.model.BoutiqueListRet;
import com.syrivan.launcher.network.PagePresenter;
import com.umeng.analytics.MobclickAgent;

public class FilmBankActivity extends BaseGridActivity implements LoadListener<BoutiqueListRet> {
    public static final String TAG = FilmBankActivity.class.getSimpleName();

    BoutiqueAdapter adapter;
    private com.android.volley.RequestQueue requestQueue;
    private PagePresenter loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView titleView = (TextView)findViewById(R.id.title);
        titleView.setText(R.string.film_bank_name);
        // The loader is created before the grid, so layout callbacks find it ready for paging.
        initLoader();
        setupGrid();
        reportEntry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the request queue when the screen is destroyed.
        requestQueue.stop();
        loader.load();
    }


    private void initLoader() {
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this, 1);
        loader = new BoutiqueListRequest(this, requestQueue);
        loader.setListener(this);
    }

    private void setupGrid() {
        adapter = new BoutiqueAdapter(FilmBankActivity.this, this);
        StaggeredGridView gridView = getGridView();
        gridView.setColumnCount(3);

        FocusWrapper focusWrapper = new FocusWrapper();
        focusWrapper.focus = findViewById(R.id.focus);
        focusWrapper.resId = R.drawable.focus_select_shadow;

        gridView.setFocusWrapper(focusWrapper);
        Resources res = getResources();
        int vMargin = res.getDimensionPixelSize(R.dimen.bank_margin_v);
        int hMargin = res.getDimensionPixelSize(R.dimen.bank_margin_h);
        gridView.setItemMargin(vMargin, hMargin);
        gridView.setAdapter(adapter);
        gridView.setActionFactor(0.25f);
        gridView.setOnItemClickListener(new FilmBankItemClickListener(this));
        bindScrollListener();
    }

    @Override
    public int getDefaultImageRes() {
        return R.drawable.def_480x260;
    }

    @Override
    protected void onGridLayout(ViewGroup grid, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Passes the number of items left after the visible ones, so the loader can choose to
        // fetch the next page.
        if(loader != null) loader.hasPage(totalItemCount - (firstVisibleItem + visibleItemCount));
    }

    @Override
    public void onEmpty() {
        // The hint appears only while the grid has no items, so an empty later page keeps the
        // shown items.
        boolean empty = adapter.isEmpty();
        if(empty) {
            final String errorHint = getErrorHint(R.string.boutique);
            showEmptyMessage(errorHint);
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        boolean empty = adapter.isEmpty();
        if(empty) {
            // Errors use the network hint instead of the boutique hint used for an empty result.
            final String errorHint = getErrorHint(R.string.network);
            showEmptyMessage(errorHint);
        }
    }

    public void openBoutiqueDetail(Boutique boutique) {
        final String detailId = boutique.getDetailid();
        // Items without a detail id open nothing.
        if(!TextUtils.isEmpty(detailId)) {
            Intent intent = new Intent(this, FilmDetailActivity.class);
            intent.putExtra("detailId",detailId);
            intent.putExtra("posterUrl", boutique.getMinposter());
            intent.putExtra("loaddata", true);
            intent.putExtra("from", "boutique");
            startActivity(intent);
        }
    }

    @Override
    public void onLoaded(BoutiqueListRet ret) {
        hideStatusViews();
        adapter.addItems(ret.getD());
        StaggeredGridView staggeredGridView = getGridView();
        // Unlike the category wall, the total goes only to the grid and not into the title.
        staggeredGridView.setTotalCount(ret.getTotaldatas());
    }

    public void reportEntry() {
       MobclickAgent.onEvent(getApplicationContext(), "boutique-entry");
    }
}
