/*
 * Contract MovieUrl fulfils to expose an id, URL, name, type and type id.
 */
package com.syrivan.launcher.model.inter;

public interface Source {
	String getSourcedId();

	String getSourceUrl();

	String getSourceName();

	String getSourceType();

	String getSourceTypeID();
}
