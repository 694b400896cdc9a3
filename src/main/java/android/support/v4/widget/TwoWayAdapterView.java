/*
 * Base for adapter-backed view groups: subclasses supply getAdapter, and a subclass or caller
 * reports an item click through performItemClick, which plays the click sound and passes the view,
 * position and id to the listener stored by setOnItemClickListener.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Adapter backed ViewGroup whose item clicks go to a TwoWayAdapterView.OnItemClickListener.
 */
public abstract class TwoWayAdapterView<T extends Adapter> extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener mOnItemClickListener;

    public TwoWayAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public boolean performItemClick(View view, int position, long id) {
        // With no listener set, no sound plays and false is returned, so the caller can treat the
        // click as unhandled.
        if (mOnItemClickListener != null) {
            playSoundEffect(SoundEffectConstants.CLICK);
            mOnItemClickListener.onItemClick(this, view, position, id);
            return true;
        }
        return false;
    }
}
