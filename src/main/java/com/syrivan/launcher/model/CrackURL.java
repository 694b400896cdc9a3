/*
 * Play address record exposed as a Source. The stored source is the Source URL and the type name
 * is the Source name, while the type id is passed through as stored. The source type is fixed at
 * "2" and the sourced id is always null.
 */
package com.syrivan.launcher.model;

import com.syrivan.launcher.model.inter.Source;

import java.io.Serializable;

/**
 * 
 * <p>
 * 影片的具体信息，检索的数据
 * <p>
 */
public class CrackURL implements Source, Serializable {

	private static final long serialVersionUID = -4286708492433837322L;

	/** 视频地址 */
	private String source;
	/** 视频类型编号 */
	private String sourceTypeID;
	/** 视频类型名称 */
	private String sourceTypeName;

	public String getSource() {
		return source;
	}

	@Override
	public String getSourceName() {
		return this.getSourceTypeName();
	}

	@Override
	public String getSourceType() {
		// Same constant that Captions returns, so the two share one source type value.
		return "2";
	}

	@Override
	public String getSourceTypeID() {
		return sourceTypeID;
	}

	/**
	 * 
	 * @return 视频类型名称
	 */
	public String getSourceTypeName() {
		return sourceTypeName;
	}

	@Override
	public String getSourceUrl() {
		return this.getSource();
	}

	@Override
	public String getSourcedId() {
		return null;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSourceTypeID(String sourceTypeID) {
		this.sourceTypeID = sourceTypeID;
	}

	public void setSourceTypeName(String sourceTypeName) {
		this.sourceTypeName = sourceTypeName;
	}
}
