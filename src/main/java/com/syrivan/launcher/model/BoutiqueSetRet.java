/*
 * Response wrapper whose d holds a BoutiqueSet. A BoutiqueSet keeps separate movie and drama lists
 * and can merge them into one new list in either order.
 */
package com.syrivan.launcher.model;

import java.util.ArrayList;
import java.util.List;

public class BoutiqueSetRet extends RetBase {

	private BoutiqueSet d;

	public BoutiqueSet getD() {
		return d;
	}

	public void setD(BoutiqueSet d) {
		this.d = d;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing BoutiqueSetRet.
	 */
	public final class BoutiqueSet {

		List<Boutique> movie, drama;

		public List<Boutique> getBoutiques() {
			// Defaults to putting movies first.
			return this.getBoutiques(true);
		}

		/**
		 * get all data
		 * 
		 * @param defaultMovie
		 *            movie first
		 * @return all data
		 */
		public List<Boutique> getBoutiques(boolean defaultMovie) {
			// Always returns a new list, so changing it leaves movie and drama untouched. Null
			// lists are skipped, so two nulls give an empty list. For example, movie [A,B] and
			// drama [C] give [A,B,C], or [C,A,B] with false.
			List<Boutique> data = new ArrayList<Boutique>();
			if (defaultMovie) {
				if (movie != null) {
					data.addAll(movie);
				}
				if (drama != null) {
					data.addAll(drama);
				}
			} else {
				if (drama != null) {
					data.addAll(drama);
				}
				if (movie != null) {
					data.addAll(movie);
				}
			}
			return data;
		}

		public List<Boutique> getDrama() {
			return drama;
		}

		public List<Boutique> getMovie() {
			return movie;
		}

		public void setDrama(List<Boutique> drama) {
			this.drama = drama;
		}

		public void setMovie(List<Boutique> movie) {
			this.movie = movie;
		}
	}

}
