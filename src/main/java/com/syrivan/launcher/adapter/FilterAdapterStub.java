/*
 * Declares an empty package-private class with no members.
 */
package com.syrivan.launcher.adapter;

class FilterAdapterStub
{
}
