package com.syrivan.launcher.model;

/**
 * Response envelope for CrackAllURL.
 */
public class CrackURLRet extends RetBase {

	private CrackAllURL d;

	public CrackAllURL getD() {
		return d;
	}

	public void setD(CrackAllURL d) {
		this.d = d;
	}
}
