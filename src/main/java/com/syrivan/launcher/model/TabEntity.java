package com.syrivan.launcher.model;

/**
 * Home tab: its title and the screen (0 to 2) it opens.
 */
public class TabEntity {

	private String name;
	private int screen;

	public String getName() {
		return name;
	}

	public int getScreen() {
		return screen;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Not range-checked here; values outside 0 to 2 are stored as given.
	 */
	public void setScreen(int screen) {
		this.screen = screen;
	}
}
