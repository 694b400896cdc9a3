/*
 * Shows the watch history as a five-column grid and lets the user open or delete entries. Each
 * onResume starts a HistoryLoadTask, and onHistoryLoaded shows a loaded list. Clicking an item
 * deletes it when its delete marker is visible, and opens the film detail otherwise. After a
 * delete the history is reloaded with isDeleting set, so focus can be moved to a fitting
 * neighbour.
 */
package com.syrivan.launcher.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.FocusWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.db.HistoryDao;
import com.syrivan.launcher.db.HistoryRecord;
import com.syrivan.launcher.view.HistoryGridView;
import com.syrivan.launcher.view.HistoryItem;
import com.syrivan.launcher.view.MenuListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HistoryActivity extends BaseGridActivity implements AdapterView.OnItemClickListener {
    public static final String TAG = HistoryActivity.class.getSimpleName();
    /**
     * When false, the next back press only sets it back to true; every item click also sets it to
     * true.
     */
    boolean canExit = true;
    /**
     * Index of the selected item, which onHistoryLoaded moves focus to after a delete.
     */
    int selectedIndex;
    private HistoryLoadTask loadTask;
    private TextView delTipsText;
    private TextView titleText;
    private MenuListener menuListener = new HistorySelectionListener(this);
    private HistoryItemAdapter historyAdapter;
    private HistoryGridView historyGrid;
    /**
     * Number of grid children recorded at the last click, before any delete took place.
     */
    private int childCount;

    /**
     * Shows or hides the delete marker on the selected item, and does nothing when no item is
     * selected.
     */
    final void setSelectedItemVisible(boolean visible) {
        HistoryItem historyItem = (HistoryItem) historyGrid.getSelectedView();
        if (historyItem != null) {
            historyItem.setVisiable(visible);
        }
    }

    private void setDelTipsVisible(boolean visible) {
        delTipsText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initGrid() {
        FocusWrapper focusWrapper = new FocusWrapper();
        focusWrapper.focus = findViewById(R.id.focus);
        focusWrapper.resId = R.drawable.focus_select_extra_shadow;
        focusWrapper.encircleId = R.id.image;
        Resources res = getResources();
        int margin = res.getDimensionPixelSize(R.dimen.wall_margin_v);
        int hMargin = res.getDimensionPixelSize(R.dimen.wall_margin_h);

        historyAdapter = new HistoryItemAdapter(this, this);
        historyGrid = (HistoryGridView) findViewById(R.id.grid);
        historyGrid.setFocusWrapper(focusWrapper);
        historyGrid.setColumnCount(5);
        historyGrid.setItemMargin(margin, hMargin);
        historyGrid.setAdapter(historyAdapter);
        historyGrid.setOnItemClickListener(this);
        historyGrid.setOnMenuListener(menuListener);

        updateGridHeight(2, false);
        bindScrollListener();
    }

    private void reportEntry() {
        MobclickAgent.onEvent(getApplicationContext(), "history-entry");
    }

    public void initViews() {
        super.findViews();
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(R.string.chistory);
        delTipsText = (TextView) findViewById(R.id.del_tips);
        initGrid();
    }

    /**
     * Left empty because each load fetches the whole history in one task instead of page by page.
     */
    @Override
    protected void onGridLayout(ViewGroup grid, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Deletes by the record's detail id, then reloads with isDeleting set to true so
     * onHistoryLoaded places focus again.
     */
    public void deleteRecord(HistoryRecord record) {
        String detailId = record.detailId;
        HistoryDao dao = new HistoryDao();
        dao.deleteByDetailId(detailId);

        loadHistory(true);
    }

    /**
     * A null or empty list clears the grid and shows the no-history message. Otherwise the list
     * replaces the adapter's items, and after a delete the focus is placed again.
     */
    public void onHistoryLoaded(List<HistoryRecord> data, boolean isDeleting) {

        if (data == null || data.isEmpty()) {
            historyAdapter.clearItems();
            setDelTipsVisible(false);
            showNoHistory();
        } else {
            hideStatusViews();
            historyAdapter.setItems(data);
            int total = data.size();
            historyGrid.setTotalCount(total);
            setDelTipsVisible(true);
            if (isDeleting) {
                int columnCount = historyGrid.getColumnCount();
                int firstPosition = historyGrid.getFirstPosition();
                // Children left after the delete, taken from the count saved in onItemClick.
                int childCount = this.childCount - 1;
                boolean canFocus = true;
                // Focus may move freely only when three things hold: the grid is scrolled past its
                // start, the remaining children fill whole rows, and at least two rows of data
                // remain. Otherwise, if the deleted item was the last child, focus steps back by
                // one. For example, with 7 children at the click, 6 remain, 6 % 5 = 1, and a
                // selectedIndex of 6 becomes 5.
                if (firstPosition <= 0 || (childCount % columnCount) != 0 || data.size() < 2 * columnCount) {
                    if (childCount == selectedIndex) {
                        selectedIndex--;
                    }

                    canFocus = false;
                }

                historyGrid.moveFocusTo(selectedIndex, canFocus);
                // Hides the delete marker on the item that now has focus.
                setSelectedItemVisible(false);
            }
        }
    }

    public void showNoHistory() {
        showEmptyMessage(getString(R.string.no_history_data));
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // childCount is saved before deleteRecord changes the grid, because the focus logic in
        // onHistoryLoaded uses it.
        canExit = true;
        childCount = historyGrid.getChildCount();
        HistoryItem item = (HistoryItem) historyGrid.getSelectedView();
        HistoryRecord record = historyAdapter.getItemAt(position);
        // A visible delete marker turns the click into a delete; without it the click opens the
        // detail screen.
        if (item.getVisiable() == View.VISIBLE) {
            deleteRecord(record);
        } else {
            openDetail(record);
        }
    }

    public void openDetail(HistoryRecord record) {
        String detailId = record.detailId;
        if (!TextUtils.isEmpty(detailId)) {
            Intent intent = new Intent(this, FilmDetailActivity.class);
            intent.putExtra("detailId", detailId);
            intent.putExtra("posterUrl", record.url);
            intent.putExtra("loaddata", true);
            intent.putExtra("from", "history");

            startActivity(intent);
        }
    }

    /**
     * Requests cancellation of the previous task before starting a new one, and keeps the new task
     * so the next call can cancel it in turn.
     */
    public void loadHistory(boolean isDeleting) {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new HistoryLoadTask(this, this, isDeleting);
        loadTask.execute(99);

    }

    @Override
    public int getDefaultImageRes() {
        return R.drawable.def_260x390;
    }

    /**
     * While canExit is false, a back press only resets the flag; the next press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (canExit) {
            super.onBackPressed();
        } else {
            canExit = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_history);
        initViews();
        reportEntry();
        setMenuKeyEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads on every return to the screen, so records added or removed while away show up.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadHistory(false);
    }
}
