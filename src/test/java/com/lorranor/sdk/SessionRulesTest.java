/*
 * Checks the channel's session rules. A repeat init answers the game again without setting the SDK
 * up again. A failed init shows a toast with the SDK's code and sends the game nothing. Role data
 * reaches the SDK once per login, whether enterGame or roleInitFinish comes first.
 */
package com.lorranor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The rules of init and of the once-per-login role data. */
public class SessionRulesTest extends ChannelTestBase {

	@Test
	public void repeatInitReportsAgainWithoutSetup() {
		channel.init("");
		ShadowLog.clear();
		channel.init("");
		assertEquals(Arrays.asList("onInitedRespone()", "onInitedRespone()"), received());
		assertEquals(Collections.emptyList(), sdkCalls());
	}

	@Test
	public void failedInitShowsToastWithCodeAndTellsTheGameNothing() {
		String productId = ChannelBase.productId;
		// productId is static on ChannelBase. Emptying it makes SGGameProxy fail init with code
		// 101, and finally restores it for other tests.
		ChannelBase.productId = "";
		try {
			channel.init("");
		} finally {
			ChannelBase.productId = productId;
		}
		assertEquals("初始化失败101", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), received());
	}

	@Test
	public void roleDataGoesOncePerLogin() {
		initAndLogin();
		channel.enterGame("1001", "3", "10", "勇者", "", ROLE_EXT);
		ShadowLog.clear();
		channel.enterGame("1001", "3", "11", "勇者", "", ROLE_EXT);
		channel.roleInitFinish("1001", "3", "11", "勇者", ROLE_EXT);
		assertEquals(Collections.emptyList(), sdkCalls());
		// A new login resets the once-per-login rule. The submit then sits at index 1, after
		// setUid.
		channel.showLoginView("");
		ShadowLog.clear();
		channel.enterGame("1001", "3", "11", "勇者", "", ROLE_EXT);
		assertTrue(sdkCalls().get(1).startsWith("submitExtendData"));
	}

	@Test
	public void roleInitFinishFirstLeavesEnterGameNothingToSend() {
		initAndLogin();
		channel.roleInitFinish("1001", "3", "1", "勇者", ROLE_EXT);
		ShadowLog.clear();
		channel.enterGame("1001", "3", "1", "勇者", "", ROLE_EXT);
		assertEquals(Collections.emptyList(), sdkCalls());
	}

	@Test
	public void extMissingAKeyStillSubmitsWhatWasRead() {
		initAndLogin();
		ShadowLog.clear();
		channel.enterGame("1001", "3", "10", "勇者", "", "{\"serveridName\":\"三区\"}");
		// Without udid the uid is sent empty, and the keys that are present are still submitted.
		assertEquals("setUid[]", sdkCalls().get(0));
		assertTrue(sdkCalls().get(1).contains("zoneName=三区"));
	}
}
