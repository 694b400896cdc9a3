/*
 * Response wrapper from RetBase whose d field holds the list of Captions entries.
 */
package com.syrivan.launcher.model;

import java.util.List;

public class CaptionsRet extends RetBase {

	private List<Captions> d;

	public List<Captions> getD() {
		return d;
	}

	public void setD(List<Captions> d) {
		this.d = d;
	}
}
