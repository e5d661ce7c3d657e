package com.teldalia.kt;

/***************************************************************************************
 * @Module name ： love around
 * @File name : LoveApp.java
 ****************************************************************************************/
public class LoveApp extends LoveAroundApp {

	/**
	 * All startup work runs in LoveAroundApp.onCreate, so super.onCreate() must stay first.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
