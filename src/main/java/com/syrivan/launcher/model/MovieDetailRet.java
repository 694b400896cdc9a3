/*
 * Response carrying one Movie in d beside RetBase's status fields.
 */
package com.syrivan.launcher.model;

public class MovieDetailRet extends RetBase {
	private Movie d;

	public Movie getD() {
		return d;
	}

	public void setD(Movie d) {
		this.d = d;
	}
}
