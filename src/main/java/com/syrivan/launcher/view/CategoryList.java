/*
 * A vertical category list that moves a separate focus indicator through FocusMoveCallback instead
 * of relying on the grid's own highlight. currentPosition is the child row the indicator is on,
 * and selectedPosition is the row chosen by focusItem or by layout. Up and down keys move
 * currentPosition and animate the indicator to that row's offset, and they scroll the list by
 * about one row when the indicator is already at an edge. onLayout syncs both positions from the
 * selected view after every layout, and Enter or center posts clickRunnable after 25 ms.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.TwoWayGridView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

public class CategoryList extends TwoWayGridView {
    /**
     * 移动动画执行时间
     */
    private static final int CATEGORY_SCROLL_DURATION = 325;
    /**
     * 列表项的数量,在layout后需要对其进行初始化
     */
    private int itemCount;
    private FocusMoveCallback focusMoveCallback;
    /**
     * Removed before each post, so several Enter presses within 25 ms run it only once.
     */
    private Runnable clickRunnable = new ScrollSelectRunnable(this);
    /**
     * Both are indexes among the current child views, not adapter positions; focusSelectedItem
     * moves currentPosition back to selectedPosition.
     */
    int selectedPosition;
    int currentPosition;

    public CategoryList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * 直接进行焦点同步
     */
    public void focusSelectedItem() {
        if (currentPosition != selectedPosition) {
            animateFocusTo(selectedPosition, 0);
            currentPosition = selectedPosition;
        }
    }

    public void smoothScrollByDistance(int distance) {
        smoothScrollBy(distance, getSmoothScrollDuration());
    }

    public void animateFocusTo(int index, int duration) {
        if (focusMoveCallback != null) {
            int[] location = computeFocusOffset(index);
            focusMoveCallback.animateTo(location[0], location[1], duration);
        }
    }

    public boolean moveUp(int keyCode, KeyEvent event) {
        // At the first visible child, scrolls back if earlier items exist and leaves the indicator
        // where it is. Returns false only when the list already shows its first item, so the key
        // can move focus elsewhere.
        if (currentPosition - 1 < 0) {
            if (getFirstVisiblePosition() <= 0) {
                return false;
            } else {
                smoothScrollByDistance(-getMoveUpDistance());
                return true;
            }
        }
        currentPosition--;
        animateFocusTo(currentPosition, getSmoothScrollDuration());
        return true;
    }

    /**
     * 参见moveUp实现
     */
    public boolean moveDown(int keyCode, KeyEvent event) {
        // itemCount is the child count at the last layout, so this edge is the last visible child,
        // while getCount covers the whole adapter.
        if (currentPosition + 1 >= itemCount) {
            if (getLastVisiblePosition() >= getCount() - 1) {
                return false;
            } else {
                smoothScrollByDistance(getMoveDownDistance());
                return true;
            }
        }
        currentPosition++;
        animateFocusTo(currentPosition, getSmoothScrollDuration());
        return true;
    }

    /**
     * x is always 0, and y is the list's top plus index rows of equal height; for top 40, row
     * height 60 and index 2, y is 160.
     */
    public int[] computeFocusOffset(int index) {
        int[] location = new int[2];
        location[0] += 0;
        location[1] += getTop() + getItemHeight() * index;
        return location;
    }

    public void focusItem(int position) {
        if (currentPosition == position) {
            return;
        }
        selectedPosition = position;
        animateFocusTo(selectedPosition, 0);
        currentPosition = selectedPosition;
    }

    /**
     * 获取item项的高度
     */
    public int getItemHeight() {
        // Every row is assumed to have the first child's height, so this needs at least one child;
        // onKeyDown checks for that before moving.
        return getChildAt(0).getMeasuredHeight();
    }

    /**
     * 获取控制移动距离
     */
    public int getMoveDownDistance() {
        View firstChild = getChildAt(0);
        int top = firstChild.getTop();
        int itemHeight = getItemHeight();
        // When the first child is partly scrolled off, its visible bottom is added to one row
        // height; top -20, bottom 40 and height 60 give 100.
        return top != 0 ? itemHeight + firstChild.getBottom() : itemHeight;
    }

    public int getMoveUpDistance() {
        View firstChild = getChildAt(0);
        int top = firstChild.getTop();
        int itemHeight = getItemHeight();
        // Adds the hidden part of a partly scrolled first child; top -20 with height 60 gives 80.
        return top != 0 ? itemHeight + Math.abs(top) : itemHeight;
    }

    public int getSmoothScrollDuration() {
        return CATEGORY_SCROLL_DURATION;
    }
    
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect prevRect) {
    	super.onFocusChanged(gainFocus, direction, prevRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no children the row height cannot be read, so every key is left unhandled.
        if (getChildCount() == 0) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            return moveUp(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            return moveDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_ENTER ||
                keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            removeCallbacks(clickRunnable);
            postDelayed(clickRunnable, 25);
            return true;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        itemCount = getChildCount();
        View view = getSelectedView();
        if (view != null) {
            currentPosition = indexOfChild(view);
            selectedPosition = currentPosition;
            animateFocusTo(currentPosition, 0);
        }
    }

    public void setOnFocusMoveCallback(FocusMoveCallback callback) {
        focusMoveCallback = callback;
    }
}
