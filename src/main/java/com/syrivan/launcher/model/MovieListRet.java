/*
 * Paged response whose d holds a Movie list beside RetPage paging fields.
 */
package com.syrivan.launcher.model;

import java.util.List;

public class MovieListRet extends RetPage {
	private List<Movie> d;

	public List<Movie> getD() {
		return d;
	}

	public void setD(List<Movie> d) {
		this.d = d;
	}


}
