package android.support.v4.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.Scroller;
import android.widget.SpinnerAdapter;

import com.syrivan.launcher.StyleableIds;
import com.syrivan.launcher.event.KeyEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of adapter views with the selected one in the center. LEFT and RIGHT move the
 * selection by one and slide the row over animationDuration ms; only the children that fit on
 * screen are built, so adapters may report a count as large as Integer.MAX_VALUE.
 */
public class EcoGallery extends EcoGalleryAdapterView<SpinnerAdapter> {

    /**
     * States are those of AbsListView.OnScrollListener: SCROLL_STATE_FLING while the row slides,
     * SCROLL_STATE_IDLE when it stops.
     */
    public interface OnScrollListener {
        void onScroll(ViewGroup parent, int firstVisible, int visibleCount, int totalCount);

        void onScrollStateChanged(ViewGroup parent, int state);
    }

    private SpinnerAdapter mAdapter;
    private final EcoGalleryDataObserver mDataObserver = new EcoGalleryDataObserver(this);
    boolean mDataChanged;
    /**
     * Children of the last layout by adapter position, while a layout runs.
     */
    private final SparseArray<View> mActiveViews = new SparseArray<View>();
    private final List<View> mRecycledViews = new ArrayList<View>();

    private int mGravity;
    private int mAnimationDuration;
    private float mUnselectedAlpha;
    private int mSpacing;
    /**
     * Set by a CENTER/ENTER press, so only a release that follows a press here clicks the item.
     */
    private boolean mIsonKeyDown;

    /**
     * Horizontal shift of the row from its resting place; the Scroller brings it back to 0.
     */
    private int mOffset;
    private final Scroller mScroller;
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private int mWidthMeasureSpec;
    private int mHeightMeasureSpec;

    private OnScrollListener mOnScrollListener;
    private KeyEventHandler mColumnFocusListener;

    /**
     * The selection listener hears of a new selection after the layout that made it, so views it
     * changes are measured again.
     */
    private final Runnable mSelectionNotifier = new Runnable() {
        @Override
        public void run() {
            checkSelectionChanged();
        }
    };

    public EcoGallery(Context context) {
        this(context, null);
    }

    public EcoGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EcoGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // getChildStaticTransformation is consulted only with this on.
        setStaticTransformationsEnabled(true);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.EcoGallery, defStyle, 0);
        mGravity = a.getInt(StyleableIds.EcoGallery_gravity, Gravity.CENTER_VERTICAL);
        mAnimationDuration = a.getInt(StyleableIds.EcoGallery_animationDuration, 400);
        mUnselectedAlpha = a.getFloat(StyleableIds.EcoGallery_unselectedAlphax, 1.0f);
        mSpacing = a.getDimensionPixelOffset(StyleableIds.EcoGallery_espacing, 0);
        mIsonKeyDown = a.getBoolean(StyleableIds.EcoGallery_isonkeydown, false);
        a.recycle();
    }

    @Override
    public SpinnerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataObserver);
        }
        // Views of the old adapter are not handed to the new one.
        removeAllViewsInLayout();
        mRecycledViews.clear();
        mFirstPosition = 0;
        // An empty or null adapter leaves nothing selected; otherwise the first item is selected.
        mSelectedPosition = adapter == null || adapter.getCount() == 0 ? INVALID_POSITION : 0;
        requestLayout();
    }

    public void setSelection(int position) {
        // A running slide is dropped, so the new selection sits in the center at once; a position
        // past the end is brought back in layoutChildren.
        mScroller.forceFinished(true);
        mOffset = 0;
        mSelectedPosition = position;
        requestLayout();
        invalidate();
    }

    public void setSpacing(int spacing) {
        mSpacing = spacing;
        requestLayout();
    }

    /**
     * Only the vertical part is used: TOP, BOTTOM or (default) CENTER_VERTICAL.
     */
    public void setGravity(int gravity) {
        mGravity = gravity;
        requestLayout();
    }

    public void setAnimationDuration(int animationDurationMillis) {
        mAnimationDuration = animationDurationMillis;
    }

    public void setUnselectedAlpha(float unselectedAlpha) {
        mUnselectedAlpha = unselectedAlpha;
    }

    public void setmIsonKeyDown(boolean isonKeyDown) {
        mIsonKeyDown = isonKeyDown;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * UP is handed to this handler, which takes the focus out of the gallery.
     */
    public void setOnColumnFocusChangeListener(KeyEventHandler listener) {
        mColumnFocusListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
            return move(-1);
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            return move(1);
        case KeyEvent.KEYCODE_DPAD_UP:
            if (mColumnFocusListener != null) {
                mColumnFocusListener.dispatchKey(event);
                return true;
            }
            break;
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            // This only records the press; the click comes on release in onKeyUp.
            mIsonKeyDown = true;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (mIsonKeyDown && mSelectedPosition != INVALID_POSITION) {
                performItemClick(getSelectedView(), mSelectedPosition, mAdapter.getItemId(mSelectedPosition));
            }
            // Cleared on every release, so the next click needs a new press.
            mIsonKeyDown = false;
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Selects the neighbour at delta and lets the row slide from where it stands to the new
     * resting place, so the new selection glides into the center.
     */
    private boolean move(int delta) {
        int target = mSelectedPosition + delta;
        if (mAdapter == null || mSelectedPosition == INVALID_POSITION || target < 0 || target >= mAdapter.getCount()) {
            return false;
        }
        View selected = getSelectedView();
        // With width 200 and spacing 20, RIGHT adds 220 to mOffset, so the new selection is drawn
        // where it stood, right of center, and the scroll then takes it to 0.
        int step = (selected != null ? selected.getWidth() : 0) + mSpacing;
        // Stopped first so computeScroll does not overwrite mOffset; a press during a slide goes
        // on from where the row stands.
        mScroller.forceFinished(true);
        mOffset += delta * step;
        mSelectedPosition = target;
        // Runs from mOffset down to 0.
        mScroller.startScroll(mOffset, 0, -mOffset, 0, mAnimationDuration);
        reportScrollState(AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        // Laid out at once, so the children around the new selection exist before the first frame
        // of the slide.
        layoutChildren();
        invalidate();
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrX();
            layoutChildren();
            invalidate();
        } else if (mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // IDLE is reported on the first computeScroll after the Scroller has ended.
            reportScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    private void reportScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Kept for measureChild, which also runs in layouts started by move and computeScroll,
        // outside a measure pass.
        mWidthMeasureSpec = widthMeasureSpec;
        mHeightMeasureSpec = heightMeasureSpec;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /**
     * Places the selected child in the center (shifted by mOffset) and fills both sides until the
     * edges. Children that stay on screen are kept as they are; the adapter is asked only for new
     * positions, or for all of them after a data change.
     */
    void layoutChildren() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // With count 0 this gives -1, which is INVALID_POSITION.
        if (mSelectedPosition >= count) {
            mSelectedPosition = count - 1;
        }
        if (mSelectedPosition == INVALID_POSITION && count > 0) {
            mSelectedPosition = 0;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Keyed by adapter position, so obtainView can take back the view of the same item.
            mActiveViews.put(mFirstPosition + i, getChildAt(i));
        }
        // Detached, not removed, so kept views return through attachViewToParent without being
        // added again.
        detachAllViewsFromParent();

        if (mSelectedPosition != INVALID_POSITION) {
            View selected = obtainView(mSelectedPosition);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int selectedLeft = getPaddingLeft() + (width - selected.getMeasuredWidth()) / 2 + mOffset;
            // The selected child goes in first, left neighbours at index 0 and right ones at the
            // end, so child i holds position mFirstPosition + i, which getSelectedView relies on.
            setupChild(selected, -1, selectedLeft, true);

            int position = mSelectedPosition - 1;
            int right = selectedLeft - mSpacing;
            // Filling stops once a right edge is at or left of 0, so the last child added may
            // stand partly off screen.
            while (position >= 0 && right > 0) {
                View child = obtainView(position);
                right -= child.getMeasuredWidth();
                setupChild(child, 0, right, false);
                right -= mSpacing;
                position--;
            }
            mFirstPosition = position + 1;

            position = mSelectedPosition + 1;
            int left = selectedLeft + selected.getMeasuredWidth() + mSpacing;
            while (position < count && left < getWidth()) {
                View child = obtainView(position);
                setupChild(child, -1, left, false);
                left += child.getMeasuredWidth() + mSpacing;
                position++;
            }
        } else {
            mFirstPosition = 0;
        }

        // Views of positions no longer shown leave the group and wait in mRecycledViews.
        for (int i = 0; i < mActiveViews.size(); i++) {
            View child = mActiveViews.valueAt(i);
            removeDetachedView(child, false);
            mRecycledViews.add(child);
        }
        mActiveViews.clear();
        // Cleared only after the whole pass, so every shown position is bound again once.
        mDataChanged = false;

        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(this, mFirstPosition, getChildCount(), count);
        }
        // Several layouts before the message runs give a single notification.
        removeCallbacks(mSelectionNotifier);
        post(mSelectionNotifier);
    }

    private View obtainView(int position) {
        View old = mActiveViews.get(position);
        if (old != null) {
            mActiveViews.remove(position);
            // After a data change the old view is handed to the adapter as convertView to be bound
            // again.
            if (!mDataChanged) {
                if (old.isLayoutRequested()) {
                    measureChild(old);
                }
                return old;
            }
        }
        View convertView = old;
        if (convertView == null && !mRecycledViews.isEmpty()) {
            convertView = mRecycledViews.remove(mRecycledViews.size() - 1);
        }
        View child = mAdapter.getView(position, convertView, this);
        // If the adapter made a new view instead, the old one goes to the recycled list.
        if (old != null && child != old) {
            removeDetachedView(old, false);
            mRecycledViews.add(old);
        }
        measureChild(child);
        return child;
    }

    private void measureChild(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
            child.setLayoutParams(lp);
        }
        int widthSpec = getChildMeasureSpec(mWidthMeasureSpec, 0, lp.width);
        // Vertical padding is taken off, so MATCH_PARENT fills the inner height.
        int heightSpec = getChildMeasureSpec(mHeightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
        child.measure(widthSpec, heightSpec);
    }

    private void setupChild(View child, int index, int left, boolean selected) {
        // A child kept from the last layout is still attached to the window and only goes back
        // into the list.
        if (child.getWindowToken() != null) {
            attachViewToParent(child, index, child.getLayoutParams());
        } else {
            addViewInLayout(child, index, child.getLayoutParams(), true);
        }
        child.setSelected(selected);

        int height = child.getMeasuredHeight();
        int top;
        // The horizontal bits of mGravity are ignored.
        switch (mGravity & Gravity.VERTICAL_GRAVITY_MASK) {
        case Gravity.TOP:
            top = getPaddingTop();
            break;
        case Gravity.BOTTOM:
            top = getHeight() - getPaddingBottom() - height;
            break;
        default:
            top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
            break;
        }
        child.layout(left, top, left + child.getMeasuredWidth(), top + height);
    }

    /**
     * Children other than the selected one are drawn at mUnselectedAlpha.
     */
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        t.clear();
        // Returning true makes the alpha apply at every draw of the child.
        t.setAlpha(child == getSelectedView() ? 1.0f : mUnselectedAlpha);
        return true;
    }
}
