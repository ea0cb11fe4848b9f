/*
 * Launches the app under Robolectric and plays one session in order: back key before init, init,
 * login, enter game, pay, role update, logout, and back key after init. For each step it prints
 * the step's name, the step's own output and any new toast. All steps share one activity and one
 * channel, so each step starts from the state the earlier ones left. There are no assertions, so
 * the run fails only if a call throws.
 */
package com.lorranor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example: launches the app from its manifest and plays the game's part, printing what
 * the SDK stand-in was asked and what the game received. Run it with
 * {@code mvn -q test -Dtest=GameExample}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowChannelUtils.class)
public class GameExample {

	private ActionActivity activity;
	/**
	 * Toast count seen after the previous step. step prints the latest toast only when the count
	 * has grown, so each toast is reported once.
	 */
	private int toasts;

	@Test
	public void run() {
		// Set before setup, so the SDK lines logged during launch are printed as well.
		ShadowLog.stream = System.out;
		activity = Robolectric.buildActivity(ActionActivity.class).setup().get();
		final ChannelBase channel = ChannelUtils.channel;

		step("back key before init", new Runnable() {
			public void run() {
				pressBack();
				AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
				System.out.println("exit tips: " + ((TextView) tips.findViewById(android.R.id.message)).getText());
				tips.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
				// The dialog button dismisses through a posted message, so the looper is idled
				// before isShowing is read.
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println("exit tips closed: " + !tips.isShowing());
			}
		});
		step("init", new Runnable() {
			public void run() {
				channel.init("");
			}
		});
		step("showLoginView", new Runnable() {
			public void run() {
				channel.showLoginView("");
			}
		});
		step("enterGame", new Runnable() {
			public void run() {
				channel.enterGame("1001", "3", "10", "勇者", "", ChannelTestBase.ROLE_EXT);
			}
		});
		step("pay", new Runnable() {
			public void run() {
				channel.pay("6", "A9", "", "1001", "3", ChannelTestBase.ROLE_EXT);
				// payFixed posts its answer to the main looper. Idling here lets that answer reach
				// the game inside this step, after the channel's immediate -1.
				shadowOf(Looper.getMainLooper()).idle();
			}
		});
		step("extenInter roleUpdate", new Runnable() {
			public void run() {
				channel.extenInter("roleUpdate", ChannelTestBase.ROLE_EXT);
			}
		});
		step("logout", new Runnable() {
			public void run() {
				channel.logout();
			}
		});
		step("back key after init", new Runnable() {
			public void run() {
				pressBack();
				// After init, the back key goes through the SDK's exit. ShadowProcess only records
				// the kill, so the JVM keeps running and can print this line.
				System.out.println("activity finishing: " + activity.isFinishing()
						+ ", process ended: " + ShadowProcess.wasKilled(Process.myPid()));
			}
		});
	}

	private void pressBack() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private void step(String name, Runnable call) {
		System.out.println("== " + name);
		call.run();
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
