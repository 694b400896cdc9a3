/*
 * Declares an empty final class with no fields or methods.
 */
package com.syrivan.launcher;

public final class ReservedHolder
{

}
