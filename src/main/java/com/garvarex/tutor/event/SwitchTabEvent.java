/*
 * Carries a tab position in a public field set at construction.
 */
package com.garvarex.tutor.event;

public class SwitchTabEvent {
	
	public int position;

	public SwitchTabEvent(int position) {
		this.position = position;
	}
}
