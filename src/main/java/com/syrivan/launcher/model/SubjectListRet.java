/*
 * Paged response whose d holds a Subject list beside RetPage paging fields.
 */
package com.syrivan.launcher.model;

import java.util.List;

public class SubjectListRet extends RetPage {
	private List<Subject> d;

	public List<Subject> getD() {
		return d;
	}

	public void setD(List<Subject> d) {
		this.d = d;
	}



}
