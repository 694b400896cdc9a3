/*
 * D-pad grid that lays out only the rows in view. Every row has the height of item 0, and a
 * vertical offset scrolls the content. Arrow keys change mCurrSelection, and offsetFor computes
 * the offset that shows the new item. A ValueAnimator then slides mOffset toward mTargetOffset,
 * while ObjectAnimators move the focus frame to the item. Adapter changes, column changes and
 * setSelectionSilent only set flags and request layout. onLayout then runs layoutChildren, which
 * rebuilds the children and tells OnScrollListener. Views that leave the screen go to a scrap list
 * and return to the adapter as convertView.
 */
package android.support.v4.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Grid for the D-pad: rows of mColumnCount equal items, a selection moved by the arrow keys, a
 * focus frame (FocusWrapper.focus) moved over the selected item, and OK/ENTER as item click.
 */
public class StaggeredGridView extends AdapterView<ListAdapter> {

    /**
     * This class reports only states 0 and 2 through setScrollState. onScroll is called after
     * every layout that has items.
     */
    public interface OnScrollListener {
        /** totalItemCount is the adapter count, so total - (first + visible) is what is left below. */
        void onScroll(ViewGroup parent, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        /** 0 idle, 1 touch scroll, 2 fling */
        void onScrollStateChanged(ViewGroup parent, int scrollState);
    }

    private ListAdapter mAdapter;
    private OnScrollListener mOnScrollListener;
    /**
     * The focus frame lives in another parent, so its position is converted through window
     * locations.
     */
    private FocusWrapper mFocusWrapper;
    /**
     * Used as a divisor throughout, so it must be at least 1.
     */
    private int mColumnCount = 1;
    /**
     * Recomputed on every layout from the grid width.
     */
    private int mColumnWidth;
    /**
     * The vertical margin is the gap between rows and part of the row height; the horizontal
     * margin is the gap between columns.
     */
    private int mVerticalMargin;
    private int mHorizontalMargin;
    /**
     * Stays 0 until set, so count >= mTotalCount holds by default and DOWN on the last row
     * bounces.
     */
    private int mTotalCount;
    private float mActionFactor;
    private boolean mCanBounce = true;
    /**
     * Remembered so setAdapter and the data observer can reapply it through the base class.
     */
    private boolean mFocusable;
    /**
     * Adapter position of child 0. After a layout with items it is always a multiple of
     * mColumnCount.
     */
    private int mFirstPosition;
    /** scroll offset of the content, and the offset a running scroll ends at */
    private int mOffset;
    private int mTargetOffset;
    private int mScrollState;
    /**
     * Makes the next layout drop all current children without recycling them, so every position is
     * bound again.
     */
    private boolean mDataChanged;
    /**
     * Makes the next layout recompute the offset for mCurrSelection and snap the focus frame
     * there.
     */
    private boolean mSyncSelection;
    /**
     * Non-null only while a scroll animation runs. Meanwhile layoutChildren leaves both offsets as
     * they are.
     */
    private ValueAnimator mScrollAnimator;
    private Animator mFocusAnimator;
    /**
     * Views handed back to the adapter as convertView, last in, first out.
     */
    private ArrayList<View> mScrapViews = new ArrayList<View>();

    /**
     * Measured height of item 0, used as the height of every row. 0 means measure again on the
     * next layout.
     */
    protected int mItemHeight;
    /** adapter position of the selected item */
    protected int mCurrSelection;
    /** index of the selected item among the children */
    protected int mRectSelection;

    /**
     * The selection is clamped to the new count. An empty adapter gives 0, and onKeyDown then
     * ignores the keys.
     */
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            int count = mAdapter.getCount();
            if (mCurrSelection >= count) {
                mCurrSelection = Math.max(0, count - 1);
            }
            // Reapplies the remembered focusable flag through the base class directly, leaving
            // mFocusable unchanged.
            StaggeredGridView.super.setFocusable(mFocusable);
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items never take focus; the grid itself holds focus and handles every key.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setFocusable(true);
    }

    @Override
    public void setFocusable(boolean focusable) {
        mFocusable = focusable;
        super.setFocusable(focusable);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // Views and scrap of the old adapter are dropped. mItemHeight is reset so item 0 of the
        // new adapter is measured.
        removeAllViewsInLayout();
        mScrapViews.clear();
        mFirstPosition = 0;
        mItemHeight = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        setSelectionSilent(0);
        super.setFocusable(mFocusable);
    }

    @Override
    public View getSelectedView() {
        // Null when the selected item has no child, that is, when it lies outside the rows laid
        // out.
        return getChildAt(mCurrSelection - mFirstPosition);
    }

    @Override
    public void setSelection(int position) {
        setSelectionSilent(position);
    }

    /**
     * Selects the item without animation; the grid scrolls to it on the next layout.
     */
    public void setSelectionSilent(int position) {
        // Cancelling runs the scroll animator's end listener, which clears mScrollAnimator and
        // reports state 0 before the selection changes.
        resetMotionTrail();
        mCurrSelection = position;
        mSyncSelection = true;
        requestLayout();
    }

    public void scrollAndSetSelectionToPointItem(int position) {
        setSelectionSilent(position);
    }

    /**
     * Stops the running scroll and focus frame animations where they are.
     */
    public void resetMotionTrail() {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        if (mFocusAnimator != null) {
            mFocusAnimator.cancel();
        }
        mTargetOffset = mOffset;
    }

    /**
     * The listener hears the present window at once, so binding it can ask for the first page.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
        // The listener must not be null, since it is called at once.
        listener.onScroll(this, mFirstPosition, getChildCount(), mAdapter == null ? 0 : mAdapter.getCount());
    }

    public void setFocusWrapper(FocusWrapper focusWrapper) {
        // A resId of -1 keeps the frame's current background. The frame is visible only while the
        // grid holds focus.
        mFocusWrapper = focusWrapper;
        if (focusWrapper.focus != null) {
            if (focusWrapper.resId != -1) {
                focusWrapper.focus.setBackgroundResource(focusWrapper.resId);
            }
            focusWrapper.focus.setVisibility(isFocused() ? VISIBLE : INVISIBLE);
        }
    }

    public void setColumnCount(int columnCount) {
        mColumnCount = columnCount;
        mItemHeight = 0;
        // Positions move to other cells, so the next layout drops every child and measures item 0
        // again.
        mDataChanged = true;
        requestLayout();
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    public void setItemMargin(int vertical, int horizontal) {
        mVerticalMargin = vertical;
        mHorizontalMargin = horizontal;
        requestLayout();
    }

    /**
     * Returns only the vertical margin.
     */
    protected int getItemMargin() {
        return mVerticalMargin;
    }

    /**
     * The number of items on the server; while the adapter holds fewer, DOWN on the last row waits
     * for the next page instead of bouncing.
     */
    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    /**
     * Part of the item height of the next row that is kept in view when the grid scrolls.
     */
    public void setActionFactor(float actionFactor) {
        mActionFactor = actionFactor;
    }

    public void setCanBounce(boolean canBounce) {
        mCanBounce = canBounce;
    }

    protected boolean bounceEnable() {
        return mCanBounce;
    }

    /**
     * Whether the selection is on the top row (up) or on the last row with nothing more to load.
     */
    public boolean canBounce(boolean up) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (up) {
            // Example: with 4 columns, positions 0 to 3 form the top row.
            return mCurrSelection < mColumnCount;
        }
        // Example: count 10 and 4 columns put the last row at index (10-1)/4 = 2. Selection 8 is
        // on it, but it bounces only once every item is loaded.
        return mCurrSelection / mColumnCount >= (count - 1) / mColumnCount && count >= mTotalCount;
    }

    public int getFirstPosition() {
        return mFirstPosition;
    }

    protected boolean hasChildren() {
        return getChildCount() > 0;
    }

    public int getFocusSmoothDuration(int distance) {
        // 150 ms plus 1 ms per 5 px; for example, 500 px takes 250 ms.
        return 150 + distance / 5;
    }

    protected void smoothScrollBy(int dx, int dy, int duration) {
        // dx is ignored. dy is added to the target offset rather than the current one, so quick
        // repeated calls add up before clamping.
        scrollOffsetTo(clampOffset(mTargetOffset + dy), duration);
    }

    /**
     * Moves the focus frame to the child at childIndex and selects its item.
     */
    protected void moveFocusViewTo(int childIndex, int duration) {
        // childIndex counts from mFirstPosition. The grid does not scroll; only the frame moves at
        // the current target offset.
        mRectSelection = childIndex;
        mCurrSelection = mFirstPosition + childIndex;
        moveFocusView(mTargetOffset, duration);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // With no items or no children, every key goes to the default handling.
        if (count == 0 || !hasChildren()) {
            return super.onKeyDown(keyCode, event);
        }
        int columns = mColumnCount;
        int selection = mCurrSelection;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // At column 0, false lets the key travel on through the view tree.
                if (selection % columns > 0) {
                    moveSelection(selection - 1);
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // RIGHT also stops at the last item of a short last row.
                if (selection % columns < columns - 1 && selection + 1 < count) {
                    moveSelection(selection + 1);
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (selection >= columns) {
                    moveSelection(selection - columns);
                    return true;
                }
                // On the top row, UP bounces the frame, or returns false when bouncing is off.
                return bounce(true);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (selection / columns < (count - 1) / columns) {
                    // DOWN into a short last row lands on the last item. For example, count 10, 4
                    // columns and selection 6 give min(10, 9) = 9.
                    moveSelection(Math.min(selection + columns, count - 1));
                    return true;
                }
                // the next page is on its way
                if (count < mTotalCount) {
                    return true;
                }
                return bounce(false);
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // The view passed along is null if the selected item has no child.
                performItemClick(getSelectedView(), selection, mAdapter.getItemId(selection));
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean bounce(boolean up) {
        if (!bounceEnable()) {
            return false;
        }
        View focus = mFocusWrapper == null ? null : mFocusWrapper.focus;
        if (focus != null) {
            float y = focus.getY();
            float distance = up ? -mVerticalMargin - 10 : mVerticalMargin + 10;
            // Moves the frame out by the row gap plus 10 px and back to where it was, over 200 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(focus, "y", y, y + distance, y);
            animator.setDuration(200);
            animator.start();
        }
        return true;
    }

    private void moveSelection(int position) {
        mCurrSelection = position;
        int offset = offsetFor(position);
        // The frame moves first and its duration drives the scroll, so the frame and the rows
        // arrive together.
        int duration = moveFocusView(offset, -1);
        scrollOffsetTo(offset, duration);
        // Child index the item will have once rows start at offset / rowHeight. For example, 3
        // columns, rowHeight 200, offset 450 and position 10 give 10 - 2*3 = 4.
        mRectSelection = position - offset / getRowHeight() * mColumnCount;
    }

    /**
     * The smallest change of the target offset that shows the item at position, with
     * mActionFactor of an item height to spare.
     */
    private int offsetFor(int position) {
        // Example: item 200 and margin 20 make rowHeight 220. Position 9 in 4 columns is on row 2,
        // so top is 440. With inner 500, factor 0.25 (spare 50) and target 0, the bottom check
        // gives 440+200+50-500 = 190 before clamping.
        int top = position / mColumnCount * getRowHeight();
        int inner = getHeight() - getPaddingTop() - getPaddingBottom();
        int spare = (int) (mItemHeight * mActionFactor);
        int offset = mTargetOffset;
        if (top - spare < offset) {
            offset = top - spare;
        } else if (top + mItemHeight + spare > offset + inner) {
            offset = top + mItemHeight + spare - inner;
        }
        return clampOffset(offset);
    }

    private int getRowHeight() {
        // At least 1 to avoid dividing by zero before mItemHeight has been measured.
        return Math.max(1, mItemHeight + mVerticalMargin);
    }

    private int clampOffset(int offset) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // The row count is rounded up, and the trailing margin is removed from the content. For
        // example, count 10 in 4 columns gives 3 rows and 3*220-20 = 640. With inner 500 the
        // maximum is 140, so the 190 above becomes 140.
        int rows = (count + mColumnCount - 1) / mColumnCount;
        int content = rows * getRowHeight() - mVerticalMargin;
        int max = Math.max(0, content - (getHeight() - getPaddingTop() - getPaddingBottom()));
        return Math.max(0, Math.min(offset, max));
    }

    private void setScrollState(int state) {
        if (mScrollState != state) {
            mScrollState = state;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    private void scrollOffsetTo(int offset, int duration) {
        // The field is cleared before cancel, so the old animator's end listener no longer
        // matches. It then does not report idle while a new scroll starts.
        ValueAnimator running = mScrollAnimator;
        mScrollAnimator = null;
        if (running != null) {
            running.cancel();
        }
        mTargetOffset = offset;
        // No distance or no duration means jump at once, lay out and report idle.
        if (offset == mOffset || duration <= 0) {
            mOffset = offset;
            layoutChildren();
            setScrollState(0);
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mOffset, offset);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame lays out again at the interpolated offset, adding and dropping rows
                // as they cross the edges.
                mOffset = (Integer) animation.getAnimatedValue();
                layoutChildren();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the animator still in the field clears it and reports idle.
                if (mScrollAnimator == animator) {
                    mScrollAnimator = null;
                    setScrollState(0);
                }
            }
        });
        mScrollAnimator = animator;
        setScrollState(2);
        animator.start();
    }

    /**
     * Places the focus frame around the selected item as it stands at the given offset, around the
     * child view encircleId when one is set. A negative duration is taken from the distance.
     * Returns the duration used.
     */
    private int moveFocusView(int offset, int duration) {
        View focus = mFocusWrapper == null ? null : mFocusWrapper.focus;
        // The frame is hidden when there is nothing to frame or the grid lacks focus. A duration
        // is still returned so the scroll can run.
        if (focus == null || getChildCount() == 0 || !isFocused()) {
            if (focus != null) {
                focus.setVisibility(INVISIBLE);
            }
            return duration < 0 ? getFocusSmoothDuration(0) : duration;
        }
        // The cell is computed from grid arithmetic and the given offset. This places the frame
        // where the item will be, even before its child exists.
        int left = getPaddingLeft() + mCurrSelection % mColumnCount * (mColumnWidth + mHorizontalMargin);
        int top = getPaddingTop() + mCurrSelection / mColumnCount * getRowHeight() - offset;
        int width = mColumnWidth;
        int height = mItemHeight;
        // The encircled view's size and offsets are read from child 0 and added to the selected
        // item's cell. The loop walks up from the target to the item, summing each parent's left
        // and top.
        View item = getChildAt(0);
        View target = mFocusWrapper.encircleId == -1 ? null : item.findViewById(mFocusWrapper.encircleId);
        if (target != null) {
            width = target.getWidth();
            height = target.getHeight();
            for (View v = target; v != item; v = (View) v.getParent()) {
                left += v.getLeft();
                top += v.getTop();
            }
        }
        // The background padding enlarges the frame so its drawn border sits outside the item.
        Rect padding = new Rect();
        Drawable background = focus.getBackground();
        if (background != null) {
            background.getPadding(padding);
        }
        int[] gridLocation = new int[2];
        int[] parentLocation = new int[2];
        getLocationInWindow(gridLocation);
        ((View) focus.getParent()).getLocationInWindow(parentLocation);
        // Converts from the grid's coordinates to those of the frame's parent. For example, grid
        // at x 100 and parent at x 0 add 100.
        float x = gridLocation[0] - parentLocation[0] + left - padding.left;
        float y = gridLocation[1] - parentLocation[1] + top - padding.top;
        width += padding.left + padding.right;
        height += padding.top + padding.bottom;
        // Layout params change only when the size changes, since setting them requests a new
        // layout.
        if (mFocusWrapper.width != width || mFocusWrapper.height != height) {
            mFocusWrapper.width = width;
            mFocusWrapper.height = height;
            ViewGroup.LayoutParams lp = focus.getLayoutParams();
            lp.width = width;
            lp.height = height;
            focus.setLayoutParams(lp);
        }
        focus.setVisibility(VISIBLE);
        // The old animation is stopped so the new one starts from where the frame stands now.
        if (mFocusAnimator != null) {
            mFocusAnimator.cancel();
        }
        if (duration < 0) {
            // Example: a jump of 300 px takes 150 + 60 = 210 ms.
            duration = getFocusSmoothDuration((int) Math.hypot(x - focus.getX(), y - focus.getY()));
        }
        if (duration == 0) {
            focus.setX(x);
            focus.setY(y);
        } else {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(focus, "x", focus.getX(), x),
                    ObjectAnimator.ofFloat(focus, "y", focus.getY(), y));
            set.setDuration(duration);
            set.setInterpolator(new DecelerateInterpolator());
            mFocusAnimator = set;
            set.start();
        }
        return duration;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // On gaining focus the frame snaps onto the selection; on losing it the frame is hidden.
        moveFocusView(mTargetOffset, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The grid takes only what the parent allows; its content never enlarges it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The flags are read before layoutChildren clears them.
        boolean moveFocus = changed || mDataChanged || mSyncSelection;
        layoutChildren();
        if (moveFocus) {
            // The selection's child index is recomputed against the new first position.
            mRectSelection = mCurrSelection - mFirstPosition;
            moveFocusView(mTargetOffset, 0);
        }
    }

    private View newView(int position) {
        // The most recently scrapped view is reused first.
        View convertView = mScrapViews.isEmpty() ? null : mScrapViews.remove(mScrapViews.size() - 1);
        return mAdapter.getView(position, convertView, this);
    }

    private void measureItem(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int heightSpec = lp != null && lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Width is exactly one column. A fixed lp.height is exact; otherwise the height is
        // unspecified.
        child.measure(MeasureSpec.makeMeasureSpec(mColumnWidth, MeasureSpec.EXACTLY), heightSpec);
    }

    /**
     * Lays out the rows visible at the current offset and at the target offset. Views of positions
     * already shown stay attached and are only moved; after a data change the shown views are
     * dropped, not reused, and every position is bound again.
     */
    private void layoutChildren() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        int childCount = getChildCount();
        View[] children = new View[childCount];
        SparseArray<View> oldViews = new SparseArray<View>();
        for (int i = 0; i < childCount; i++) {
            children[i] = getChildAt(i);
            // Old children are keyed by adapter position, so each can be matched to its position
            // after the window moves.
            oldViews.put(mFirstPosition + i, children[i]);
        }
        // Views are detached rather than removed, so those kept are only reattached.
        detachAllViewsFromParent();
        // After a data change, old views are discarded. With no items or no width yet, they go to
        // scrap.
        if (mDataChanged || count == 0 || getWidth() == 0) {
            for (View child : children) {
                removeDetachedView(child, false);
                if (!mDataChanged) {
                    mScrapViews.add(child);
                }
            }
            oldViews.clear();
        }
        mDataChanged = false;
        // With nothing to show, both offsets reset and moveFocusView hides the frame, since there
        // are no children.
        if (count == 0 || getWidth() == 0) {
            mFirstPosition = 0;
            mOffset = mTargetOffset = 0;
            moveFocusView(0, 0);
            return;
        }
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: width 1000, no padding, 4 columns and margin 20 give (1000-60)/4 = 235.
        mColumnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()
                - (mColumnCount - 1) * mHorizontalMargin) / mColumnCount;
        if (mItemHeight == 0) {
            View first = oldViews.get(0);
            // When item 0 has no child, it is built only to be measured and then put into scrap,
            // so the next newView reuses it.
            if (first == null) {
                first = newView(0);
                mScrapViews.add(first);
            }
            measureItem(first);
            mItemHeight = first.getMeasuredHeight();
        }
        if (mSyncSelection) {
            mSyncSelection = false;
            // A baseline of 0 makes offsetFor measure from the top. An item on the first screen
            // gets offset 0; a lower item ends up near the bottom edge with the spare below it.
            mTargetOffset = 0;
            mOffset = mTargetOffset = offsetFor(mCurrSelection);
        }
        // While not animating, both offsets are clamped to the content, for example after the
        // adapter shrinks.
        if (mScrollAnimator == null) {
            mOffset = mTargetOffset = clampOffset(mTargetOffset);
        }
        int rowHeight = getRowHeight();
        // Rows from both offsets are laid out, so rows sliding in already exist. Example:
        // rowHeight 220, mOffset 0, target 140 and inner 500 cover rows 0 to (140+499)/220 = 2.
        int firstRow = Math.min(mOffset, mTargetOffset) / rowHeight;
        int lastRow = (Math.max(mOffset, mTargetOffset) + innerHeight - 1) / rowHeight;
        mFirstPosition = firstRow * mColumnCount;
        int end = Math.min(count, (lastRow + 1) * mColumnCount);
        for (int position = mFirstPosition; position < end; position++) {
            View child = oldViews.get(position);
            if (child != null) {
                oldViews.remove(position);
                // Kept views are reattached in position order without being added again.
                attachViewToParent(child, -1, child.getLayoutParams());
            } else {
                child = newView(position);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                addViewInLayout(child, -1, lp == null ? generateDefaultLayoutParams() : lp, true);
            }
            measureItem(child);
            int left = getPaddingLeft() + position % mColumnCount * (mColumnWidth + mHorizontalMargin);
            int top = getPaddingTop() + position / mColumnCount * rowHeight - mOffset;
            // Each child keeps its own measured height, but rows are spaced by mItemHeight plus
            // the margin.
            child.layout(left, top, left + mColumnWidth, top + child.getMeasuredHeight());
        }
        // Whatever old views are left no longer fit in the window and go to scrap.
        for (int i = 0; i < oldViews.size(); i++) {
            removeDetachedView(oldViews.valueAt(i), false);
            mScrapViews.add(oldViews.valueAt(i));
        }
        invalidate();
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(this, mFirstPosition, getChildCount(), count);
        }
    }
}
