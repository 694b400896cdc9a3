package com.syrivan.launcher.model;

/**
 * One filter choice: key is the label shown, value the query value sent.
 */
public class FilterKV extends Model {

	private static final long serialVersionUID = -2417718934127620584L;

	private String key;
	private String value;

	/**
	 * Leaves key and value null, so both getters return null until they are filled.
	 */
	public FilterKV() {
	}

	public FilterKV(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
