package com.syrivan.launcher.model;

/**
 * One resolved play address.
 */
public class CrackOLA {

	/**
	 * Nothing in this class assigns url, so a fresh instance returns null.
	 */
	private String url;

	public String getUrl() {
		return url;
	}
}
