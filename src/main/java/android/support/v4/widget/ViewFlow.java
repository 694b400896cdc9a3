package android.support.v4.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

import com.syrivan.launcher.StyleableIds;
import com.syrivan.launcher.event.KeyEventHandler;

import java.util.ArrayList;

/**
 * A pager that shows one full-size page of its adapter at a time, side by side or (isvertical)
 * one under another. Every page is built once by setAdapter and kept, since the pages hold
 * fragments. Only the current page takes focus.
 * <p/>
 * A vertical flow moves to the next page on DOWN and to the previous one on UP or BACK when the
 * current page has nothing more to focus that way. UP on the first page goes to the column focus
 * listener, and BACK on the first page also to the OnBackListener.
 */
public class ViewFlow extends ViewGroup {

    public interface ViewSwitchListener {
        /**
         * @param view     the page now shown
         * @param position its position
         */
        void onSwitched(View view, int position);

        /**
         * @param view     the page left
         * @param position its position
         */
        void onReciprocateSwitched(View view, int position);
    }

    public interface OnBackListener {
        void onBack();
    }

    private boolean vertical;
    private int currentScreen;
    private Scroller scroller;

    private ViewSwitchListener switchListener;
    private FlowIndicator indicator;
    private FlowIndicator menuFocusLayoutListener;
    private KeyEventHandler columnFocusListener;
    private OnBackListener backListener;

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ViewFlow);
        vertical = a.getBoolean(StyleableIds.ViewFlow_isvertical, false);
        a.recycle();
    }

    public void setAdapter(Adapter adapter, int initialPosition) {
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            View page = adapter.getView(i, null, this);
            ViewGroup.LayoutParams lp = page.getLayoutParams();
            addViewInLayout(page, i, lp != null ? lp : generateDefaultLayoutParams(), true);
        }
        // The initial position is not checked against the page count; if it is out of range, the
        // switch reported below carries a null page.
        currentScreen = initialPosition;
        requestLayout();
        notifySwitched();
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        indicator = flowIndicator;
    }

    /**
     * A second indicator, told of switches and scrolls like the first.
     */
    public void setMenuFocusLayoutListener(FlowIndicator listener) {
        menuFocusLayoutListener = listener;
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        switchListener = listener;
    }

    /**
     * Receives the UP that leaves the first page and the BACK that leaves the flow, to take the
     * focus back to the tabs.
     */
    public void setOnColumnFocusChangeListener(KeyEventHandler listener) {
        columnFocusListener = listener;
    }

    public void setOnBackListener(OnBackListener listener) {
        backListener = listener;
    }

    /**
     * Scrolls to the page at position and reports the switch, also when it is the current page.
     *
     * @param gravity where the page settles; pages fill the flow, so every gravity centers it
     */
    public void slideTo(int position, int gravity) {
        int lastScreen = currentScreen;
        currentScreen = position;
        // Before the first layout the size is 0, so the scroll heads to 0; onLayout then snaps to
        // currentScreen once the scroller is finished.
        int x = vertical ? 0 : position * getWidth();
        int y = vertical ? position * getHeight() : 0;
        scroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), y - getScrollY());
        invalidate();
        // The page left is reported before the page shown, and only when the page changes.
        if (lastScreen != position && switchListener != null) {
            switchListener.onReciprocateSwitched(getChildAt(lastScreen), lastScreen);
        }
        notifySwitched();
    }

    private void notifySwitched() {
        View page = getChildAt(currentScreen);
        if (switchListener != null) {
            switchListener.onSwitched(page, currentScreen);
        }
        if (indicator != null) {
            indicator.onSwitched(page, currentScreen);
        }
        if (menuFocusLayoutListener != null) {
            menuFocusLayoutListener.onSwitched(page, currentScreen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int pageWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int pageHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(pageWidthSpec, pageHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pages sit at whole multiples of the flow size; the scroll offset alone chooses which one
        // is seen.
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            int left = vertical ? 0 : i * width;
            int top = vertical ? i * height : 0;
            getChildAt(i).layout(left, top, left + width, top + height);
        }
        // Snapping is skipped while a slide runs, so a relayout does not cut it short.
        if (scroller.isFinished()) {
            scrollTo(vertical ? 0 : currentScreen * width, vertical ? currentScreen * height : 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Keeps computeScroll called each frame until the scroller is finished.
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (indicator != null) {
            indicator.onScrolled(h, v, oldh, oldv);
        }
        if (menuFocusLayoutListener != null) {
            menuFocusLayoutListener.onScrolled(h, v, oldh, oldv);
        }
    }

    /**
     * Pages out of sight are left out of focus searches.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // If currentScreen is out of range, the flow offers nothing to focus.
        View page = getChildAt(currentScreen);
        if (page != null) {
            page.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Children get the key first; only an unhandled ACTION_DOWN can change the page or leave
        // the flow.
        boolean handled = super.dispatchKeyEvent(event);
        if (handled || event.getAction() != KeyEvent.ACTION_DOWN) {
            return handled;
        }
        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_DPAD_UP:
            return moveFocus(View.FOCUS_UP, event);
        case KeyEvent.KEYCODE_DPAD_DOWN:
            return moveFocus(View.FOCUS_DOWN, event);
        case KeyEvent.KEYCODE_BACK:
            // BACK steps up a page in a vertical flow; from the first page, or in a horizontal
            // flow, it is consumed only when an OnBackListener is set, and the column focus
            // listener sees the event before onBack.
            if (vertical && currentScreen > 0) {
                return showPage(currentScreen - 1, View.FOCUS_UP);
            }
            if (backListener != null) {
                if (columnFocusListener != null) {
                    columnFocusListener.dispatchKey(event);
                }
                backListener.onBack();
                return true;
            }
            break;
        }
        return false;
    }

    private boolean moveFocus(int direction, KeyEvent event) {
        View page = getChildAt(currentScreen);
        if (page == null) {
            return false;
        }
        View focused = page.findFocus();
        // The search stays inside the current page; with nothing focused in it, the page changes
        // at once.
        View next = focused == null ? null
                : FocusFinder.getInstance().findNextFocus((ViewGroup) page, focused, direction);
        if (next != null) {
            return next.requestFocus(direction);
        }
        int target = direction == View.FOCUS_DOWN ? currentScreen + 1 : currentScreen - 1;
        // A horizontal flow never changes page by keys, and DOWN on the last page is left
        // unhandled.
        if (vertical && target >= 0 && target < getChildCount()) {
            return showPage(target, direction);
        }
        if (direction == View.FOCUS_UP && columnFocusListener != null) {
            columnFocusListener.dispatchKey(event);
            return true;
        }
        return false;
    }

    /**
     * Focus goes into the page before the switch is reported, so a listener may move it on.
     */
    private boolean showPage(int position, int direction) {
        // The position must be a valid page; both callers check it before calling.
        getChildAt(position).requestFocus(direction);
        slideTo(position, Gravity.CENTER);
        return true;
    }
}
