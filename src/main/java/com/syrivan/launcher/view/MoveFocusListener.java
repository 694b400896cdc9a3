package com.syrivan.launcher.view;

/**
 * A focus frame that moves over the focused item.
 */
public interface MoveFocusListener {
    /**
     * @param location     window location of the focused item
     * @param scales       the item's width over the last item's width at index 0; may be null
     * @param duration     animation time in ms
     * @param translationX last item's width minus this item's width
     */
    void animateTo(int[] location, float[] scales, int duration, int translationX);
}
