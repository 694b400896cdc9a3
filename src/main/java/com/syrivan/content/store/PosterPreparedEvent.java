/*
 * Singleton event object that says downloaded posters are ready.
 */
package com.syrivan.content.store;

public final class PosterPreparedEvent {

    public static final PosterPreparedEvent INSTANCE = new PosterPreparedEvent();
}
