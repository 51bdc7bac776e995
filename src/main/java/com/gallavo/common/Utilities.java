package com.gallavo.common;

/**
 * Time and progress conversions for the player screens' seek bar and time labels.
 */
public class Utilities {

	/**
	 * Formats a duration as "m:ss", or "h:mm:ss" from one hour on; for example 376304 gives
	 * "6:16".
	 */
	public String milliSecondsToTimer(long milliseconds) {
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		// The remainder is already below one hour, so the int cast cannot overflow.
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format("%d:%02d", minutes, seconds);
	}

	/**
	 * Position as a percentage of the duration, 0 while the duration is unknown.
	 */
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		if (totalDuration <= 0) {
			return 0;
		}
		// A position past the duration gives more than 100.
		return (int) (currentDuration * 100 / totalDuration);
	}

	/**
	 * Seek bar progress (0-100) back to a position in milliseconds.
	 */
	public int progressToTimer(int progress, int totalDuration) {
		// Widened to long so large durations don't overflow int; 50 of 376304 gives 188152.
		return (int) ((long) progress * totalDuration / 100);
	}
}
