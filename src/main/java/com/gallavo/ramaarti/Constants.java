/*
 * Three shared int constants: an empty-message code, an animation duration and a delay.
 */
package com.gallavo.ramaarti;

public class Constants {
	public final static int EMPTY_MESSAGE_WHAT = 0;

	public final static int ANIM_DURATION = 10000;

	public final static int MAX_DELAY = 6;
}
