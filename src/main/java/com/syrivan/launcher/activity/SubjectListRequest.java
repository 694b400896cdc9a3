/*
 * Paged loader for recommended subjects, whose page URL depends only on the page number passed in,
 * with no keyword or extra parameters.
 */
package com.syrivan.launcher.activity;

import com.syrivan.content.loader.BaseLoader;
import com.syrivan.launcher.model.SubjectListRet;
import com.syrivan.launcher.url.ApiUrls;

class SubjectListRequest extends BaseLoader<SubjectListRet> {

    final SpecialBankActivity activity;

    public SubjectListRequest(SpecialBankActivity activity, com.android.volley.RequestQueue queue) {
        super(queue, SubjectListRet.class);
        this.activity = activity;
    }

    @Override
    public String getPageUrl(int pageNum) {
        // The URL asks for 36 per page, while getPageCount reports 24.
        return ApiUrls.subjectRecommendUrl(36, pageNum);
    }

    @Override
    public int getPageCount() {
        return 24;
    }

}
