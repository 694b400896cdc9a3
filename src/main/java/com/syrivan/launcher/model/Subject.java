/*
 * Holds one subject record as String fields with a getter and setter each, and fulfils Tache's
 * abstract getUrl by returning postermin. Values such as movienum, hits and count_comment are
 * Strings, so no numeric parsing happens here. SubjectDetailRet carries one Subject and
 * SubjectListRet a list of them.
 */
package com.syrivan.launcher.model;

public class Subject extends Tache {

	private static final long serialVersionUID = -6841868288857673637L;
	private String id;
	private String name;
	private String description;
	private String postermin;
	private String postermax;
	private String movienum;
	private String user_id;
	private String tags;
	private String hits;
	private String count_comment;
	private String content;

	public String getContent() {
		return content;
	}
	public String getCount_comment() {
		return count_comment;
	}
	public String getDescription() {
		return description;
	}
	public String getHits() {
		return hits;
	}
	public String getId() {
		return id;
	}
	public String getMovienum() {
		return movienum;
	}
	public String getName() {
		return name;
	}
	public String getPostermax() {
		return postermax;
	}
	public String getPostermin() {
		return postermin;
	}
	public String getTags() {
		return tags;
	}

	@Override
	public String getUrl() {
		return postermin;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setContent(String content) {
		this.content = content;
	}
	public void setCount_comment(String count_comment) {
		this.count_comment = count_comment;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMovienum(String movienum) {
		this.movienum = movienum;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPostermax(String postermax) {
		this.postermax = postermax;
	}

	/**
	 * Also changes what getUrl returns, because that method reads this field.
	 */
	public void setPostermin(String postermin) {
		this.postermin = postermin;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}



}
