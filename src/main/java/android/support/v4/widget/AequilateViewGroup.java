/*
 * Arranges the children built from an adapter into fixed-width columns. Children are placed in
 * child order. onMeasure finds each child's spot, stores it in itemLefts and itemTops, and sums
 * the content size. onLayout then places each child at its stored spot, offset by the padding. A
 * CENTER or ENTER release reports the focused child's index to OnCurItemClickListener. Each focus
 * change sends the focused child's window location to MoveFocusListener.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.syrivan.launcher.view.MoveFocusListener;

/**
 * Span grid without scrolling: columnCount columns of columnWidth, itemMargin apart. Each item
 * takes LayoutParams.span columns and goes where those columns are lowest, so the items' own
 * heights decide the rows.
 */
public class AequilateViewGroup extends ViewGroup {

    public interface OnCurItemClickListener {
        void onItemClick(int position);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int span = 1;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Each setter calls requestLayout, so a new value takes effect on the next onMeasure.
     */
    private int columnCount = 1;
    private int columnWidth;
    private int itemMargin;
    /**
     * Offsets of each child inside the padding, indexed by child index. They are rebuilt on every
     * onMeasure and read by onLayout.
     */
    private int[] itemLefts = new int[0];
    private int[] itemTops = new int[0];
    private OnCurItemClickListener onCurItemClickListener;
    private MoveFocusListener moveFocusListener;
    /**
     * Stays true until the first focus change reaches a MoveFocusListener.
     */
    private boolean initialFocus = true;
    /**
     * 焦点移动动画的执行时间
     */
    private int focusMoveDuration = 350;

    public AequilateViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        requestLayout();
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
        requestLayout();
    }

    public void setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
        requestLayout();
    }

    /**
     * Adds one child per adapter item, once; the group keeps no link to the adapter.
     */
    public void setAdapter(ListAdapter adapter) {
        // Earlier children are dropped, so a second call replaces the grid rather than adding to
        // it.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    public void setOnCurItemClickListener(OnCurItemClickListener listener) {
        onCurItemClickListener = listener;
    }

    public void setMoveFocusViewInterface(MoveFocusListener listener) {
        moveFocusListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the key release counts, and only while some child holds focus. The event still goes
        // to super, so normal dispatch goes on after the click.
        if (onCurItemClickListener != null && getFocusedChild() != null
                && event.getAction() == KeyEvent.ACTION_UP
                && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            // The child index equals the adapter position, because setAdapter adds one child per
            // item in adapter order.
            onCurItemClickListener.onItemClick(indexOfChild(getFocusedChild()));
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (moveFocusListener != null) {
            int[] location = new int[2];
            // The child's location in window coordinates is the target handed to the listener.
            child.getLocationInWindow(location);
            // The first focus jumps at once; later moves animate.
            moveFocusListener.animateTo(location, null, initialFocus ? 0 : focusMoveDuration, 0);
            initialFocus = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // Next free top of each column, including the trailing itemMargin below the last item in
        // it.
        int[] columnHeights = new int[columnCount];
        itemLefts = new int[count];
        itemTops = new int[count];
        int height = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The span is kept within 1..columnCount, so a run of span columns always fits.
            int span = Math.max(1, Math.min(lp.span, columnCount));
            // the run of span columns whose highest column is lowest, leftmost first
            int column = 0;
            int top = Integer.MAX_VALUE;
            // Example: columnCount 3, heights {100, 40, 60}, span 2. The run at c=0 tops at 100
            // and the run at c=1 at 60, so column 1 and top 60 win. The strict less-than keeps the
            // leftmost run on a tie.
            for (int c = 0; c + span <= columnCount; c++) {
                int runTop = 0;
                for (int k = c; k < c + span; k++) {
                    runTop = Math.max(runTop, columnHeights[k]);
                }
                if (runTop < top) {
                    top = runTop;
                    column = c;
                }
            }
            // The span columns plus the span-1 gutters between them. For example, span 2,
            // columnWidth 200 and itemMargin 20 give 420.
            int width = span * columnWidth + (span - 1) * itemMargin;
            // A fixed lp.height is imposed exactly. WRAP_CONTENT or MATCH_PARENT lets the child
            // choose its own height.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemLefts[i] = column * (columnWidth + itemMargin);
            itemTops[i] = top;
            for (int k = column; k < column + span; k++) {
                // Every column of the run is raised to the same level, so no later item can slip
                // in under this one.
                columnHeights[k] = top + child.getMeasuredHeight() + itemMargin;
            }
            // The content height leaves out the trailing margin of the lowest item.
            height = Math.max(height, top + child.getMeasuredHeight());
        }
        // The full width of the columns and their gutters. resolveSize lets the parent's spec cap
        // it.
        int width = columnCount * columnWidth + (columnCount - 1) * itemMargin;
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The length check keeps the loop to children that were present at the last measure.
        for (int i = 0; i < getChildCount() && i < itemLefts.length; i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + itemLefts[i];
            int top = getPaddingTop() + itemTops[i];
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /**
     * Params of any other type are converted through generateLayoutParams(ViewGroup.LayoutParams),
     * with span 1. This keeps the cast in onMeasure valid.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
}
