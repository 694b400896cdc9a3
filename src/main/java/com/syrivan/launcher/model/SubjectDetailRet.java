/*
 * Response carrying one Subject in d beside RetBase's status fields.
 */
package com.syrivan.launcher.model;

public class SubjectDetailRet extends RetBase {
	private Subject d;

	public Subject getD() {
		return d;
	}

	public void setD(Subject d) {
		this.d = d;
	}
}
