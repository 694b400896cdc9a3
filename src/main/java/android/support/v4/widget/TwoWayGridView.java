/*
 * Lays out a ListAdapter's items as a vertical grid of equal cells and scrolls it by a pixel
 * offset, mOffset. setAdapter and the data observer reset or flag state and request layout;
 * onLayout and every frame of smoothScrollBy's animator call layoutChildren. layoutChildren
 * recomputes the column width and the visible range from mOffset, keeps the views of positions
 * still shown and removes the rest. Row height is measured from item 0 only and is then used for
 * every row until setAdapter resets it.
 */
package android.support.v4.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;

import com.syrivan.launcher.StyleableIds;

/**
 * Vertical grid of numColumns columns scrolled by pixels. It takes no keys itself; a scroll moves
 * the children without a new layout pass, so onLayout only runs for real layout changes.
 */
public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private int mNumColumns;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private int mColumnWidth;
    private int mRowHeight;
    private int mFirstPosition;
    private int mSelectedPosition;
    private int mOffset;
    /**
     * Set by the observer so the next layoutChildren throws away every kept view instead of moving
     * it.
     */
    private boolean mDataChanged;
    private boolean mSyncSelection;
    private ValueAnimator mScrollAnimator;

    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.TwoWayGridView);
        mHorizontalSpacing = a.getDimensionPixelOffset(StyleableIds.TwoWayGridView_horizontalSpacing, 0);
        mVerticalSpacing = a.getDimensionPixelOffset(StyleableIds.TwoWayGridView_verticalSpacing, 0);
        // At least one column, which the divisions in clampOffset and layoutChildren rely on.
        mNumColumns = Math.max(1, a.getInt(StyleableIds.TwoWayGridView_numColumns, 1));
        a.recycle();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // Old views belong to the previous adapter; a zero row height makes layoutChildren measure
        // item 0 of the new one.
        removeAllViewsInLayout();
        mFirstPosition = 0;
        mRowHeight = 0;
        mOffset = 0;
        mSelectedPosition = 0;
        requestLayout();
    }

    public int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public int getFirstVisiblePosition() {
        return mFirstPosition;
    }

    public int getLastVisiblePosition() {
        // With no children this gives mFirstPosition - 1.
        return mFirstPosition + getChildCount() - 1;
    }

    public View getSelectedView() {
        // Gives null when the selected position is not among the laid-out children.
        return getChildAt(mSelectedPosition - mFirstPosition);
    }

    /**
     * Selects the item and, on the next layout, scrolls its row to the top when it is not fully in
     * view.
     */
    public void setSelection(int position) {
        mSelectedPosition = position;
        mSyncSelection = true;
        requestLayout();
    }

    /**
     * Scrolls the content up by distance pixels (down when negative) over duration ms.
     */
    public void smoothScrollBy(int distance, int duration) {
        // Cancelling first stops two animators from writing mOffset at once.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // The target is clamped against the row height and view height known now.
        mScrollAnimator = ValueAnimator.ofInt(mOffset, clampOffset(mOffset + distance));
        mScrollAnimator.setDuration(duration);
        mScrollAnimator.setInterpolator(new DecelerateInterpolator());
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Integer) animation.getAnimatedValue();
                layoutChildren();
            }
        });
        mScrollAnimator.start();
    }

    private int clampOffset(int offset) {
        // Rounds the row count up, e.g. 10 items in 3 columns give 4 rows; with row height 100,
        // spacing 10 and inner height 300, content is 430 and the largest offset 130.
        int rows = (getCount() + mNumColumns - 1) / mNumColumns;
        int content = rows * (mRowHeight + mVerticalSpacing) - mVerticalSpacing;
        int max = Math.max(0, content - (getHeight() - getPaddingTop() - getPaddingBottom()));
        return Math.max(0, Math.min(offset, max));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void measureItem(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // A fixed layout height is enforced; otherwise the child picks its own height. Width is
        // always the column width.
        int heightSpec = lp != null && lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(MeasureSpec.makeMeasureSpec(mColumnWidth, MeasureSpec.EXACTLY), heightSpec);
    }

    /**
     * Lays out the rows visible at mOffset; views of positions already shown are kept and moved.
     */
    private void layoutChildren() {
        int count = getCount();
        int childCount = getChildCount();
        View[] children = new View[childCount];
        SparseArray<View> oldViews = new SparseArray<View>();
        // Children sit in position order from mFirstPosition, so index i maps to position
        // mFirstPosition + i.
        for (int i = 0; i < childCount; i++) {
            children[i] = getChildAt(i);
            oldViews.put(mFirstPosition + i, children[i]);
        }
        // Detaching all lets kept views be re-attached in the new order; views left over are
        // removed at the end.
        detachAllViewsFromParent();
        // After a data change positions may no longer match their views, so nothing is kept.
        if (mDataChanged || count == 0 || getWidth() == 0) {
            for (View child : children) {
                removeDetachedView(child, false);
            }
            oldViews.clear();
        }
        mDataChanged = false;
        if (count == 0 || getWidth() == 0) {
            mFirstPosition = 0;
            return;
        }
        // E.g. width 1000, padding 20 each side, 3 columns, spacing 10: (960 - 20) / 3 = 313;
        // leftover pixels stay unused.
        mColumnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()
                - (mNumColumns - 1) * mHorizontalSpacing) / mNumColumns;
        // Item 0's shown view is reused for measuring if present; a freshly built one is kept in
        // first and placed at position 0 below.
        View first = oldViews.get(0);
        if (mRowHeight == 0) {
            if (first == null) {
                first = mAdapter.getView(0, null, this);
            }
            measureItem(first);
            mRowHeight = first.getMeasuredHeight();
        }
        // The floor of 1 keeps the divisions below away from zero when items measure zero height
        // with no spacing.
        int rowHeight = Math.max(1, mRowHeight + mVerticalSpacing);
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (mSyncSelection) {
            mSyncSelection = false;
            // E.g. position 7 in 3 columns with rowHeight 110 has top 220; if that row is not
            // fully within the inner height, the offset jumps to 220.
            int top = mSelectedPosition / mNumColumns * rowHeight;
            if (top < mOffset || top + mRowHeight > mOffset + innerHeight) {
                mOffset = top;
            }
        }
        // A running animator already yields clamped values; otherwise the offset is clamped, as
        // after the data shrinks.
        if (mScrollAnimator == null || !mScrollAnimator.isRunning()) {
            mOffset = clampOffset(mOffset);
        }
        // E.g. mOffset 250, rowHeight 110, 3 columns, inner height 300: first is 6 and end ((549 /
        // 110) + 1) * 3 = 15, so positions 6 to 14, capped at count.
        mFirstPosition = mOffset / rowHeight * mNumColumns;
        int end = Math.min(count, ((mOffset + innerHeight - 1) / rowHeight + 1) * mNumColumns);
        for (int position = mFirstPosition; position < end; position++) {
            View child = oldViews.get(position);
            if (child != null) {
                oldViews.remove(position);
                attachViewToParent(child, -1, child.getLayoutParams());
            } else {
                child = position == 0 && first != null ? first : mAdapter.getView(position, null, this);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // Passing true adds the view without requesting another layout from inside layout.
                addViewInLayout(child, -1, lp == null ? generateDefaultLayoutParams() : lp, true);
            }
            measureItem(child);
            int left = getPaddingLeft() + position % mNumColumns * (mColumnWidth + mHorizontalSpacing);
            // The offset is subtracted so the top row can be partly scrolled out; the cell's
            // height is the child's own measured height.
            int top = getPaddingTop() + position / mNumColumns * rowHeight - mOffset;
            child.layout(left, top, left + mColumnWidth, top + child.getMeasuredHeight());
        }
        // Views still here belong to positions that left the visible range.
        for (int i = 0; i < oldViews.size(); i++) {
            removeDetachedView(oldViews.valueAt(i), false);
        }
        // Needed because animator frames redraw without a layout pass.
        invalidate();
    }
}
