/*
 * Pairs a name with a FilterKV value; a plain holder with no logic.
 */
package com.syrivan.launcher.model;

public class ReqScreenEntity {
	private String name;
	private FilterKV kv;

	public FilterKV getKv() {
		return kv;
	}

	public String getName() {
		return name;
	}

	public void setKv(FilterKV kv) {
		this.kv = kv;
	}

	public void setName(String name) {
		this.name = name;
	}

}
