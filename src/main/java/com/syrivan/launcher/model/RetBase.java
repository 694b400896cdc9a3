/*
 * Common base of the response wrappers shown, holding a status code in r and a message in m.
 */
package com.syrivan.launcher.model;

public class RetBase {
	public static final int RET_PARAM_ERROR = 0;
	public static final int RET_OK = 1;
	public static final int RET_NO_ASSET_ERROR = 2;
	public static final int RET_SIGNATURE_ERROR = -1;
	public static final int RET_SIGN_IN_ERROR = -2;
	public static final int RET_SERVER_ERROR = -99;

	private String m;
	/**
	 * Defaults to 0 when never set, which equals RET_PARAM_ERROR rather than RET_OK.
	 */
	private int r;

	public String getM() {
		return m;
	}

	public int getR() {
		return r;
	}

	public void setM(String m) {
		this.m = m;
	}

	public void setR(int r) {
		this.r = r;
	}
}
