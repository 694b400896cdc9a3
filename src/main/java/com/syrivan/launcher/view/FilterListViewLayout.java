/*
 * Horizontal row of wheel lists, one column per filter type, that reports the chosen index of
 * every column as a single list. setFilters inflates the columns, and setUpData gives each wheel
 * an adapter over its entity's union and moves it to the stored index. Clicking a wheel's current
 * item writes its index into selectedIndexes at that column and sends the whole list to the
 * index-change listener. Each focus change asks the focus listener to slide to the focused view's
 * window position.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.support.v4.widget.WheelListView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syrivan.launcher.R;
import com.syrivan.launcher.adapter.FilterListAdapter;
import com.syrivan.launcher.model.FilterEntity;

import java.util.ArrayList;
import java.util.List;

public class FilterListViewLayout extends LinearLayout {
	String logTag = "FilterListViewLayout";
	private MoveFocusListener moveFocusListener;
	List<WheelListView> wheelListViews = new ArrayList<WheelListView>();
	private List<FilterListAdapter> adapters = new ArrayList<FilterListAdapter>();
	/**
	 * Holds one entry per column. A list passed to setFilters replaces this reference rather than
	 * being copied, so clicks update the caller's list.
	 */
	private List<Integer> selectedIndexes = new ArrayList<Integer>();
	/**
	 * The first focus move is instant; later ones animate over focusScrollDuration milliseconds.
	 */
	private boolean initialFocus = true;
	private WheelListView.OnCurItemClickListener itemClickListener = new ItemClickListener();
	private LayoutInflater inflater;
	/**
	 * 焦点移动动画的执行时间
	 */
	private int focusScrollDuration = 350;

	/**
	 * 默认构造函数
	 * @param context
	 */
	public FilterListViewLayout(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
	}

	public FilterListViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflater = LayoutInflater.from(context);
		setOrientation(HORIZONTAL);
	}

	public FilterListViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.inflater = LayoutInflater.from(context);
	}
	

	private class ItemClickListener implements WheelListView.OnCurItemClickListener {
		@Override
		public void onCurItemClick(View v, int whichWheel, int index) {
			// The clicked item's grandparent is the inflated column view, so its index among this
			// layout's children is the column number. This holds only while the wheel sits
			// directly inside the column root.
			int i = FilterListViewLayout.this.indexOfChild((View) v.getParent().getParent());
			selectedIndexes.set(i, index);
			notifyIndexChanged(selectedIndexes);
		}
	}
	
	/**
	 * Builds one spare row from the item layout; the header and footer each need their own view,
	 * since a view can have only one parent.
	 */
	private View inflateHeaderFooter(WheelListView lv) {
		View item = inflater.inflate(R.layout.item_filter_list_adapter, lv, false);
		return item;
	}

	/**
	 * Change index notification
	 */
	private void notifyIndexChanged(List<Integer> indexes) {
		if(indexChangeListener!= null) {
			indexChangeListener.onIndexChanged(indexes);
		}
	}
	
	private void setUpData(List<FilterEntity> filterTypeList) {
		// An empty selectedIndexes means no earlier choice: every wheel starts at 0 and a 0 is
		// appended per column. Otherwise the list must already hold an entry for each column.
		int size = selectedIndexes.size();
		// Walks every column in wheelListViews, one per entry of filterTypeList; setFilters has
		// emptied wheelListViews and adapters before adding the columns.
		for(int j = 0; j < this.wheelListViews.size(); j++) {
			FilterListAdapter adapter = new FilterListAdapter(getContext(), filterTypeList.get(j).getUnion());
			wheelListViews.get(j).setAdapter(adapter);
			wheelListViews.get(j).setCurrentPositin(size == 0 ? 0 : selectedIndexes.get(j));
			wheelListViews.get(j).setSelection(size == 0 ? 0 : selectedIndexes.get(j));
			if (size == 0) selectedIndexes.add(0);
			adapters.add(adapter);
		}
	}

	public void setFilters(List<FilterEntity> filterTypeList,
			List<Integer> selectedIndexList) {
		// A null index list keeps the current one, so earlier choices are reused when only new
		// filters are passed.
		if(selectedIndexList != null) {
			this.selectedIndexes = selectedIndexList;
		}
		if (filterTypeList != null) {
			// A later call replaces the columns of the previous one.
			removeAllViews();
			wheelListViews.clear();
			adapters.clear();
			int size = filterTypeList.size();
			for (int i = 0; i < size; i++) {
				View v = inflater.inflate(R.layout.layout_film_filter_item, this, false);
				WheelListView lv = (WheelListView) v.findViewById(R.id.list_filter_type);
				lv.addHeaderView(inflateHeaderFooter(lv));
				lv.addFooterView(inflateHeaderFooter(lv));
				this.addView(v);
				// The last column hides its divider line.
				if (i == size - 1) {
					v.findViewById(R.id.v_line_type).setVisibility(View.GONE);
				}
				lv.setOnCurItemClickListener(itemClickListener);
				wheelListViews.add(lv);
			}
		}
		
		if(filterTypeList != null && filterTypeList.size() > 0) {
			setUpData(filterTypeList);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		int[] location = new int[2];
		// The focused view's window coordinates are sent with null scales and a translation of 0.
		focused.getLocationInWindow(location);
		if (moveFocusListener != null) {
			int duration = initialFocus == true ? 0 : focusScrollDuration;
			moveFocusListener.animateTo(location, null, duration, 0);
			initialFocus = false;
		}
	}

	public void setMoveFocusViewInterface(MoveFocusListener listener) {
		moveFocusListener = listener;
	}
	
	private OnIndexChangeListener indexChangeListener;
	public void setOnIndexChangeListener(OnIndexChangeListener l) {
		indexChangeListener = l;
	}
}
