/*
 * Holds two lists delivered together: btsource entries as MovieUrl and playurl entries as
 * CrackURL. Either list is null if it was never set.
 */
package com.syrivan.launcher.model;

import java.util.List;

public class CrackAllURL {

	private List<MovieUrl> btsource;

	private List<CrackURL> playurl;

	public List<MovieUrl> getBtsource() {
		return btsource;
	}

	public List<CrackURL> getPlayurl() {
		return playurl;
	}

	public void setBtsource(List<MovieUrl> btsource) {
		this.btsource = btsource;
	}

	public void setPlayurl(List<CrackURL> playurl) {
		this.playurl = playurl;
	}
}
