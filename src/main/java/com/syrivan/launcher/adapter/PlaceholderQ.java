/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.syrivan.launcher.adapter;

class PlaceholderQ{}
