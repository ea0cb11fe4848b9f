/*
 * Checks each job the channel does for the game, with the activity and channel built as
 * ChannelTestBase launches them. The jobs are start-up, init, login, logout, entering the game,
 * role creation, payment, role update, lifecycle forwarding, both exit routes and the loading
 * dialog. Each test drives the channel as the game would. It then compares the SDK's logged calls
 * (sdkCalls) and the native answers the game received (received) against exact strings.
 * ShadowLog.clear() after the setup calls narrows sdkCalls to the call under test.
 */
package com.lorranor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.sandglass.game.SGGameProxy;

import java.net.URLDecoder;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** One test a job, through the activity and channel as the app joins them. */
public class JobsTest extends ChannelTestBase {

	@Test
	public void startTheApp() {
		// Launch alone must leave the application as AppBaseData and the platform id at 1, before
		// any channel call.
		assertTrue(RuntimeEnvironment.getApplication() instanceof AppBaseData);
		assertSame(activity, ChannelUtils.getActivity());
		assertTrue(channel != null);
		assertEquals(ChannelAndroid.CHANNEL_ANDROID_LINYOU, ChannelAndroid.platform);
	}

	@Test
	public void init() {
		channel.init("");
		// Only the start of the config's text is checked, so the product id and sign key stay out
		// of the test. Type 1 is the report that init sends, with every role field empty.
		assertTrue(sdkCalls().get(0).startsWith("initWithConfig[{debug=false, location=cn, orientation=2"));
		assertTrue(sdkCalls().contains("reportOptData[, , , 1, , ]"));
		assertEquals(Arrays.asList("onInitedRespone()"), received());
	}

	@Test
	public void login() throws Exception {
		initAndLogin();
		String answer = received().get(1);
		// The answer reads onLoginRespone(uid,token,data,ext) with uid, token and ext empty.
		// Cutting the fixed prefix and the ",)" suffix therefore leaves data: the SDK's login
		// JSON, URL-encoded.
		String data = answer.substring("onLoginRespone(,,".length(), answer.length() - ",)".length());
		assertTrue(data.startsWith("%7B%22uid%22"));
		JSONObject login = new JSONObject(URLDecoder.decode(data, "utf-8"));
		assertTrue(login.has("uid") && login.has("token"));
		assertTrue(SGGameProxy.instance().isFloatMenuShown());
		// After login the float menu follows the activity: pause hides it and resume shows it
		// again.
		controller.pause();
		assertFalse(SGGameProxy.instance().isFloatMenuShown());
		controller.resume();
		assertTrue(SGGameProxy.instance().isFloatMenuShown());
	}

	@Test
	public void logout() {
		initAndLogin();
		channel.logout();
		// Index 2, because the init and login answers come first.
		assertEquals("onLogoutRespone()", received().get(2));
		controller.pause().resume();
		assertFalse(SGGameProxy.instance().isFloatMenuShown());
	}

	@Test
	public void enterGame() {
		initAndLogin();
		ShadowLog.clear();
		channel.enterGame("1001", "3", "10", "勇者", "", ROLE_EXT);
		// setUid gets the udid from ext, not the role id. The server id "3" is submitted as zoneId
		// "s3", and zoneName comes from serveridName.
		assertEquals("setUid[device-1]", sdkCalls().get(0));
		String submit = sdkCalls().get(1);
		for (String entry : new String[] { "roleId=1001", "roleName=勇者", "roleLevel=10", "zoneId=s3", "zoneName=三区" }) {
			assertTrue(submit, submit.startsWith("submitExtendData") && submit.contains(entry));
		}
	}

	@Test
	public void roleCreated() {
		initAndLogin();
		ShadowLog.clear();
		channel.roleInitFinish("1001", "3", "10", "勇者", ROLE_EXT);
		assertEquals("setUid[device-1]", sdkCalls().get(0));
		assertEquals("createRole[勇者, , ]", sdkCalls().get(1));
		assertTrue(sdkCalls().get(2).startsWith("submitExtendData[{"));
		assertTrue(sdkCalls().get(2).contains("zoneId=s3"));
		assertEquals("reportOptData[勇者, 1001, 10, 4, , ]", sdkCalls().get(3));
	}

	@Test
	public void pay() {
		initAndLogin();
		received().clear();
		channel.pay("6", "A9", "", "1001", "3", ROLE_EXT);
		// iapid 0 in ROLE_EXT selects product_name0 and product id 0. The price "6" becomes 600,
		// the count is 1, and ext is serverId_roleId_orderId, here 3_1001_A9.
		assertTrue(sdkCalls().contains("payFixed[60钻石, 0, 600, 1, 3_1001_A9]"));
		// The channel answers -1 at once. Idling then delivers the SDK's own unpaid answer as a
		// second -1.
		assertEquals(Arrays.asList("onPayRespone({\"result\":\"-1\",\"orderId\":\"A9\"})"), received());
		idleMainLooper();
		assertEquals(2, received().size());
		assertEquals("onPayRespone({\"result\":\"-1\",\"orderId\":\"A9\"})", received().get(1));
	}

	@Test
	public void roleUpdate() {
		channel.extenInter("roleUpdate", ROLE_EXT);
		// Role update works without init: upgradeRole first, then a type 3 report.
		assertEquals(Arrays.asList("upgradeRole[勇者, 10, , ]", "reportOptData[勇者, 1001, 10, 3, , ]"), sdkCalls());
	}

	@Test
	public void lifecycle() {
		channel.init("");
		ShadowLog.clear();
		// After init, each pause and stop is preceded by hideFloatMenu. No showFloatMenu appears
		// on resume because nobody logged in. RESULT_OK is logged as -1.
		controller.pause().stop().restart().resume().newIntent(new Intent("next"));
		activity.onActivityResult(7, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("hideFloatMenu[]", "onPause[]", "hideFloatMenu[]", "onStop[]", "onRestart[]",
				"onStart[]", "onResume[]", "onNewIntent[Intent { act=next }]", "onActivityResult[7, -1, null]",
				"hideFloatMenu[]", "onPause[]", "hideFloatMenu[]", "onStop[]", "hideFloatMenu[]", "onDestroy[]"),
				sdkCalls());
	}

	@Test
	public void backKeyAfterInitExitsThroughTheSdk() {
		channel.init("");
		ShadowLog.clear();
		pressBack();
		assertEquals(Arrays.asList("exit[]"), sdkCalls());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void exitTipsConfirmLeavesThePlatform() {
		channel.init("");
		ShadowLog.clear();
		activity.showTips();
		AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏吗？", ((TextView) tips.findViewById(android.R.id.message)).getText().toString());
		assertEquals("取消", tips.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals("确定", tips.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		tips.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleMainLooper();
		assertTrue(sdkCalls().contains("reportOptData[, , , 2, , ]"));
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void platformExit() {
		channel.init("");
		ShadowLog.clear();
		channel.platformExit();
		// platformExit stops and destroys through the SDK before sending the type 2 exit report.
		assertEquals(Arrays.asList("onStop[]", "hideFloatMenu[]", "onDestroy[]", "reportOptData[, , , 2, , ]"), sdkCalls());
	}

	@Test
	public void loadingDialog() {
		// Without tips, the dialog is indeterminate, cannot be cancelled and shows the default
		// loading text.
		channel.showLoading();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing() && dialog.isIndeterminate());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("正在加载...", shadowOf(dialog).getMessage().toString());
		channel.hideLoading();
		assertFalse(dialog.isShowing());
	}
}
