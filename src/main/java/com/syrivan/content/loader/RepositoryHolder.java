/*
 * Holds the single ContentRepository, created when this class is first initialised.
 */
package com.syrivan.content.loader;

final class RepositoryHolder {

    static final ContentRepository INSTANCE = new ContentRepository();
}
