package com.syrivan.launcher.model;

/**
 * Score of one aspect of a title, such as content or picture; point is a number as text.
 */
public class Equinox extends Model {

	private static final long serialVersionUID = -7523491162090382451L;

	private String name;
	private String desc;
	private String point;

	public String getDesc() {
		return desc;
	}

	public String getName() {
		return name;
	}

	/**
	 * Text as received; callers parse it and must handle null.
	 */
	public String getPoint() {
		return point;
	}
}
