/*
 * Describes one playable source and adapts it to the Source interface: the URL comes from bt, the
 * id from sourceid, and the display name from the file size. The type is the fixed string "0" and
 * the type id is null for every instance.
 */
package com.syrivan.launcher.model;

import android.text.TextUtils;

import com.syrivan.launcher.model.inter.Source;

import java.io.Serializable;
import java.util.List;

public class MovieUrl implements Source, Serializable {

	private static final long serialVersionUID = -7714796700178335991L;
	// 清晰度标签
	private String tag;
	// 文件大小
	private String filesize;
	// 播放地址
	private String bt;
	// 字幕
	private List<Captions> captions;
	// 播放地址接口
	private String play;
	private String sourceid;


	public String getBt() {
		return bt;
	}

	public List<Captions> getCaptions() {
		return captions;
	}

	public String getFileSize() {
		return filesize;
	}

	public String getPlay() {
		return play;
	}

	@Override
	public String getSourceName() {
		String name = getFileSize();
		// TextUtils.isEmpty treats both null and "" as empty, so either falls back to the default
		// text.
		if (TextUtils.isEmpty(name)) {
			name = "默认大小B";
		}
		// Drops the last character, so "1.2GB" becomes "1.2G" and the fallback becomes "默认大小"; the
		// fallback guarantees at least one character, so the end index is never negative.
		name = name.substring(0, name.length() - 1);
		return name;
	}

	@Override
	public String getSourceType() {
		return "0";
	}

	@Override
	public String getSourceTypeID() {
		return null;
	}

	@Override
	public String getSourceUrl() {
		return getBt();
	}

	@Override
	public String getSourcedId() {
		return getSourceid();
	}

	public String getSourceid() {
		return sourceid;
	}

	public String getTag() {
		return tag;
	}

	public void setBt(String bt) {
		this.bt = bt;
	}

	public void setCaptions(List<Captions> captions) {
		this.captions = captions;
	}

	public void setFileSize(String filesize) {
		this.filesize = filesize;
	}

	public void setPlay(String play) {
		this.play = play;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public void setTag(String quality) {
		this.tag = quality;
	}

}
