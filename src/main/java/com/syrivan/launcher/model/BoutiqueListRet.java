/*
 * Paged response wrapper from RetPage whose d field holds a list of Boutique items.
 */
package com.syrivan.launcher.model;

import java.util.List;

public class BoutiqueListRet extends RetPage {

	private List<Boutique> d;

	public List<Boutique> getD() {
		return d;
	}

	public void setD(List<Boutique> d) {
		this.d = d;
	}
}
