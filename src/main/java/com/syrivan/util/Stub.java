/*
 * Declares a package-private class with no fields or methods.
 */
package com.syrivan.util;

class Stub {
}
