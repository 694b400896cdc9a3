/*
 * Holds award data as two counters and two lists of Awards, one pair for cup and one for nominate.
 */
package com.syrivan.launcher.model;

import java.util.List;

public class Prize {
	/**
	 * Set independently of cup, and likewise nominatecount of nominate; nothing here keeps a count
	 * equal to its list's size.
	 */
	private int cupcount;
	private int nominatecount;
	private List<Awards> cup;
	private List<Awards> nominate;


	public List<Awards> getCup() {
		return cup;
	}

	public int getCupcount() {
		return cupcount;
	}

	public List<Awards> getNominate() {
		return nominate;
	}

	public int getNominatecount() {
		return nominatecount;
	}


	public void setCup(List<Awards> cup) {
		this.cup = cup;
	}

	public void setCupcount(int cupcount) {
		this.cupcount = cupcount;
	}

	public void setNominate(List<Awards> nominate) {
		this.nominate = nominate;
	}

	public void setNominatecount(int nominatecount) {
		this.nominatecount = nominatecount;
	}


}
