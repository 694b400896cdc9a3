/*
 * Shows a two-column grid of subjects and fills it page by page through a PagePresenter that runs
 * on a private single-thread Volley queue. The activity is the presenter's LoadListener: onLoaded
 * appends each page, and onEmpty and onError show a hint only while nothing is shown. On every
 * grid layout, onGridLayout tells the presenter how many loaded items remain past the visible
 * ones. A click opens SpecialSeriesActivity with the chosen Subject.
 */
package com.syrivan.launcher.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.FocusWrapper;
import android.support.v4.widget.StaggeredGridView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.syrivan.content.loader.LoadListener;
import com.syrivan.launcher.R;
import com.syrivan.launcher.model.Subject;
import com.syrivan.launcher.model.SubjectListRet;
import com.syrivan.launcher.network.PagePresenter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class SpecialBankActivity extends BaseGridActivity implements LoadListener<SubjectListRet> {
    public static final String TAG = SpecialBankActivity.class.getSimpleName();

    SubjectAdapter adapter;

    private RequestQueue requestQueue;
    private PagePresenter subjectPresenter;

    /**
     * Builds the grid once, in onCreate; the scroll listener is bound last, after the adapter and
     * click listener are set.
     */
    private void setupGrid() {
        adapter = new SubjectAdapter(this, this);
        StaggeredGridView gridView = getGridView();
        gridView.setColumnCount(2);

        FocusWrapper focusWrapper = new FocusWrapper();
        focusWrapper.focus = findViewById(R.id.focus);
        focusWrapper.resId = R.drawable.focus_select_shadow;
        gridView.setFocusWrapper(focusWrapper);

        Resources resources = getResources();
        gridView.setItemMargin(
                resources.getDimensionPixelSize(R.dimen.bank_margin_v),
                resources.getDimensionPixelSize(R.dimen.bank_margin_h)
        );

        gridView.setAdapter(adapter);
        gridView.setActionFactor(0.25f);
        gridView.setOnItemClickListener(new SubjectItemClickListener(this));
        bindScrollListener();
    }

    private void setupPresenter() {
        // The pool size is 1, so page requests run on one network thread, one after another.
        requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()), 1);
        // A queue built with this constructor does nothing until start() is called.
        requestQueue.start();
        subjectPresenter = new SubjectListRequest(this, requestQueue);
        subjectPresenter.setListener(this);
    }

    /**
     * Only an empty grid shows the hint; an empty later page keeps the items already shown.
     */
    @Override
    public void onEmpty() {
        if (adapter.isEmpty()) {
            showEmptyMessage(getErrorHint(R.string.subject));
        }
    }

    @Override
    protected void onGridLayout(ViewGroup group, int firstItem, int visibleItems, int totalItems) {
        // remaining is the number of loaded items after the last visible one; the presenter uses it
        // to decide whether to fetch the next page. Example: with first 10, 6 visible and 20
        // total, remaining is 4.
        int currentCount = (firstItem + visibleItems);
        int remaining = totalItems - currentCount;
        if (subjectPresenter != null) {
            subjectPresenter.hasPage(remaining);
        }
    }

    /**
     * A failed page also leaves loaded items in place; the network hint replaces only an empty
     * grid.
     */
    @Override
    public void onError(VolleyError error) {
        if (adapter.isEmpty()) {
            showEmptyMessage(getErrorHint(R.string.network));
        }
    }

    public void openSubject(Subject subject) {
        Intent intent = new Intent(this, SpecialSeriesActivity.class);
        intent.putExtra("subject", subject);
        startActivity(intent);
    }

    /**
     * Appends the page's items and passes the grid the server's total count.
     */
    @Override
    public void onLoaded(SubjectListRet data) {
        hideStatusViews();
        adapter.addItems(data.getD());
        getGridView().setTotalCount(data.getTotaldatas());
    }

    @Override
    public int getDefaultImageRes() {
        return R.drawable.def_720x390;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(R.string.special_bank_name);
        // The presenter is created before the grid, so layout callbacks find it set; onGridLayout
        // checks for null as well.
        setupPresenter();
        setupGrid();
        reportEntry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
        subjectPresenter.load();
    }

    /**
     * Sends the "special-entry" analytics event once per onCreate.
     */
    public void reportEntry() {
        MobclickAgent.onEvent(this.getApplicationContext(), "special-entry");
    }

}
