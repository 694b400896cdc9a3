/*
 * Pages the boutique list through BaseLoader, which parses each response into BoutiqueListRet.
 */
package com.syrivan.launcher.activity;

import com.syrivan.content.loader.BaseLoader;
import com.syrivan.launcher.model.BoutiqueListRet;
import com.syrivan.launcher.url.ApiUrls;

class BoutiqueListRequest extends BaseLoader<BoutiqueListRet> {

	final FilmBankActivity activity;

	public BoutiqueListRequest(FilmBankActivity activity, com.android.volley.RequestQueue queue) {
		super(queue, BoutiqueListRet.class);
		this.activity = activity;
	}

	/**
	 * Only the page number varies between requests; the other two arguments are fixed.
	 */
	@Override
	public String getPageUrl(int page) {
		return ApiUrls.boutiqueListUrl("1", 36, page);
	}

	@Override
	public int getPageCount() {
		// Uses the same page count, 27, as MovieListRequest.
		return 27;
	}
}
