/*
 * Holds the integer codes that mark whether the app is in the foreground.
 */
package com.teltaria.sendman.utils;

public class AppStatus {
	/**
	 * 应用未启动, 或者处于后台
	 */
	public static final int STATUS_RECYCLE = -1;
	/**
	 * 应用前台
	 */
	public static final int STATUS_NORMAL = 1;


}
