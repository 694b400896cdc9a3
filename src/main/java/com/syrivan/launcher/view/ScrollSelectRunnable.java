package com.syrivan.launcher.view;

/**
 * Selects and clicks the row under CategoryList's fake focus.
 */
class ScrollSelectRunnable implements Runnable {

    final CategoryList list;

    ScrollSelectRunnable(CategoryList list) {
        this.list = list;
    }

    @Override
    public void run() {
        // currentPosition counts laid-out children, so the first visible position is added.
        int position = list.getFirstVisiblePosition() + list.currentPosition;
        list.setSelection(position);
        // getChildAt takes the child index, while the click and item id use the adapter position.
        list.performItemClick(list.getChildAt(list.currentPosition), position,
                list.getAdapter().getItemId(position));
    }
}
