/*
 * Shows movies related to a detail id in an endless cover flow, with the name and page number of
 * the selected entry. onCreateView binds the views, then initFromIntent creates a Volley queue and
 * fills the cover flow with five empty placeholder movies, centred near Integer.MAX_VALUE / 2.
 * When the host intent has loaddata set to true, it reads detailId and posts refreshMessage to the
 * handler. loadRelated sends a GET for the related list, and setMovies swaps the real list into
 * the same adapter. Adapter positions map to list entries by modulo the list size. onDestroyView
 * stops the queue and cancels its requests.
 */
package com.syrivan.launcher.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.CoverFlow;
import android.support.v4.widget.EcoGalleryAdapterView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrivan.launcher.R;
import com.syrivan.launcher.adapter.MoviePosterAdapter;
import com.syrivan.launcher.model.Movie;
import com.syrivan.launcher.url.ApiUrls;
import com.syrivan.util.FontManager;
import com.syrivan.util.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsRecomment extends Fragment implements
		EcoGalleryAdapterView.OnItemClickListener, EcoGalleryAdapterView.OnItemSelectedListener {

	String tag = "GoodsRecomment";

	private RequestQueue requestQueue;
	private View rootView;
	private CoverFlow coverFlow;
	private RelativeLayout coverLayout;
	private TextView pageText;
	private TextView actorText;
	private MoviePosterAdapter adapter;
	private ProgressBar loadingBar;
	private final int refreshMessage = 0x10001;
	String detailId = "19000";

	private List<Movie> movies = new ArrayList<Movie>();
	/**
	 * Number of empty Movie objects getMovies shows until real data arrives; it also keeps the
	 * list non-empty for the modulo in setupCoverFlow.
	 */
	private int placeholderCount = 5;
	/**
	 * setMovies cuts longer lists down to this many entries.
	 */
	private int maxCount = 10;
	private boolean loadFromIntent = false;
	boolean ready = false;
	private int currentPosition = 1;
	/**
	 * Large adapter position picked in setupCoverFlow; setMovies returns the cover flow to it.
	 */
	private int centerPosition = 1;
	private WeakHandler<GoodsRecomment> handler = new GoodsRecommentHandler(
			this, this);

	/**
	 * Steps back two from a 1-based page and wraps around the list size: with 10 movies, page 5
	 * gives 3 and page 1 gives 10 + 1 - 2 = 9.
	 */
	private int previousIndex(int currentPosition) {
		return (currentPosition - 2 <= 0) ? (movies.size() + currentPosition - 2)
				: (currentPosition - 2);
	}

	public static void openDetailUri(Context context, String id, String category) {
		try {
			// The id and category are concatenated without encoding. If no activity can handle the
			// URI, the exception is caught and printed.
			String wallUri = "ykew://detail?showid=" + id + "&cats=" + category;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(wallUri));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showMovie(Movie movie, int page) {
		actorText.setText(TextUtils.isEmpty(movie.getName()) ? getResources()
				.getString(R.string.detail_type) : movie.getName());
		movie.getPoint();
		// The page text shows previousIndex of the 1-based page passed in, not the page itself.
		setPageText(String.valueOf(previousIndex(page)));
	}

	private void setPageText(String text) {
		// An empty text falls back to the app_score string. The span keeps the whole text at its
		// normal size (factor 1).
		text = TextUtils.isEmpty(text) ? getResources().getString(
				R.string.app_score) : text;
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(1f);
		builder.setSpan(sizeSpan1, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		pageText.setTypeface(FontManager.getInstance().getTypeface());
		pageText.setText(builder);
	}

	private void startDetailActivity(String id, String poster) {
		Intent intent = new Intent("com.intent.action.detail");
		intent.putExtra("posterUrl", poster);
		intent.putExtra("detailId", id);
		intent.putExtra("loaddata", true);
		intent.putExtra("from", "relate");
		startActivity(intent);

		// When this screen was opened with loaddata, the host activity finishes after starting the
		// next detail screen, so the new screen replaces it instead of stacking.
		if (loadFromIntent == true) {
			this.getActivity().finish();
		}
	}

	private List<Movie> createPlaceholders(int count) {
		List<Movie> movies = new ArrayList<Movie>(count);
		for (int i = 0; i < count; i++) {
			movies.add(new Movie());
		}

		return movies;
	}

	void loadRelated(String movieId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("useful", 1);
		String url = ApiUrls.relatedMoviesUrl(movieId, params);
		enqueueRequest(url);
	}

	/**
	 * 用于相关推荐的加载列表
	 */
	private void initFromIntent() {
		requestQueue = Volley.newRequestQueue(getActivity());
		setupCoverFlow();

		Intent intent = this.getActivity().getIntent();
		loadFromIntent = intent.getBooleanExtra("loaddata", false);
		if (loadFromIntent == true) {
			detailId = intent.getStringExtra("detailId");
			handler.removeMessages(refreshMessage);
			handler.sendEmptyMessage(refreshMessage);

		}
	}

	private void enqueueRequest(String url) {
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url, (org.json.JSONObject) null, new RecommendResponseListener(this),
				new RecommendErrorListener(this));
		// Volley waits 3000 ms, retries once and keeps the timeout the same on retry (backoff 0);
		// responses are not cached.
		requestQueue.add(request.setRetryPolicy(
				new DefaultRetryPolicy(3000, 1, 0.0F))
				.setShouldCache(false));
	}

	private void setupCoverFlow() {
		coverFlow.setAnimationDuration(750);
		adapter = new MoviePosterAdapter(this.getActivity());
		List<Movie> data = this.getMovies();

		adapter.setMovies(data);
		coverFlow.setAdapter(adapter);

		coverLayout.setVisibility(View.VISIBLE);

		// 最大值20亿两个9,取中间的
		int length = data.size();
		// Starts from a huge position so the user can scroll far both ways. With 5 items: middle
		// is 1073741823, middle % 5 = 3, so the position is 2 + 1073741820 = 1073741822, and
		// 1073741822 % 5 = 2, the middle item.
		int middle = Integer.MAX_VALUE / 2;
		int position = (length - 1) / 2 + (middle - middle % length);
		coverFlow.setSelection(position);
		centerPosition = position;

		coverFlow.setOnItemClickListener(this);
		coverFlow.setOnItemSelectedListener(this);
	}

	private void bindViews() {
		coverLayout = (RelativeLayout) rootView
				.findViewById(R.id.coverflow_layout);
		coverFlow = (CoverFlow) rootView.findViewById(R.id.recomment_coverflow);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.loading);

		setFlowFocusable(true);
		pageText = (TextView) rootView.findViewById(R.id.goods_recommet_page);
		actorText = (TextView) rootView.findViewById(R.id.goods_recommet_actor);
		
		setPageText("");

	}

	public List<Movie> getMovies() {
		List<Movie> movies = this.movies;
		// An empty list is replaced by placeholders and stored, so callers never get an empty list
		// back.
		if (movies.isEmpty()) {
			movies = createPlaceholders(placeholderCount);
			this.movies = movies;
		}
		return movies;
	}

	public void setMovies(List<Movie> movies) {
		this.movies = movies;

		if (movies != null && movies.size() > 0) {
			// Trims the passed list in place from the end; a list of 14 loses indexes 13 to 10 and
			// keeps 10.
			for (int i = movies.size() - 1; i >= maxCount; i--) {
				movies.remove(i);

			}

			coverFlow.setSelection(centerPosition);
			// Reselects the stored centre and shows its entry: with 10 movies, 1073741822 % 10 =
			// 2, shown as page 3.
			showMovie(this.movies.get(centerPosition % this.movies.size()),
					centerPosition % this.movies.size() + 1);

			adapter.replaceMovies(movies);

			if (loadFromIntent) {
				// Only when loaded from the intent, the target fragment must be a
				// FilmDetailFragment, because it is cast without a check.
				FilmDetailFragment target = (FilmDetailFragment) this
						.getTargetFragment();
				target.showGuide();
			}
		}
	}

	public void setFlowFocusable(boolean focusable) {

		if (focusable) {
			coverFlow
					.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		} else {
			coverFlow
					.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		}

		coverFlow.setFocusable(focusable);
		coverFlow.setFocusableInTouchMode(focusable);

	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		boolean rc = false;
		Log.d(tag, "onKeyDown");
		rc = coverFlow.onKeyDown(keyCode, event);

		return rc;
	}

	public boolean isReady() {
		return ready;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_goods_recomment_page,
				container, false);
		bindViews();
		initFromIntent();
		return rootView;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (requestQueue != null) {
			requestQueue.stop();
			// Stopping first keeps the queue from handing out more requests; then the requests
			// matched by the filter are cancelled.
			requestQueue.cancelAll(new AcceptAllFilter(this));
		}
	}

	@Override
	public void onItemClick(EcoGalleryAdapterView<?> parent, View view,
			int position, long id) {
		Log.d("CoverFlow", "onItemClick position = " + position % 9);
		// Clicked positions are large values, so the modulo maps them to a list entry.
		Movie movie = movies.get(position % movies.size());
		startDetailActivity(movie.getId(), movie.getPoster());

	}

	@Override
	public void onItemSelected(EcoGalleryAdapterView<?> parent, View view,
			int position, long id) {
		Log.d("CoverFlow", "onItemSelected position = " + position
				% movies.size());
		// Stores the 0-based list index and shows it as a 1-based page.
		currentPosition = position % movies.size();
		showMovie(movies.get(currentPosition), currentPosition + 1);
	}

	@Override
	public void onNothingSelected(EcoGalleryAdapterView<?> parent) {
		Log.d("CoverFlow", "onNothingSelected");

	}
}
