package com.lorranor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.sandglass.game.SGGameProxy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches the app as Android does and hands the tests the channel that the activity made; the
 * game's side is ShadowChannelUtils, the SDK's side the stand-in's log lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowChannelUtils.class)
public abstract class ChannelTestBase {

	static final String ROLE_EXT = "{\"roleName\":\"勇者\",\"roleLevel\":\"10\",\"roleId\":\"1001\","
			+ "\"serveridName\":\"三区\",\"vipLevel\":\"1\",\"diamond\":\"50\",\"iapid\":\"0\",\"udid\":\"device-1\"}";

	ActivityController<ActionActivity> controller;
	ActionActivity activity;
	ChannelBase channel;

	@Before
	public void launch() {
		received().clear();
		controller = Robolectric.buildActivity(ActionActivity.class).setup();
		activity = controller.get();
		channel = ChannelUtils.channel;
		ShadowLog.clear();
	}

	/** What the SDK was asked since the last clear, one call a line. */
	static List<String> sdkCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SGGameProxy.TAG)) {
			calls.add(item.msg);
		}
		return calls;
	}

	static List<String> received() {
		return ShadowChannelUtils.received;
	}

	void initAndLogin() {
		channel.init("");
		channel.showLoginView("");
	}

	void pressBack() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static void idleMainLooper() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
