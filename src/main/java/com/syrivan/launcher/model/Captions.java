/*
 * Subtitle entry exposed as a Source. Its cname serves as the source name and its source type is
 * fixed at "2". The Source URL is an empty string, and the type id and sourced id are null.
 */
package com.syrivan.launcher.model;

import com.syrivan.launcher.model.inter.Source;

public class Captions extends Model implements Source {

	private static final long serialVersionUID = 5925798897602102622L;

	private String id; // 字幕id
	/**
	 * surl, sname and cname start as empty strings, while id starts as null.
	 */
	private String surl = ""; // 字幕下载地址
	private String sname = ""; // 字幕描述
	private String cname = ""; // 字幕名称

	/**
	 * The only constructor requires the name; every other field is filled through setters.
	 */
	public Captions(String cname) {
		this.cname = cname;
	}

	public String getCname() {
		return cname;
	}

	public String getId() {
		return id;
	}

	public String getSname() {
		return sname;
	}

	@Override
	public String getSourceName() {
		return getCname();
	}

	@Override
	public String getSourceType() {
		return "2";
	}

	@Override
	public String getSourceTypeID() {
		return null;
	}

	@Override
	public String getSourceUrl() {
		return "";
	}

	@Override
	public String getSourcedId() {
		return null;
	}

	public String getSurl() {
		return surl;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public void setSurl(String surl) {
		this.surl = surl;
	}
}
