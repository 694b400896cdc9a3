package com.syrivan.util;

/**
 * A holder class, so DefaultStore is built lazily and thread-safely by class initialization.
 */
class InstanceHolder {
    /**
     * Built once, on first use of the class.
     */
    static final DefaultStore instance = new DefaultStore();
}
