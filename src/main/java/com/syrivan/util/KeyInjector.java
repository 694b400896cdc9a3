package com.syrivan.util;

public class KeyInjector {
    
    /**
     * A new thread per key, because synchronous key injection cannot run on the main thread.
     */
    public static void sendKeyEvent(int keyCode) {
        // Sends the key from a separate thread
        Thread thread = new KeyEventThread(keyCode);
        thread.start();
    }

}
