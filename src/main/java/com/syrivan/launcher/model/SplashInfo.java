package com.syrivan.launcher.model;

/**
 * Splash screen info: its version and image address.
 */
public class SplashInfo {

	private String version;
	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}

	/**
	 * Both fields stay null unless filled from outside; there are no setters.
	 */
	public String getVersion() {
		return version;
	}
}
