/*
 * Carries an int flag; NextCourseFragment reloads its course list only when the flag is 1.
 */
package com.garvarex.tutor.event;

public class NextCourseEvent {

	private int isRefresh = 0;

	public NextCourseEvent(int mIsRefresh) {
		this.isRefresh = mIsRefresh;
	}

	public int getIsRefresh() {
		return isRefresh;
	}

	public void setIsRefresh(int isRefresh) {
		this.isRefresh = isRefresh;
	}
}
