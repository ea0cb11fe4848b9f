package com.lorranor.sdk;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the game's C++ side: receives the channel's four native answers, prints and keeps them.
 */
@Implements(ChannelUtils.class)
public class ShadowChannelUtils {

	/** What the game received, in order. */
	public static final List<String> received = new ArrayList<String>();

	private static void receive(String answer) {
		System.out.println("game <- " + answer);
		received.add(answer);
	}

	@Implementation
	protected static void onInitedRespone() {
		receive("onInitedRespone()");
	}

	@Implementation
	protected static void onLoginRespone(String uid, String token, String data, String ext) {
		receive("onLoginRespone(" + uid + "," + token + "," + data + "," + ext + ")");
	}

	@Implementation
	protected static void onLogoutRespone() {
		receive("onLogoutRespone()");
	}

	@Implementation
	protected static void onPayRespone(String result) {
		receive("onPayRespone(" + result + ")");
	}
}
