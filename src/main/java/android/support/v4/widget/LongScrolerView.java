package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Container scrolled only from code, in steps given to doScrollY. Its content is as tall as the
 * layout makes it (e.g. a fixed height), and may be taller than the container.
 */
public class LongScrolerView extends FrameLayout {
    private Scroller scroller;

    public LongScrolerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    /**
     * Animates the vertical scroll by dy pixels (positive shows what is below).
     */
    public void doScrollY(int dy) {
        // A step given while another runs starts where that one ends.
        int y = scroller.isFinished() ? getScrollY() : scroller.getFinalY();
        // Uses the Scroller's default duration; the scroll is not held within the content, so
        // callers keep dy in range.
        scroller.startScroll(getScrollX(), y, 0, dy);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Redraws every frame, so computeScroll keeps running until the Scroller ends.
            postInvalidate();
        }
    }
}
