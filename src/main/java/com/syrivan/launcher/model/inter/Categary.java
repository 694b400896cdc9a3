/*
 * Contract for exposing a Categary's URL, name and type, all as strings.
 */
package com.syrivan.launcher.model.inter;

public interface Categary {
	String getCategaryUrl();

	String getCategaryName();

	String getCategaryType();

}
