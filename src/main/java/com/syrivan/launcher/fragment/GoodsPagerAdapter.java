/*
 * Adapter supplying the three pages of the goods flow: page 0 holds the introduction, page 1 the
 * detail and page 2 the recommendations. Inflating a page also stores its key view on the owning
 * fragment (introduceView, goodsDetail, recommentFragment). The view switch listener reads those
 * fields, so a page has to be built before the fragment uses its field.
 */
package com.syrivan.launcher.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.view.GoodsDetail;
import com.syrivan.launcher.view.GoodsIntroduce;

public class GoodsPagerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final GoodsFragment owner;

    public GoodsPagerAdapter(GoodsFragment owner,Context context) {
        this.owner=owner;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=convertView;
        // Pages are inflated only when no recycled view is passed; a recycled view is returned as
        // is, and the owner's fields are not reassigned for it.
        if(view==null){
        if (position == 1) {
            view = inflater.inflate(R.layout.layout_goods_detail, parent, false);
            owner.goodsDetail = (GoodsDetail) view.findViewById(R.id.goods_detail_layout);
        } else if(position == 0){
            view = inflater.inflate(R.layout.layout_goods_content, parent, false);
            owner.introduceView = (GoodsIntroduce) view.findViewById(R.id.goods_film);
            owner.introduceView.setOnClickListener(owner.clickListener);
            TextView page = (TextView) view.findViewById(R.id.page);
        }else if(position==2){
            view=inflater.inflate(R.layout.layout_goods_recomment1, parent, false);
            // The recommendations page is a fragment declared in the inflated layout, found
            // through the fragment manager by R.id.goods.
            owner.recommentFragment = (GoodsRecomment) owner.getFragmentManager().findFragmentById(R.id.goods);
        }
        }
        return view;
    }
}
