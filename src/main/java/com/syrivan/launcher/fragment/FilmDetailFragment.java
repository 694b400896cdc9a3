/*
 * Shows one film's details: it fetches the film by id over Volley, binds its fields into the
 * detail layout and opens the source picker for playback. onCreateView inflates rootView.
 * onActivityCreated then binds the views, and initDetail reads the id from the activity intent,
 * creates the request queue and posts a load message to initHandler. The response and error
 * listeners, both handlers and the click listener are all built with this fragment as their
 * target. onDestroy stops the bounce, drops any pending hide message and shuts the queue.
 */
package com.syrivan.launcher.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrivan.analytics.AnalyticsHelper;
import com.syrivan.launcher.R;
import com.syrivan.launcher.activity.SelectSourceActivity;
import com.syrivan.launcher.model.Movie;
import com.syrivan.launcher.model.MovieUrl;
import com.syrivan.launcher.url.ApiUrls;
import com.syrivan.launcher.view.LineLb2TrView;
import com.syrivan.util.FontManager;
import com.syrivan.util.StringUtils2;
import com.syrivan.util.WeakHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

/**
 * 影视详情模块界面
 */
public class FilmDetailFragment extends Fragment {

    /**影片ID*/
    String detailId = "18897";
    /**
     * Log tag used by openPlayer and fetchDetail.
     */
    String tag = "FilmDetailFragment";
    /**海报*/
    private ImageView posterView;
    /**评分*/
    private TextView scoreView;
    /**名字*/
    private TextView nameView;
    /**演员*/
    private TextView actorView;
    /**导演*/
    private TextView directorView;
    /**类型*/
    private TextView descriptionView;
    /**地区*/
    private TextView areaView;
    /**影片时间*/
    private TextView lengthView;
    /**放映时间*/
    private TextView yearView;
    /**详细介绍*/
    private TextView contentView;
    /**
     * Created per fragment in initDetail and stopped in onDestroy; it is null until initDetail
     * runs, which onDestroy checks for.
     */
    private RequestQueue requestQueue;
    /**加载条*/
    private ProgressBar loadingBar;
    /**影片详情布局*/
    private LinearLayout detailLayout;
    /**展开更多引导*/
    private ImageView moreView;

    /**
     * Play control; in this class it is changed only by showNetworkError, which hides it.
     */
    ImageView playButton;

    /**
     * Arrow that bounces vertically while the guide is shown; bindViews hides it until showGuide.
     */
    private ImageView guideArrow;
    /**
     * Holds the animator from the latest startBounce so that stopAnimation can cancel it.
     */
    private ValueAnimator bounceAnimator;
    private TextView networkErrorView;

    /**
     * Hidden along with the other content on a network error.
     */
    private LineLb2TrView filmLineView;
    /**
     * Receives the msgHide messages that scheduleHide posts 500 ms after a poster load starts.
     */
    private WeakHandler<FilmDetailFragment> delayHandler;
    /**
     * Receives msgLoad, which initDetail posts once.
     */
    private WeakHandler<FilmDetailFragment> initHandler;
    /**
     * Inflated layout kept by onCreateView; bindViews finds every child in it, so bindViews must
     * run after onCreateView.
     */
    private View rootView;
    /**
     * Shared listener that bindViews attaches to the poster.
     */
    private View.OnClickListener clickListener;

    /** Constant int for loading view. */
    private final int msgLoad = 0x06000000;
    /**
     * Message code for delayHandler; onDestroy removes it so that no hide message arrives after
     * destruction.
     */
    private final int msgHide = 0x000000ff;

    /**
     * Bounce distance in pixels; it is 5 from the constructor until initDetail replaces it with
     * the translationy dimension.
     */
    private int translationY;
    /**
     * {@code true} when BT source URLs are passed on, otherwise not
     */
    private boolean showBtSources = true;

    /**
     * Builds the click listener and both handlers up front, with this fragment as target, before
     * any view exists.
     */
    public FilmDetailFragment() {
        this.translationY=5;
        clickListener = new DetailClickListener(this);
        delayHandler = new DetailRefreshHandler(this,this);
        initHandler = new DetailMessageHandler(this,this);
    }

    /**
     * Fades the view to 40% alpha and grows it from its current scale to 1.2 over 400 ms,
     * decelerating. What happens at the end is left to FadeInAnimatorListener.
     */
    void pulseView(View view) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.4f);

        ObjectAnimator scalerX = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), 1.2f);
        ObjectAnimator scalerY = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), 1.2f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(400);
        set.setInterpolator(new DecelerateInterpolator());
        set.playTogether(fadeOut, scalerX, scalerY);
        set.addListener(new FadeInAnimatorListener(this, view));
        set.start();
    }

    /**
     * Reports a click to analytics when the launching intent has a non-empty "from" extra, then
     * starts SelectSourceActivity. The name extra is always added, and the id, poster and sourced
     * extras are added when the movie has BT source URLs or its sourced flag is "1".
     */
    void openPlayer(final Movie movie) {
        Intent originalIntent = getActivity().getIntent();
        if (originalIntent != null) {
            String from = originalIntent.getStringExtra("from");
            String parent = originalIntent.getStringExtra("parent");
            if (!TextUtils.isEmpty(from))
                AnalyticsHelper.reportClick(getActivity(), from, parent, movie.getName());
        }
        Intent intent = new Intent(getActivity(), SelectSourceActivity.class);
        final List<MovieUrl> urls = movie.getBtsourceurl();
        Log.d(tag, "openPlay:"+(urls == null ? 0 : urls.size()));

        // A non-null but empty URL list still passes this check and adds the id extras.
        if (urls != null || movie.getSourced().equals("1")) {
            intent.putExtra("detailId", movie.getId());
            intent.putExtra("poster", movie.getPoster());
            intent.putExtra("sourced", movie.getSourced());
            // With BT sources enabled, the first URL supplies the default sourceid, play and BT
            // extras, and the whole list goes in as btlist. A null or empty list skips the
            // defaults.
            if (showBtSources) {
                if (urls != null && urls.size() > 0) {
                    intent.putExtra("sourceid", urls.get(0).getSourceid());
                    intent.putExtra("url", urls.get(0).getPlay());
                    intent.putExtra("btUrl", urls.get(0).getBt());
                }
                //默认播放第一个url
                intent.putExtra("btlist", (Serializable)urls);
            }
        }
        intent.putExtra("name", movie.getName());
        // Any exception from the launch, such as no matching activity, is swallowed, so the detail
        // screen stays up.
        try {
            startActivity(intent);
        } catch (Exception ignored) {

        }

    }


    /**
     * Fills every field from the movie, falling back to string resources for a missing name,
     * actors, director, summary or score. A null movie changes nothing, so the loading bar stays.
     * The loading bar is hidden and the detail layout shown only at the end of a full bind.
     */
    void bindMovie(Movie m) {
        if (m != null) {
            String poster = m.getPoster();
            loadPoster(poster);
            nameView.setText(
                    TextUtils.isEmpty(m.getName()) ?
                            getResources().getString(R.string.detail_type) :
                            m.getName()+" ");
            // getResources needs an attached fragment, so binding stops here once the fragment is
            // detached, leaving the loading state visible.
            if(!isAdded()){
                return;
            }
            String actors = getResources().getString(R.string.flim_detail_actor,
                    StringUtils2.formatField(TextUtils.isEmpty(m.getStarring()) ?
                            getResources().getString(R.string.app_actor) :
                            m.getStarring()));
            actorView.setText(actors);
            String director = getResources().getString(R.string.flim_detail_guide,
                    TextUtils.isEmpty(m.getDirector()) ?
                            getResources().getString(R.string.flim_detail_guide_value) :
                            m.getDirector());
            directorView.setText(director);
            posterView.setTag(m);
            contentView.setText(TextUtils.isEmpty(m.getSummary()) ?
                    getResources().getString(R.string.detail_introduce) :
                    StringUtils2.cleanText(m.getSummary()));
            // Type, region, length and year form one row joined by " | ", and each of the last
            // three gets the separator only when an earlier field is non-empty. For example, an
            // empty type with region, length and year all set shows the region bare and prefixes
            // length and year.
            String length, land, type, year;
            type = m.getType();
            land = m.getLang();
            length = m.getLength();
            year = m.getYear();
            descriptionView.setText(TextUtils.isEmpty(type) ? "" : StringUtils2.cleanText(type));
            if (TextUtils.isEmpty(m.getType()))
                areaView.setText(TextUtils.isEmpty(land) ? "" : StringUtils2.formatSegment(StringUtils2.cleanText(land)));
            else
                areaView.setText(TextUtils.isEmpty(land) ? "" : " | " + StringUtils2.formatSegment(StringUtils2.cleanText(land)));
            if (TextUtils.isEmpty(land) && TextUtils.isEmpty(type))
                lengthView.setText(TextUtils.isEmpty(length) ? "" : StringUtils2.formatSegment(StringUtils2.cleanText(length)));
            else
                lengthView.setText(TextUtils.isEmpty(length) ? "" : " | " + StringUtils2.formatSegment(StringUtils2.cleanText(length)));
            if (TextUtils.isEmpty(length) && TextUtils.isEmpty(land) && TextUtils.isEmpty(type))
                yearView.setText(TextUtils.isEmpty(year) ? "" : getResources().getString(R.string.flim_detail_year, StringUtils2.formatField(year)));
            else
                yearView.setText(TextUtils.isEmpty(year) ? "" : " | " + getResources().getString(R.string.flim_detail_year, StringUtils2.formatField(year)));
            String score = m.getPoint();
            setScore(TextUtils.isEmpty(score)?getResources().getString(R.string.app_score):score);
            loadingBar.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setScore(String score) {
        String str=StringUtils2.formatScore(score);
        int len = str.length();
        SpannableStringBuilder result = new SpannableStringBuilder(str);
        // The first character is enlarged 1.5 times and the rest stays normal size; for formatted
        // text "8.5", "8" is large and ".5" is normal. The formatted score must be at least one
        // character long.
        result.setSpan(new RelativeSizeSpan(1.5f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(new RelativeSizeSpan(1.0f), 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreView.setTypeface(FontManager.getInstance().getTypeface());
        scoreView.setText(result);
    }

    /**
     * With a single target value, the arrow moves from its current offset to translationY and
     * back, 500 ms each way, until cancelled.
     */
    private void startBounce() {
        bounceAnimator = ObjectAnimator.ofFloat(guideArrow, "translationY", translationY);
        bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bounceAnimator.setRepeatMode(ValueAnimator.REVERSE);
        bounceAnimator.setDuration(500);
        bounceAnimator.start();
    }

    /**
     * Builds the movie detail URL for the id and starts the request.
     */
    final void loadDetailById(String id) {
        String url = ApiUrls.movieDetailUrl(id);
        fetchDetail(url);
    }

    /**
     * Finds every view in rootView and attaches clickListener to the poster.
     */
    private void bindViews() {
        playButton = (ImageView)rootView.findViewById(R.id.detail_play);
        moreView = (ImageView)rootView.findViewById(R.id.more);
        guideArrow = (ImageView)rootView.findViewById(R.id.more_guide);
        posterView = (ImageView) rootView.findViewById(R.id.detail_pic);
        scoreView = (TextView) rootView.findViewById(R.id.detail_score);
        nameView = (TextView) rootView.findViewById(R.id.detail_name);
        directorView = (TextView) rootView.findViewById(R.id.detail_guide);
        actorView = (TextView) rootView.findViewById(R.id.detail_actor);
        descriptionView = (TextView) rootView.findViewById(R.id.detail_des);
        areaView = (TextView) rootView.findViewById(R.id.detail_land);
        lengthView = (TextView) rootView.findViewById(R.id.detail_length);
        yearView = (TextView) rootView.findViewById(R.id.detail_year);
        contentView = (TextView) rootView.findViewById(R.id.detail_content);
        networkErrorView = (TextView) rootView.findViewById(R.id.tv_film_detail_network_error);
        filmLineView = (LineLb2TrView) rootView.findViewById(R.id.ltv_film_detail);
        detailLayout = (LinearLayout) rootView.findViewById(R.id.detail_layout);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.loading);

        // The more icon and its arrow stay hidden until showGuide.
        moreView.setVisibility(View.GONE);
        guideArrow.setVisibility(View.GONE);

        posterView.setOnClickListener(clickListener);
    }

    private void fetchDetail(String url) {
        Log.d(tag,"url"+url);
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                (org.json.JSONObject) null,
                new MovieDetailResponseListener(this),
                new DetailErrorListener(this));
        // A 3 second timeout with one retry and a backoff multiplier of 0 gives at most two
        // attempts of 3 seconds each. The response is not cached.
        request.setRetryPolicy(new DefaultRetryPolicy(
                3*1000,//timeout
                1,//one retry attempt
                0
        )).setShouldCache(false);
        requestQueue.add(request);
    }

    private void scheduleHide() {
        delayHandler.sendEmptyMessageDelayed(msgHide, 500);
    }

    private void initDetail() {
        // The dimension is in pixels, truncated to int.
        translationY=(int)getResources().getDimension(R.dimen.translationy);

        Intent intent = getActivity().getIntent();
        intent.getStringExtra("posterUrl");
        // Replaces the default id, and is null when the intent lacks the extra.
        detailId = intent.getStringExtra("detailId");
        requestQueue = Volley.newRequestQueue(getActivity());
        // Clearing any pending load first leaves only one load message queued.
        initHandler.removeMessages(msgLoad);
        initHandler.sendEmptyMessage(msgLoad);
    }

    /**
     * Replaces the loading bar with the error text and hides the poster, play control, line view
     * and score. The detail layout's visibility is left unchanged.
     */
    final void showNetworkError() {
        loadingBar.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        posterView.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        filmLineView.setVisibility(View.GONE);
        scoreView.setVisibility(View.GONE);
    }

    /**
     * Reveals the more icon and arrow that bindViews hid, then starts the bounce.
     */
    public void showGuide() {
        moreView.setVisibility(View.VISIBLE);
        guideArrow.setVisibility(View.VISIBLE);
        startBounce();
    }

    /**
     * A null URL leaves the poster unchanged and schedules no hide message. Otherwise Universal
     * Image Loader fills the poster view and msgHide follows 500 ms later.
     */
    public void loadPoster(String posterUrl) {
        if(posterUrl!=null) {
            ImageLoader.getInstance().displayImage(posterUrl,posterView);
            scheduleHide();
        }
    }

    /**
     * Does nothing if no bounce has started.
     */
    public void stopAnimation() {
        if (bounceAnimator != null)
            bounceAnimator.cancel();
    }

    /**
     * Runs after onCreateView, so rootView exists for bindViews, and the views are bound before
     * initDetail posts the load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        initDetail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.film_detail, container, false);
        return rootView;
    }

    /**
     * Stops the bounce and drops a pending hide message. If the queue exists, it is stopped and
     * requests matching DetailAcceptAllFilter are cancelled, so their responses are not delivered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAnimation();

        if (delayHandler != null)
            delayHandler.removeMessages(msgHide);
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue.cancelAll(new DetailAcceptAllFilter(this));
        }
    }
}
