/*
 * Adds paging fields to RetBase for list responses: current page, page count and total item count.
 */
package com.syrivan.launcher.model;

public class RetPage extends RetBase {

	/**
	 * All three default to 0 when unset, so a zero here does not by itself mean an empty result.
	 */
	private int currentpage;
	private int sumpage;
	private int totaldatas;

	public int getCurrentpage() {
		return currentpage;
	}

	public int getSumpage() {
		return sumpage;
	}

	public int getTotaldatas() {
		return totaldatas;
	}

	public void setCurrentpage(int currentpage) {
		this.currentpage = currentpage;
	}

	public void setSumpage(int sumpage) {
		this.sumpage = sumpage;
	}

	public void setTotaldatas(int totaldatas) {
		this.totaldatas = totaldatas;
	}

}
