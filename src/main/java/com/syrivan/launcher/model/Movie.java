/*
 * Holds one movie record as String fields plus a list of MovieUrl playback sources, each with a
 * plain getter and setter and no checks. Every scalar value, including length, year, point and
 * pointnum, stays a String, so any parsing or range check is left to callers. MovieDetailRet
 * carries one instance, while MovieListRet and SubjectMovieRet carry lists of them.
 */
package com.syrivan.launcher.model;

import java.util.List;

public class Movie extends Model {

	private static final long serialVersionUID = -7085614928173208015L;
	private String name;
	private String ename;
	private String firstlettername;
	private String director;
	private String starring;
	private String length;
	private String type;
	private String lang;
	private String year;
	private String summary;
	private String poster;
	/**
	 * Separate from dbid and detailid; each has its own accessor and none is derived from another.
	 */
	private String id;
	private String sourced;
	private String screenwriter;
	private String minposter;
	private String detailid;
	private String dbid;
	private String point;
	private String pointnum;
	/**
	 * Each entry implements Source, so its bt value reaches callers through getSourceUrl; the
	 * field stays null until setBtsourceurl is called, since no empty list is created here.
	 */
	private List<MovieUrl> btsourceurl;

	/**
	 * Returns the stored list itself, so changes made through it alter this movie.
	 */
	public List<MovieUrl> getBtsourceurl() {
		return btsourceurl;
	}

	public String getDbid() {
		return dbid;
	}

	public String getDetailid() {
		return detailid;
	}

	public String getDirector() {
		return director;
	}

	public String getEname() {
		return ename;
	}

	public String getFirstlettername() {
		return firstlettername;
	}

	public String getId() {
		return id;
	}

	public String getLang() {
		return lang;
	}

	public String getLength() {
		return length;
	}

	public String getMinposter() {
		return minposter;
	}

	public String getName() {
		return name;
	}

	public String getPoint() {
		return point;
	}

	public String getPointnum() {
		return pointnum;
	}

	public String getPoster() {
		return poster;
	}

	public String getScreenwriter() {
		return screenwriter;
	}


	public String getSourced() {
		return sourced;
	}

	public String getStarring() {
		return starring;
	}

	public String getSummary() {
		return summary;
	}


	public String getType() {
		return type;
	}

	public String getYear() {
		return year;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later edits to that list show up
	 * here; null is accepted.
	 */
	public void setBtsourceurl(List<MovieUrl> btsourceurl) {
		this.btsourceurl = btsourceurl;
	}

	public void setDbid(String dbid) {
		this.dbid = dbid;
	}

	public void setDetailid(String detailid) {
		this.detailid = detailid;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public void setFirstlettername(String firstlettername) {
		this.firstlettername = firstlettername;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public void setMinposter(String minposter) {
		this.minposter = minposter;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public void setPointnum(String pointnum) {
		this.pointnum = pointnum;
	}


	public void setPoster(String poster) {
		this.poster = poster;
	}

	public void setScreenwriter(String screenwriter) {
		this.screenwriter = screenwriter;
	}

	public void setSourced(String sourced) {
		this.sourced = sourced;
	}

	public void setStarring(String starring) {
		this.starring = starring;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setYear(String year) {
		this.year = year;
	}

}
