package com.syrivan.launcher.model;

/**
 * Related entry of a Boutique; none of its fields is read.
 */
public class Actor extends Model {

	/**
	 * A fixed id keeps serialized instances readable after compatible class changes.
	 */
	private static final long serialVersionUID = 1839062947355283617L;
}
