/*
 * Covers the branches that JobsTest's single paths leave out: a paid answer, a pay call without
 * iapid, role update chosen by event name, lifecycle forwarding before init, both buttons of the
 * exit tips, and loading with a custom message.
 */
package com.lorranor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Process;

import com.sandglass.game.SGGameProxy;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** The branches of pay, role update, the lifecycle before init, the exit tips and the loading dialog. */
public class PayAndExitRulesTest extends ChannelTestBase {

	@Test
	public void paidAnswerReachesTheGame() {
		initAndLogin();
		// payAnswersPaid is static, so the finally block resets it. Later tests then see unpaid
		// answers even if pay throws.
		SGGameProxy.payAnswersPaid = true;
		try {
			channel.pay("6", "A9", "", "1001", "3", ROLE_EXT);
			idleMainLooper();
		} finally {
			SGGameProxy.payAnswersPaid = false;
		}
		// Only the last answer is checked, because the channel first answers -1. A paid result
		// reaches the game as "1".
		assertEquals("onPayRespone({\"result\":\"1\",\"orderId\":\"A9\"})", received().get(received().size() - 1));
	}

	@Test
	public void payWithoutIapidFailsTheOrderAndAsksTheSdkNothing() {
		initAndLogin();
		ShadowLog.clear();
		received().clear();
		// This ext has no iapid, so the order fails at once with -1 and the SDK is never asked.
		channel.pay("6", "A9", "", "1001", "3", "{\"roleName\":\"勇者\"}");
		assertEquals(Collections.emptyList(), sdkCalls());
		assertEquals(Arrays.asList("onPayRespone({\"result\":\"-1\",\"orderId\":\"A9\"})"), received());
	}

	@Test
	public void onlyRoleUpdateInAnyCaseUpdatesTheRole() {
		channel.extenInter("share", ROLE_EXT);
		assertEquals(Collections.emptyList(), sdkCalls());
		// The event name is matched without regard to case, and any other name does nothing.
		channel.extenInter("ROLEUPDATE", ROLE_EXT);
		assertEquals("upgradeRole[勇者, 10, , ]", sdkCalls().get(0));
	}

	@Test
	public void beforeInitOnlyStartRestartResultAndNewIntentReachTheSdk() {
		controller.pause().stop().restart().resume().newIntent(new Intent("next"));
		activity.onActivityResult(7, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();
		// Before init, pause, stop, resume and destroy send nothing, not even hideFloatMenu.
		// Start, restart, new intents and results still go through.
		assertEquals(Arrays.asList("onRestart[]", "onStart[]", "onNewIntent[Intent { act=next }]",
				"onActivityResult[7, -1, null]"), sdkCalls());
	}

	@Test
	public void backKeyBeforeInitConfirmEndsTheProcessAndSendsNothing() {
		pressBack();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleMainLooper();
		// Confirm before init asks the SDK nothing, but it still finishes the activity and ends
		// the process.
		assertEquals(Collections.emptyList(), sdkCalls());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backKeyBeforeInitCancelClosesTheTips() {
		pressBack();
		AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
		tips.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idleMainLooper();
		assertFalse(tips.isShowing());
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void loadingWithTipsIsCancelledOnce() {
		channel.showLoading("进入游戏");
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("进入游戏", shadowOf(dialog).getMessage().toString());
		channel.hideLoading();
		// The second hideLoading finds the dialog already gone and must not throw.
		channel.hideLoading();
		assertFalse(dialog.isShowing());
	}
}
