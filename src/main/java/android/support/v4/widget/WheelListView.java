package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView turned as a wheel by UP/DOWN: the current item always sits in the row after the header
 * rows, because setSelection(position) puts the row before it at the top. Header and footer rows
 * let the first and last items reach that slot.
 */
public class WheelListView extends ListView {

    public interface OnCurItemClickListener {
        /**
         * @param v the row of the current item
         * @param whichWheel the id of the wheel
         * @param index the current item
         */
        void onCurItemClick(View v, int whichWheel, int index);
    }

    public interface OnCurItemSelectListener {
        void onItemSelected(int position);
    }

    private int currentPosition;
    private OnCurItemClickListener onCurItemClickListener;
    private OnCurItemSelectListener onCurItemSelectListener;

    public WheelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only records the current item; the caller scrolls with setSelection.
     */
    public void setCurrentPositin(int position) {
        currentPosition = position;
    }

    public int getCurrentPositin() {
        return currentPosition;
    }

    public void setOnCurItemClickListener(OnCurItemClickListener listener) {
        onCurItemClickListener = listener;
    }

    public void setOnCurItemSelectListener(OnCurItemSelectListener listener) {
        onCurItemSelectListener = listener;
    }

    private void moveTo(int position) {
        currentPosition = position;
        setSelection(position);
        if (onCurItemSelectListener != null) {
            onCurItemSelectListener.onItemSelected(position);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The adapter count includes header and footer rows, so they are taken off to count only
        // the wheel's items.
        int count = getAdapter() == null ? 0
                : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (currentPosition > 0) {
                    moveTo(currentPosition - 1);
                }
                // UP and DOWN are consumed even at the ends, so focus never leaves the wheel by
                // them.
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (currentPosition < count - 1) {
                    moveTo(currentPosition + 1);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Nothing is reported for an empty wheel.
                if (onCurItemClickListener != null && currentPosition < count) {
                    // Child index of the current item's row; null when that row is off screen.
                    View row = getChildAt(currentPosition + getHeaderViewsCount() - getFirstVisiblePosition());
                    onCurItemClickListener.onCurItemClick(row, getId(), currentPosition);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
