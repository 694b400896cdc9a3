/*
 * Runnable that, when run, returns focus to the CategoryWallActivity grid.
 */
package com.syrivan.launcher.activity;

class CategoryWallRefreshTask implements Runnable {

	final CategoryWallActivity activity;
	
	CategoryWallRefreshTask(CategoryWallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.returnFocusToGrid();
	}
}
