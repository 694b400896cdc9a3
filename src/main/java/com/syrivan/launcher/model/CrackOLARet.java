/*
 * Response wrapper whose d holds CrackOLA entries and whose hdArr holds the Definition options
 * sent with them.
 */
package com.syrivan.launcher.model;

import java.util.List;

public class CrackOLARet extends RetBase {

	private List<CrackOLA> d;
	private List<Definition> hdArr;

	public List<CrackOLA> getD() {
		return d;
	}

	public List<Definition> getHdArr() {
		return hdArr;
	}

	public void setD(List<CrackOLA> d) {
		this.d = d;
	}

	public void setHdArr(List<Definition> hdArr) {
		this.hdArr = hdArr;
	}
}
