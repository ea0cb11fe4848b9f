package com.lorranor.sdk;

/**
 * Holds the running activity and the one channel that the game calls. The four answers to the
 * game are implemented by the game's C++ library.
 */
public class ChannelUtils {

	public static ActionActivity actionActivity;
	public static ChannelBase channel;

	public static ActionActivity getActivity() {
		return actionActivity;
	}

	public static native void onInitedRespone();

	public static native void onLoginRespone(String uid, String token, String data, String ext);

	public static native void onLogoutRespone();

	public static native void onPayRespone(String result);
}
