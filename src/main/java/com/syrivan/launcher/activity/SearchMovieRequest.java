/*
 * Paged loader for keyword search results. Each page URL is built from the current keyword, the
 * page number, a fixed size and an extra parameter. The keyword is read each time a URL is built,
 * so it needs to be set before pages load.
 */
package com.syrivan.launcher.activity;

import com.syrivan.content.loader.BaseLoader;
import com.syrivan.launcher.model.MovieListRet;
import com.syrivan.launcher.url.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public final class SearchMovieRequest extends BaseLoader<MovieListRet> {

    private String keyword;
    final SearchActivity searchActivity;

    public SearchMovieRequest(SearchActivity searchActivity, com.android.volley.RequestQueue queue) {
        super(queue, MovieListRet.class);
        this.searchActivity = searchActivity;
    }

    public void setKeyword(String text) {
        keyword = text;
    }

    @Override
    public String getPageUrl(int pageNum) {
        Map<String, Object> param = new HashMap<String, Object>();
        // This extra query parameter is sent on every page request, together with the keyword and
        // paging values.
        param.put("useful", 1);
        // The URL asks for 36 items per page, while getPageCount reports 24.
        return ApiUrls.pinyinFilmUrl(keyword, 36, pageNum, param);
    }

    @Override
    public int getPageCount() {
        return 24;
    }

}
