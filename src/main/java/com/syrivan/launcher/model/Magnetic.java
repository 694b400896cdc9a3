/*
 * Magnet link record exposed as a Source with fixed values: name "internet", type "1", type id
 * "0", and a null URL and sourced id. The link itself is stored in source.
 */
package com.syrivan.launcher.model;

import com.syrivan.launcher.model.inter.Source;

import java.io.Serializable;

public class Magnetic implements Source, Serializable {

	private static final long serialVersionUID = -261678089102290721L;

	private String source;
	private String sourceTypeName;

	public String getSource() {
		return source;
	}

	@Override
	public String getSourceName() {
		return "internet";
	}

	@Override
	public String getSourceType() {
		return "1";
	}

	/**
	 * 
	 * @return 磁力链类型编号
	 */
	@Override
	public String getSourceTypeID() {
		return "0";
	}

	/**
	 * 
	 * @return 磁力链名称
	 */
	public String getSourceTypeName() {
		return sourceTypeName;
	}

	@Override
	public String getSourceUrl() {
		// Returns null rather than source, so callers that need the link must use getSource.
		return null;
	}

	@Override
	public String getSourcedId() {
		return null;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSourceTypeName(String sourceTypeName) {
		this.sourceTypeName = sourceTypeName;
	}
}
