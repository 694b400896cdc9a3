/*
 * Names the kinds of content; name() also serves as the file name for saved JSON.
 */
package com.syrivan.content.loader;

public enum ContentType {
    BOUTIQUE, SUBJECT, BANK
}
