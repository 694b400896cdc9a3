/*
 * Paged response whose d holds Movie items, the same shape as MovieListRet.
 */
package com.syrivan.launcher.model;

import java.util.List;

public class SubjectMovieRet extends RetPage {

	private List<Movie> d;
	public List<Movie> getD() {
		return d;
	}

	public void setD(List<Movie> d) {
		this.d = d;
	}
}
