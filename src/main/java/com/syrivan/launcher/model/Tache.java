/*
 * Abstract Model subtype that requires each subclass to supply a URL through getUrl.
 */
package com.syrivan.launcher.model;

public abstract class Tache extends Model {

	private static final long serialVersionUID = -4828239352563127056L;

	public abstract String getUrl();

}
