// QuickSDK stand-in (a sign-in and billing service): only what PfHandlerImp uses.
package com.quicksdk;

public class Extend {
	private static final Extend instance = new Extend();
	private static final int STAND_IN_CHANNEL = 1;

	public static Extend getInstance() {
		return instance;
	}

	public int getChannelType() {
		QuickSDK.log("getChannelType " + STAND_IN_CHANNEL);
		return STAND_IN_CHANNEL;
	}
}
