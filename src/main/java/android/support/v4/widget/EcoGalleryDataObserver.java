package android.support.v4.widget;

import android.database.DataSetObserver;

/**
 * Rebinds the gallery's children on the next layout after its adapter's data changes.
 */
class EcoGalleryDataObserver extends DataSetObserver {

    final EcoGallery gallery;

    EcoGalleryDataObserver(EcoGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onChanged() {
        // Makes the next layoutChildren bind every shown position again instead of reusing the
        // views as they are.
        gallery.mDataChanged = true;
        gallery.requestLayout();
    }
}
