/*
 * Paged response of filter groups, split two ways. The group named category, matched ignoring
 * case, supplies the category options, and every other group goes into the screen list.
 */
package com.syrivan.launcher.model;

import java.util.ArrayList;
import java.util.List;

public class FilterRet extends RetPage {

	private List<FilterEntity> d;

	public List<FilterKV> getCategory() {
		// Returns the union of the first matching group, which may itself be null. If d is null or
		// no group matches, returns a new empty list.
		if (d != null) {
			for (FilterEntity entity : d) {
				if ("category".equalsIgnoreCase(entity.getName())) {
					return entity.getUnion();
				}
			}
		}
		return new ArrayList<FilterKV>();
	}

	public List<FilterEntity> getD() {
		return d;
	}

	public List<FilterEntity> getScreen() {
		List<FilterEntity> result = new ArrayList<FilterEntity>();
		if (d != null) {
			for (FilterEntity entity : d) {
				if (!"category".equalsIgnoreCase(entity.getName())) {
					result.add(entity);
				}
			}
		}
		return result;
	}

	public void setD(List<FilterEntity> d) {
		this.d = d;
	}

}
