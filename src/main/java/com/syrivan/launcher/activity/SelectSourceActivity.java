/*
 * Loads the playback sources for one title and tries them in turn until one yields a playable url,
 * then opens VideoPlayActivity and finishes. onCreate binds the views, reads the extras and queues
 * the source-list request. Once the list arrives, onSourcesLoaded builds the grid and
 * playSource(0) begins. categoryIndex picks the source and definitionIndex picks the torrent entry
 * or definition inside it; tryNextSource advances both whenever a source yields nothing. Every
 * network reply carries the index it was made for, and only a reply matching categoryIndex can
 * start the player.
 */
package com.syrivan.launcher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.AequilateViewGroup;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.syrivan.launcher.R;
import com.syrivan.launcher.db.HistoryDao;
import com.syrivan.launcher.db.HistoryRecord;
import com.syrivan.launcher.model.CrackOLARet;
import com.syrivan.launcher.model.CrackURLRet;
import com.syrivan.launcher.model.Definition;
import com.syrivan.launcher.model.MovieUrl;
import com.syrivan.launcher.model.inter.Source;
import com.syrivan.launcher.url.ApiUrls;
import com.syrivan.launcher.view.FocusImageView;
import com.syrivan.util.GsonRequest;
import com.syrivan.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectSourceActivity extends BaseActivity implements View.OnClickListener {
    final static String TAG = SelectSourceActivity.class.getSimpleName();
    private FocusImageView focusImageView;

    AequilateViewGroup gridView;

    /**
     * 剧源数据
     */
    List<Source> sources = new ArrayList<Source>();

    /**
     * 种子数据
     */
    List<MovieUrl> movieUrls;

    /**
     * 清晰度
     */
    List<Definition> definitions = new ArrayList<Definition>();

    /**
     * Index into movieUrls for type "1" sources, or into definitions for any other type; the play
     * methods clamp it and tryNextSource resets it to 0 when it moves to a new source.
     */
    int definitionIndex = 0;
    /**
     * Index into sources of the source being tried; a reply tagged with a different index is
     * ignored.
     */
    int categoryIndex = 0;
    private SourceAdapter adapter;

    private RequestQueue requestQueue;
    private String detailId;
    private String sourceId;

    Context context;
    private String movieName;
    private String poster;
    private RelativeLayout sourceLayout;
    private ProgressBar loadingBar;
    private TextView connectingView;

    private TextView nameView;

    /**
     * Cleared on the first startPlayer so that only one player is launched; onResume sets it
     * again.
     */
    private boolean canStartNext = true;
    private AequilateViewGroup.OnCurItemClickListener itemClickListener = new SourceItemClickListener(this);


    /**
     * Copies the first stored history record for the id into the intent so the player gets the
     * last url, caption, series name and position. The only call passes detailId, so the emptiness
     * check and the lookup see the same value; with no record the intent is returned unchanged.
     */
    private Intent attachHistoryExtras(Intent intent, String id) {
        if (!TextUtils.isEmpty(detailId)) {
            HistoryDao dao = new HistoryDao();
            if (dao.existsByDetailId(id)) {
                List<HistoryRecord> records = dao.findByDetailId(id);
                if (records != null && records.size() > 0) {
                    HistoryRecord record = records.get(0);
                    intent.putExtra("continueurl", record.playUrl);
                    intent.putExtra("captionUrl", record.captionUrl);
                    intent.putExtra("ismagnetic", record.magnetic);
                    intent.putExtra("sname", record.seriesName);
                    intent.putExtra("lastpos", record.duration);
                }
            }
        }
        return intent;
    }

    /**
     * Status 0 shows the text used once every source has failed. Status 1 builds a connecting hint
     * from the current source and its current entry. Any other value leaves the hint empty. Status
     * 1 reads sources.get(categoryIndex), so the list must not be empty.
     */
    void showStatus(int status) {
        String hint = "";
        switch (status) {
            case 0:
                hint = getResources().getString(R.string.select_dl_failur_last);
                break;
            case 1:
                StringBuffer hintBuffer = new StringBuffer();
                Source curSource = sources.get(categoryIndex);
                String sourceType = curSource.getSourceType();
                String sourceName = curSource.getSourceName();
                // Type "1" sources show a shared label instead of their own name.
                if (!TextUtils.isEmpty(sourceType) && sourceType.equals("1")) {
                    hintBuffer.append(getResources().getString(R.string.internet_source));
                } else {
                    hintBuffer.append(sourceName);
                }
                if ("1".equals(curSource.getSourceType())) {
                    if (this.movieUrls != null && this.movieUrls.size() > 0) {
                        // definitionIndex is used unclamped here; the play methods clamp it before
                        // they call showStatus(1).
                        hintBuffer.append(this.movieUrls.get(definitionIndex).getSourceName());
                    }
                } else {
                    if (definitions != null && definitions.size() > 0) {
                        hintBuffer.append(definitions.get(definitionIndex).getSourceName());
                    }
                }
                hint = getResources().getString(R.string.select_dl_connecting, hintBuffer.toString());
                break;
        }
        showMessage(hint);
    }

    /**
     * Type "1" sources go through the torrent path; all other types go through the crack API. Each
     * path shows the status line once its request is queued, so a source skipped at once does not
     * cover the failure status.
     */
    void playSource(int sourceIndex, boolean resetTries) {
        // An empty list does nothing; otherwise sourceIndex must be a valid index.
        if (sources != null && sources.size() > 0) {
            Source source = sources.get(sourceIndex);
            if ("1".equals(source.getSourceType())) {
                playInternetSource(source, sourceIndex, resetTries);
            } else {
                playDirectSource(source, sourceIndex, resetTries);
            }
        }
    }

    /**
     * With a null or empty movieUrls this moves on to the next source, as an empty torrent url
     * does. Example: a stored index of 3 with 2 urls plays index 1.
     */
    private void playInternetSource(Source source, int sourceIndex, final boolean resetTries) {
        if (movieUrls != null) {
            int count = movieUrls.size();
            if (count <= 0) {
                tryNextSource();
                return;
            }
            if (definitionIndex > count - 1) {
                definitionIndex = count - 1;
            }

            String torrentUrl = movieUrls.get(definitionIndex).getSourceUrl();
            if (!TextUtils.isEmpty(torrentUrl)) {
                // The torrent url is wrapped by ApiUrls.dychaoUrl and fetched as plain text;
                // SourceUrlListener receives the reply together with sourceIndex.
                String url = ApiUrls.dychaoUrl(torrentUrl);
                fetchUrlContent(url, sourceIndex);
                showStatus(1);
            } else {
                tryNextSource();
            }
        } else {
            tryNextSource();
        }
    }



    /**
     * Makes the status line visible each time it is set; startPlayer hides it again.
     */
    private void showMessage(String msg) {
        connectingView.setVisibility(View.VISIBLE);
        connectingView.setText(msg);
    }

    /**
     * Reply handler for the type "1" path. Non-empty text is passed through
     * StringUtils2.extractValue and played as type "1", but only while sourceIndex still equals
     * categoryIndex. A stale reply is dropped without advancing, and empty text moves on through
     * tryNextSource.
     */
    void handleResolvedUrl(String url, int sourceIndex) {
        if (!TextUtils.isEmpty(url)) {
            String playUrl = StringUtils2.extractValue(url);
            if (this.categoryIndex == sourceIndex) {
                startPlayer(playUrl, "1");
            }
        } else {
            tryNextSource();
        }
    }

    /**
     * Queues a GsonRequest parsed into CrackOLARet. The response listener is given resetTries and
     * sourceIndex, so its result can be tied back to the source that asked.
     */
    private void fetchCrackedUrl(String url, int sourceIndex, boolean resetTries) {
        Log.d(TAG, "url:" + url);
        GsonRequest<CrackOLARet> request = new GsonRequest<CrackOLARet>(
                url,
                CrackOLARet.class,
                null,
                new OlaResponseListener(this, resetTries, sourceIndex),
                new OlaErrorListener(this)
        );
        // A 3000 ms timeout with one retry; a backoff multiplier of 0 gives the retry the same
        // 3000 ms. Caching is off, so every attempt goes to the network.
        requestQueue.add(request.setRetryPolicy(
                new DefaultRetryPolicy(
                    3000,
                    1,
                    0.0f
                )
        ).setShouldCache(false));
    }

    /**
     * Hands the player the whole source list, the definitions, the torrent list and both current
     * indexes, together with the resolved url and its type ("1" for the torrent path, "2" for the
     * direct path). finish() removes this screen once the player is started.
     */
    private void startPlayer(String url, String type) {
        Log.d(TAG, "startActivityNext:mIsFirst:" + canStartNext);
        if (canStartNext) {
            canStartNext = false;
            connectingView.setVisibility(View.GONE);
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("type", type);
            intent.putExtra("detailId", detailId);
            intent.putExtra("poster", poster);
            intent.putExtra("sourceid", sourceId);
            // These casts need Serializable runtime types; sources and definitions are created as
            // ArrayList.
            intent.putExtra("crackurls", (Serializable) sources);
            intent.putExtra("hdArr", (Serializable) definitions);
            intent.putExtra("name", movieName);
            intent.putExtra("definitionpos", definitionIndex);
            intent.putExtra("categorypos", categoryIndex);
            if (this.movieUrls != null && movieUrls.size() > 0) {
                intent.putExtra("btlist", (Serializable)movieUrls);
            }
            // The history extras are added last, on top of the values above.
            intent = attachHistoryExtras(intent, detailId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The argument is only used for the emptiness check; initSourceGrid reads the sources field,
     * so the field must already hold the list when this is called.
     */
    void onSourcesLoaded(List<Source> sources) {
        if (sources != null && sources.size() > 0) {
            loadingBar.setVisibility(View.GONE);
            sourceLayout.setVisibility(View.VISIBLE);
            initSourceGrid();
        } else {
            showErrorAndFinish();
        }
    }

    /**
     * Path for sources whose type is not "1". An empty source url skips straight to the next
     * entry. Otherwise the key of the clamped definition is sent, or an empty key when there are
     * no definitions. Example: with 2 definitions and definitionIndex 5, the index becomes 1 and
     * that definition's key is used.
     */
    private void playDirectSource(Source source, int sourceIndex, boolean resetTries) {
        String crackurl = source.getSourceUrl();
        if (TextUtils.isEmpty(crackurl)) {
            tryNextSource();
        } else {
            String definition = "";
            if (definitions != null && definitions.size() > 0) {
                if (definitionIndex > definitions.size() - 1) {
                    definitionIndex = definitions.size() - 1;
                }
                definition = definitions.get(definitionIndex).getKey();
            }
            String url = ApiUrls.playUrl(crackurl, definition, "-1", "1");
            fetchCrackedUrl(url, sourceIndex, resetTries);
            showStatus(1);
        }
    }

    /**
     * Clears sources before queueing, so the reply fills an empty list. The CrackURLRet result
     * goes to UrlResponseListener and errors go to UrlErrorListener.
     */
    private void loadSources(String url) {
        Log.d(TAG, "url:" + url);
        this.sources.clear();
        GsonRequest<CrackURLRet> request = new GsonRequest<CrackURLRet>(
                url,
                CrackURLRet.class,
                null,
                new UrlResponseListener(this),
                new UrlErrorListener(this)
        );
        requestQueue.add(request.setRetryPolicy(
                new DefaultRetryPolicy(
                        3000,
                        1,
                        0.0f
                )
        ).setShouldCache(false));
    }

    /**
     * Reply handler for the direct path. A non-empty url is played unchanged as type "2" if it
     * still belongs to the current source. An empty url only shows the connecting status again and
     * does not advance.
     */
    final void handleDirectUrl(String url, int sourceIndex) {
        if (!TextUtils.isEmpty(url)) {
            if (categoryIndex == sourceIndex) {
                startPlayer(url, "2");
            }
        } else {
            showStatus(1);
        }
    }


    /**
     * Plain GET whose body goes to SourceUrlListener along with sourceIndex; failures go to
     * BtErrorListener. It uses the same retry and cache settings as the other requests.
     */
    private void fetchUrlContent(String url, int sourceIndex) {
        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new SourceUrlListener(this, sourceIndex),
                new BtErrorListener(this)
        );
        requestQueue.add(request.setRetryPolicy(
                new DefaultRetryPolicy(
                        3000,
                        1,
                        0.0f
                )
        ).setShouldCache(false));
    }

    private void initSourceGrid() {
        if (sources != null && sources.size() > 0) {
            adapter = new SourceAdapter(this, this, sources);
            gridView.setOnCurItemClickListener(itemClickListener);
            gridView.setMoveFocusViewInterface(this.focusImageView);
            // One column per source, so the sources sit side by side in a single row.
            gridView.setColumnCount(sources.size());
            gridView.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.user_col_width));
            gridView.setItemMargin(getResources().getDimensionPixelSize(R.dimen.user_item_margin));
            gridView.setAdapter(adapter);

            // The focus step runs 25 ms later, after this method has returned and the first source
            // has already been requested.
            gridView.postDelayed(new FocusRunnable(this), 25);

            // The first attempt always starts at source 0 with a fresh try count.
            playSource(0, true);
        }
    }

    /**
     * Moves to the next entry of the current source (a torrent for type "1", otherwise a
     * definition) and keeps resetTries false. When the source has no entries left, it moves to the
     * next source at entry 0 with resetTries true. When no source is left, it shows status 0 and
     * stops. Example: with two sources and 3 definitions on source 0, calls go (0,1), (0,2), then
     * (1,0).
     */
    final void tryNextSource() {
        String sourceType = sources.get(categoryIndex).getSourceType();
        boolean resetTries = true;
        if ("1".equals(sourceType)) {
            if (movieUrls != null && movieUrls.size() > 0) {
                if (definitionIndex + 1 < movieUrls.size()) {
                    resetTries = false;
                    definitionIndex++;
                } else {
                    if (categoryIndex + 1 >= sources.size()) {
                        showStatus(0);
                        return;
                    } else {
                        definitionIndex = 0;
                        categoryIndex++;
                    }
                }
            } else {
                if (categoryIndex + 1 >= sources.size()) {
                    showStatus(0);
                    return;
                } else {
                    definitionIndex = 0;
                    categoryIndex++;
                }
            }
        } else {
            if (definitions != null && definitions.size() > 0) {
                if (definitionIndex + 1 < definitions.size()) {
                    definitionIndex++;
                    resetTries = false;
                } else {
                    if (categoryIndex + 1 >= sources.size()) {
                        showStatus(0);
                        return;
                    } else {
                        definitionIndex = 0;
                        categoryIndex++;
                    }
                }
            } else {
                if (categoryIndex + 1 >= sources.size()) {
                    showStatus(0);
                    return;
                } else {
                    definitionIndex = 0;
                    categoryIndex++;
                }
            }
        }

        // Only reached after an index has advanced, so the same entry is never requested twice in
        // a row.
        playSource(categoryIndex, resetTries);
    }

    private void bindViews() {
        connectingView = (TextView) findViewById(R.id.connecting);
        nameView = (TextView) findViewById(R.id.name);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        sourceLayout = (RelativeLayout) findViewById(R.id.source_layout);
        focusImageView = (FocusImageView) findViewById(R.id.focus_image);
        gridView = (AequilateViewGroup) findViewById(R.id.grid);
    }

    /**
     * The queue must exist before fetchSources runs, and nameView must already be bound when its
     * text is set here.
     */
    private void initData() {
        requestQueue = Volley.newRequestQueue(this);

        Intent intent = getIntent();
        detailId = intent.getStringExtra("detailId");
        poster = intent.getStringExtra("poster");
        movieName = intent.getStringExtra("name");
        sourceId = intent.getStringExtra("sourceid");
        nameView.setText(movieName);

        fetchSources();
    }

    private void fetchSources() {
        String url = ApiUrls.allSourcesUrl(detailId);
        loadSources(url);
    }

    /**
     * Uses the context field assigned in onCreate.
     */
    private void showErrorAndFinish() {
        Toast.makeText(context
                , getResources().getString(R.string.select_dl_tips)
                , 100
        ).show();
        finish();
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "onClick = " + view.getTag());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first so that later code using context sees this activity.
        context = this;
        setContentView(R.layout.layout_selector_pager);
        bindViews();
        // bindViews must run before initData, which writes to nameView.
        initData();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatchers so no further queued request is processed once the
            // screen is gone.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // A return to this screen allows the player to be started once more.
        this.canStartNext = true;
        super.onResume();
    }
}
