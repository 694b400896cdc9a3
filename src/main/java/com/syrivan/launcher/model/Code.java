package com.syrivan.launcher.model;

import com.syrivan.launcher.model.inter.Source;

import java.io.Serializable;

/**
 * Decode choice shown as a Source; code is "0code" for soft and "1code" for hard.
 */
public class Code implements Source, Serializable {

	private static final long serialVersionUID = -3317594072862187503L;

	private String name;
	private String code;

	@Override
	public String getSourceName() {
		return name;
	}

	@Override
	public String getSourceType() {
		return code;
	}

	/**
	 * A Code carries only a name and a decode type, so the type id, url and sourced id are always
	 * null.
	 */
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

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}
}
