/*
 * BaseLoader for the subject recommendation list. Page URLs come from ApiUrls.subjectRecommendUrl
 * with 36 and the page number, and the page count is fixed at 24. The owning fragment is kept but
 * not used here.
 */
package com.syrivan.launcher.fragment;

import com.syrivan.content.loader.BaseLoader;
import com.syrivan.launcher.model.SubjectListRet;
import com.syrivan.launcher.url.ApiUrls;

class SubjectListLoader extends BaseLoader<SubjectListRet>{
    final SpecialListFragment owner;

    public SubjectListLoader(SpecialListFragment owner, com.android.volley.RequestQueue requestQueue) { 
        super(requestQueue, SubjectListRet.class);
        this.owner = owner;
    }

    @Override
    public String getPageUrl(int page) {
        return ApiUrls.subjectRecommendUrl(36, page);
    }

    @Override
    public int getPageCount() {
        return 24;
    }
}
