/*
 * Singleton event object that says new content data is ready.
 */
package com.syrivan.content.store;

public final class DataPreparedEvent {

    public static final DataPreparedEvent INSTANCE = new DataPreparedEvent();
}
