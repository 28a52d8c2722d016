package com.zalteza.mori.aligames;

/**
 * A local notification that CCNotifitionService posts when the clock shows hour:min:sec; a
 * repeating one stays in the list for the next day.
 */
public class NotificationMessage {
	String title;
	String message;
	/**
	 * Hour of a 24-hour day, 0 to 23, as the tests fill it from Calendar.HOUR_OF_DAY.
	 */
	int hour;
	int min;
	int sec;
	boolean repeat;

	public NotificationMessage(String title, String message, int hour, int min, int sec, boolean repeat) {
		this.title = title;
		this.message = message;
		this.hour = hour;
		this.min = min;
		this.sec = sec;
		this.repeat = repeat;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}
}
