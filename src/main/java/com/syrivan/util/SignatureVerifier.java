/*
 * Decides whether raw response bytes are valid for the URL they came from.
 */
package com.syrivan.util;

public interface SignatureVerifier {
    boolean verify(byte[] bytes, String url);
}
