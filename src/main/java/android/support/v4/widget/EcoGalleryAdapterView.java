/*
 * Base class for an adapter-backed ViewGroup with one selected position. The subclass supplies the
 * adapter and keeps mFirstPosition and mSelectedPosition up to date as it lays out children.
 * getSelectedView maps the selected position to a child index through mFirstPosition.
 * performItemClick and checkSelectionChanged forward clicks and selection changes to the two
 * listeners.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A ViewGroup whose children come from an Adapter, with one selected position and the item
 * click and selection listeners.
 */
public abstract class EcoGalleryAdapterView<T extends Adapter> extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(EcoGalleryAdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(EcoGalleryAdapterView<?> parent);
    }

    public static final int INVALID_POSITION = -1;

    /**
     * Adapter position of the first child.
     */
    int mFirstPosition;
    /**
     * INVALID_POSITION while nothing is selected.
     */
    int mSelectedPosition = INVALID_POSITION;
    /**
     * The position last reported to the OnItemSelectedListener.
     */
    private int mNotifiedPosition = INVALID_POSITION;
    private OnItemClickListener mOnItemClickListener;
    private OnItemSelectedListener mOnItemSelectedListener;

    public EcoGalleryAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    public int getFirstVisiblePosition() {
        return mFirstPosition;
    }

    public View getSelectedView() {
        // Child index is position minus first position. For example, first 10 and selected 12 give
        // child 2. getChildAt returns null when the selected item has no child.
        return getChildAt(mSelectedPosition - mFirstPosition);
    }

    /**
     * Returns false when there is no click listener, so the caller can tell the click was
     * unhandled.
     */
    boolean performItemClick(View view, int position, long id) {
        if (mOnItemClickListener == null) {
            return false;
        }
        mOnItemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    /**
     * Tells the OnItemSelectedListener once about each new selection.
     */
    void checkSelectionChanged() {
        // mNotifiedPosition advances even when no listener is set. A listener set later therefore
        // hears only the next change, not the current one.
        if (mSelectedPosition == mNotifiedPosition) {
            return;
        }
        mNotifiedPosition = mSelectedPosition;
        if (mOnItemSelectedListener == null) {
            return;
        }
        if (mSelectedPosition == INVALID_POSITION) {
            mOnItemSelectedListener.onNothingSelected(this);
        } else {
            // A valid selection means getAdapter must be non-null here.
            mOnItemSelectedListener.onItemSelected(this, getSelectedView(), mSelectedPosition,
                    getAdapter().getItemId(mSelectedPosition));
        }
    }
}
