/*
 * Plain data holder for a boutique title. It carries names, poster URLs, summary, issue, starring,
 * source type, recommendation text, a prize, and lists of related movies, actors, BT source URLs
 * and everypoint entries. It extends Tache, and getUrl reports the poster. Every field is read and
 * written through a plain getter and setter with no validation.
 */
package com.syrivan.launcher.model;

import java.util.List;

public class Boutique extends Tache {

	private static final long serialVersionUID = 4643184840406567729L;
	/**
	 * Kept as strings, so comparisons against them need equals rather than ==.
	 */
	public static final String MOVIE = "1";
	public static final String SELF_PRODUCED = "2";

	/**
	 * All text fields stay null until they are set, and values such as point are stored unparsed
	 * as strings.
	 */
	private String minposter, name, detailid, point, poster, issue, summary,
			movieurl, starring, type, movieposter, sourcetype,
			recommenddetail, recommendname;

	/**
	 * List and object fields stay null when never set, so callers must check them before
	 * iterating.
	 */
	private List<Movie> relationdid;
	private List<Actor> relationbid;
	private List<MovieUrl> btsourceurl;
	private Prize prize;
	private List<Equinox> everypoint;

	public List<MovieUrl> getBtsourceurl() {
		return btsourceurl;
	}

	public String getDetailid() {
		return detailid;
	}

	public List<Equinox> getEverypoint() {
		return everypoint;
	}

	public String getIssue() {
		return issue;
	}

	public String getMinposter() {
		return minposter;
	}

	public String getMovieposter() {
		return movieposter;
	}

	public String getMovieurl() {
		return movieurl;
	}

	public String getName() {
		return name;
	}

	public String getPoint() {
		return point;
	}

	public String getPoster() {
		return poster;
	}

	public Prize getPrize() {
		return prize;
	}

	public String getRecommenddetail() {
		return recommenddetail;
	}

	public String getRecommendname() {
		return recommendname;
	}

	public List<Actor> getRelationbid() {
		return relationbid;
	}

	public List<Movie> getRelationdid() {
		return relationdid;
	}

	public String getSourcetype() {
		return sourcetype;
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

	/**
	 * Implements the Tache URL hook by returning poster, not minposter or movieposter.
	 */
	@Override
	public String getUrl() {
		return poster;
	}

	public void setBtsourceurl(List<MovieUrl> btsourceurl) {
		this.btsourceurl = btsourceurl;
	}

	public void setDetailid(String detailid) {
		this.detailid = detailid;
	}

	public void setEverypoint(List<Equinox> everypoint) {
		this.everypoint = everypoint;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	public void setMinposter(String minposter) {
		this.minposter = minposter;
	}

	public void setMovieposter(String movieposter) {
		this.movieposter = movieposter;
	}

	public void setMovieurl(String movieurl) {
		this.movieurl = movieurl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public void setPrize(Prize prize) {
		this.prize = prize;
	}

	public void setRecommenddetail(String recommenddetail) {
		this.recommenddetail = recommenddetail;
	}

	public void setRecommendname(String recommendname) {
		this.recommendname = recommendname;
	}

	public void setRelationbid(List<Actor> relationbid) {
		this.relationbid = relationbid;
	}

	public void setRelationdid(List<Movie> relationdid) {
		this.relationdid = relationdid;
	}

	public void setSourcetype(String sourcetype) {
		this.sourcetype = sourcetype;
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
}
