/*
 * Key-value pair exposed as a Source. The value serves as the display name and the key as the
 * source type. The type id, URL and sourced id are always null.
 */
package com.syrivan.launcher.model;

import com.syrivan.launcher.model.inter.Source;

import java.io.Serializable;

public class Definition implements Source, Serializable {

	private static final long serialVersionUID = 3908336022413546710L;

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	@Override
	public String getSourceName() {
		return this.getValue();
	}

	@Override
	public String getSourceType() {
		// Unlike CrackURL and Captions, the source type here changes per entry because it comes
		// from key.
		return this.getKey();
	}

	@Override
	public String getSourceTypeID() {
		return null;
	}

	@Override
	public String getSourceUrl() {
		return null;
	}

	@Override
	public String getSourcedId() {
		return null;
	}

	public String getValue() {
		return value;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
