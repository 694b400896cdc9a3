/*
 * Supplies exactly two views to FilmDetailActivity: position 0 inflates the detail fragment layout
 * and position 1 the goods recommendation layout. Each inflation also looks up the fragment with
 * the matching id through the activity's fragment manager and stores it on the activity. The
 * activity's fragment fields are therefore set only after the matching position has been built.
 */
package com.syrivan.launcher.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrivan.launcher.R;
import com.syrivan.launcher.fragment.FilmDetailFragment;
import com.syrivan.launcher.fragment.GoodsRecomment;

public class FilmDetailPagerAdapter extends BaseAdapter {

	final FilmDetailActivity activity;
	
	/**
	 * Position constants that getView compares against.
	 */
	private int typeDetail = 0;
	private int typeGoods = 1;

	private LayoutInflater inflater;

	public FilmDetailPagerAdapter(FilmDetailActivity activity, Context context) {
		this.activity = activity;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private View inflateGoodsRecomment(ViewGroup parent) {
		View view = inflater.inflate(R.layout.layout_goods_recomment1, parent, false);
		activity.goodsRecomment = (GoodsRecomment) activity.getFragmentManager().findFragmentById(R.id.goods);
		return view;
	}
	
	private View inflateDetailFragment(ViewGroup parent) {
		View view = inflater.inflate(R.layout.layout_detail_fragment, parent, false);
		activity.filmDetailFragment = (FilmDetailFragment) activity.getFragmentManager().findFragmentById(R.id.detail_fragment);
		return view;
	}
	
	@Override
	public int getCount() {
		return 2;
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
		// convertView is never reused. Positions 0 and 1 inflate a fresh layout on every call, and
		// any other position returns convertView unchanged.
		View view = convertView;
		if (position == typeDetail) {
			view = inflateDetailFragment(parent);
		} else if (position == typeGoods) {
			view = inflateGoodsRecomment(parent);
		}
		return view;
	}

}
