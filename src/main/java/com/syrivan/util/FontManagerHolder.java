/*
 * Holds the single FontManager that FontManager.getInstance returns.
 */
package com.syrivan.util;

class FontManagerHolder {
    final static FontManager INSTANCE = new FontManager();
}
