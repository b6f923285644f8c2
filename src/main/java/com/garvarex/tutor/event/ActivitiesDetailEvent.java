/*
 * Wraps one int flag given at construction, readable and replaceable through its getter and
 * setter.
 */
package com.garvarex.tutor.event;

public class ActivitiesDetailEvent {
	
	private int isRefresh = 0;

	public ActivitiesDetailEvent(int mIsRefresh) {
		this.isRefresh = mIsRefresh;
	}

	public int getIsRefresh() {
		return isRefresh;
	}

	public void setIsRefresh(int isRefresh) {
		this.isRefresh = isRefresh;
	}
}
