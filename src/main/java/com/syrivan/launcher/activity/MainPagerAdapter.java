/*
 * Supplies MainActivity with three pages. Each page inflates its layout, then looks up the
 * fragment it hosts through the activity's fragment manager and gives it the activity's
 * flowIndicator. The goods and special pages also store their fragment back on the activity. A
 * position is matched against the activity's goodsIndex and topicIndex, and any other position
 * gets the bank page.
 */
package com.syrivan.launcher.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrivan.launcher.R;
import com.syrivan.launcher.fragment.BankPager;
import com.syrivan.launcher.fragment.GoodsFragment;
import com.syrivan.launcher.fragment.SpecialFragment;

public class MainPagerAdapter extends BaseAdapter {
	final MainActivity activity;
	private LayoutInflater inflater;

	public MainPagerAdapter(MainActivity activity, Context context) {
		this.activity = activity;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private View createGoodsView(ViewGroup parent) {
		// The fragment lookup comes after the inflate, so the page layout is already inflated when
		// R.id.goods_list is searched.
		View goodsView = this.inflater.inflate(R.layout.fragment_goods, parent, false);
		this.activity.goodsFragment = (GoodsFragment) this.activity.getFragmentManager().findFragmentById(R.id.goods_list);
		this.activity.goodsFragment.setFlowIndicator(this.activity.flowIndicator);
		return goodsView;
	}

	private View createSpecialView(ViewGroup parent) {
		View specialView = this.inflater.inflate(R.layout.layout_special, parent, false);
		this.activity.specialFragment = (SpecialFragment) this.activity.getFragmentManager().findFragmentById(R.id.special);
		this.activity.specialFragment.setFlowIndicator(this.activity.flowIndicator);
		return specialView;
	}

	private View createBankView(ViewGroup parent) {
		View bankView = this.inflater.inflate(R.layout.layout_bank_column, parent, false);
		BankPager bankPager = (BankPager) this.activity.getFragmentManager().findFragmentById(R.id.bp);
		// The bank pager gets the indicator as its key handler and is not stored on the activity,
		// unlike the other two pages.
		bankPager.setKeyHandler(this.activity.flowIndicator);
		return bankView;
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
		// convertView is ignored, so every call inflates a fresh view and repeats the fragment
		// lookup.
		return position == this.activity.goodsIndex ? this.createGoodsView(parent) : (position == this.activity.topicIndex ? this.createSpecialView(parent) : this.createBankView(parent));
	}
}
