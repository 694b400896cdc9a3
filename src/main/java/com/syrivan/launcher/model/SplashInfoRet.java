/*
 * Response carrying one SplashInfo in d beside RetBase's status fields.
 */
package com.syrivan.launcher.model;

public class SplashInfoRet extends RetBase {

	private SplashInfo d;

	public SplashInfo getD() {
		return d;
	}

	public void setD(SplashInfo d) {
		this.d = d;
	}
}
