/*
 * Reacts to the goods flow switching page. It ends the analytics timing event for the previous tab
 * and starts one for the new tab, then sets guides, focus, detail progress and the "more"
 * indicator for the page. Finally it stores the page as the fragment's mode. Pages follow the
 * adapter's order: 0 is the introduction, 1 the detail and 2 the recommendations.
 */
package com.syrivan.launcher.fragment;

import android.support.v4.widget.ViewFlow.ViewSwitchListener;
import android.util.Log;
import android.view.View;

import com.syrivan.launcher.model.Movie;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

class GoodsViewSwitchListener implements ViewSwitchListener {
    final GoodsFragment owner;

    GoodsViewSwitchListener(GoodsFragment owner){
        this.owner=owner;
    }

    @Override
    public void onSwitched(View view, int position) {
        // lastSelected is negative until the first switch, so no end event is sent then; tabNames
        // is indexed by page position.
        if(owner.lastSelected>=0){
            MobclickAgent.onEventEnd(owner.getActivity(),
                    "boutique", 
                    GoodsFragment.tabNames[owner.lastSelected]); 
        }
        owner.lastSelected=position;
        MobclickAgent.onEventBegin(owner.getActivity(), "boutique",
                GoodsFragment.tabNames[owner.lastSelected]);
        // Analytics are recorded even when there are no boutiques; everything below needs the
        // current boutique.
        if(owner.boutiques==null||owner.boutiques.size()<=0){
            return;
        }
        boolean hasDetail=false;
        // movies may be null; the detail is enabled only when the current boutique has related
        // movies.
        List<Movie> movies = owner.boutiques.get(owner.currentIndex).getRelationdid();
        if(movies!=null&&movies.size()>0){
            hasDetail=true;
            owner.detailEnabled=true;
        }else{
            owner.detailEnabled=false;
        }
        if (position != 0) {
            owner.leftGuide.setVisibility(View.GONE);
            owner.rightGuide.setVisibility(View.GONE);
            owner.setIndicatorFocusable(false);
        }else{
            owner.setIndicatorFocusable(true);
            owner.setGuideVisibility(true);
            // mode still holds the previous page here, so focus moves to the intro view only when
            // coming back from page 2.
            if(!owner.introduceView.hasFocus()&&owner.mode==2){
                owner.introduceView.requestFocus();
            }
            // Removing before re-posting keeps a single pending hide, so the guides disappear 7000
            // ms after the latest arrival on page 0.
            owner.handler.removeMessages(0x100001);
            owner.handler.sendEmptyMessageDelayed(0x100001, 7000);
        }
        owner.mode = position;
        Log.d(owner.tag, "onSwitched:mPosition:" + owner.mode);
        if(position==1){
            owner.goodsDetail.setProgess(owner.boutiques.get(owner.currentIndex));
        }else{
            // Any page other than the detail resets the detail progress.
            owner.goodsDetail.resetProgress(); 
        }
        // Page 2 hands the related movies (possibly null) to the recommendations and hides "more";
        // page 1 shows "more" only when related movies exist; page 0 always shows it.
        if(position==2){
            owner.recommentFragment.setMovies(movies);
            owner.setMoreVisibility(false);
        }else if(position==1){
            owner.setMoreVisibility(hasDetail);
        }else{
            owner.setMoreVisibility(true);
        }
    }

    @Override
    public void onReciprocateSwitched(View view, int position) {
    }
}
