/*
 * Response wrapper from RetBase whose d field holds a single Boutique detail.
 */
package com.syrivan.launcher.model;

public class BoutiqueDetailRet extends RetBase {

	private Boutique d;

	public Boutique getD() {
		return d;
	}

	public void setD(Boutique d) {
		this.d = d;
	}

}
