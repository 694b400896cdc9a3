package com.syrivan.launcher.model;

/**
 * One award or nomination; name has the form "a-b-c".
 */
public class Awards extends Model {

	/**
	 * Fixed so serialized copies stay compatible; change it only for incompatible field changes.
	 */
	private static final long serialVersionUID = 6130842587342119087L;

	private String prizetitle;
	private String name;
	private String pic;

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getPrizetitle() {
		return prizetitle;
	}
}
