/*
 * Loads the newest history records off the main thread and delivers them to the history screen.
 * doInBackground runs the query on a worker thread. onPostExecute then forwards the list on the
 * main thread, but only if the activity can still be reached through its weak reference and the
 * task was not cancelled. The deleting flag is passed through unchanged.
 */
package com.syrivan.launcher.activity;

import android.os.AsyncTask;

import com.syrivan.launcher.db.HistoryDao;
import com.syrivan.launcher.db.HistoryRecord;

import java.lang.ref.WeakReference;
import java.util.List;

class HistoryLoadTask extends AsyncTask<Integer, Integer, List<HistoryRecord>> {

    final HistoryActivity activity;

    private WeakReference<HistoryActivity> activityRef;
    private boolean isDeleting = false;

    public HistoryLoadTask(HistoryActivity activity, HistoryActivity context, boolean isDeleting) {
        super();
        this.activity = activity;
        this.activityRef = new WeakReference<HistoryActivity>(context);
        this.isDeleting = isDeleting;
    }

    protected List<HistoryRecord> loadRecords(Integer... params) {
        HistoryDao dao = new HistoryDao();
        // params[0] is the row limit and is required, so calling execute() with no arguments
        // throws ArrayIndexOutOfBoundsException here. Offset 0 with "Time DESC" returns the most
        // recent entries.
        return dao.queryPage("Time DESC", 0, params[0]);
    }

    protected void onLoaded(List<HistoryRecord> result) {
        super.onPostExecute(result);
        HistoryActivity context = activityRef.get();
        if (context != null && !isCancelled()) {
            context.onHistoryLoaded(result, isDeleting);
        }
    }

    @Override
    protected List<HistoryRecord> doInBackground(Integer... params) {
        return loadRecords(params);
    }

    @Override
    protected void onPostExecute(List<HistoryRecord> historyRecords) {
        onLoaded(historyRecords);
    }
}
