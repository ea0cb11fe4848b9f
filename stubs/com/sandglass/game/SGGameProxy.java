// Stand-in for the Sandglass channel SDK's proxy, a sign-in and billing service that is not
// rebuilt here. Each call logs one line under TAG, so a run shows what the SDK was asked; the
// callbacks are answered as the service would, and payment always answers unpaid unless a test
// sets payAnswersPaid.
package com.sandglass.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sandglass.game.interf.SGCommonResult;
import com.sandglass.game.interf.SGExitCallbackInf;
import com.sandglass.game.interf.SGPayCallBackInf;
import com.sandglass.game.interf.SGRoleOptCallBackInf;
import com.sandglass.game.interf.SGUserListenerInf;
import com.sandglass.game.model.SGGameConfig;
import com.sandglass.game.model.SGResult;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class SGGameProxy {
	public static final String TAG = "SGGameProxy";
	/** Set only by tests: payFixed then answers paid. */
	public static boolean payAnswersPaid = false;

	private static SGGameProxy instance;
	private SGUserListenerInf userListener;
	private boolean floatMenuShown;
	private int logins;

	public static synchronized SGGameProxy instance() {
		if (instance == null) {
			instance = new SGGameProxy();
		}
		return instance;
	}

	private static void log(String method, Object... args) {
		Log.i(TAG, method + Arrays.deepToString(args));
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public void initWithConfig(Activity activity, SGGameConfig config, SGCommonResult callback) {
		log("initWithConfig", config);
		boolean ok = !isEmpty(config.getProductId()) && !isEmpty(config.getSignKey());
		callback.onComplete(ok ? new SGResult(0, "init ok") : new SGResult(101, "no product id or sign key"), null);
	}

	public void setUserListener(Activity activity, SGUserListenerInf listener) {
		log("setUserListener");
		userListener = listener;
	}

	public void applicationInit(Activity activity) {
		log("applicationInit");
	}

	public void reportOptData(Activity activity, String roleName, String roleId, String roleLevel,
			String type, String arg5, String arg6, Object extra) {
		log("reportOptData", roleName, roleId, roleLevel, type, arg5, arg6);
	}

	public void login(Activity activity, Object extra) {
		log("login");
		logins++;
		String data = "{\"uid\":\"" + logins + "\",\"token\":\"" + UUID.randomUUID() + "\"}";
		userListener.onLogin(new SGResult(0, data));
	}

	public void logout(Activity activity, Object extra) {
		log("logout");
		userListener.onLogout(new SGResult(0, "logout"));
	}

	public void setUid(String uid) {
		log("setUid", uid);
	}

	public void submitExtendData(Activity activity, Map<String, String> data) {
		log("submitExtendData", data);
	}

	public void createRole(Activity activity, String roleName, String arg2, String arg3,
			SGRoleOptCallBackInf callback) {
		log("createRole", roleName, arg2, arg3);
		callback.onCreate(new SGResult(0, roleName));
	}

	public void upgradeRole(Activity activity, String roleName, String roleLevel, String arg3,
			String arg4, SGRoleOptCallBackInf callback) {
		log("upgradeRole", roleName, roleLevel, arg3, arg4);
		callback.onUpgrade(new SGResult(0, roleName));
	}

	/** Answers once the payment screen would close: posted to the main looper. */
	public void payFixed(Activity activity, String productName, String productId, int price, int count,
			String ext, final SGPayCallBackInf callback) {
		log("payFixed", productName, productId, price, count, ext);
		final SGResult result = payAnswersPaid ? new SGResult(0, "paid") : new SGResult(-1, "unpaid");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onPay(result);
			}
		});
	}

	/** Has no exit screen of its own, so it answers onExit. */
	public void exit(Activity activity, SGExitCallbackInf callback) {
		log("exit");
		callback.onExit();
	}

	public void showFloatMenu(Activity activity) {
		log("showFloatMenu");
		floatMenuShown = true;
	}

	public void hideFloatMenu(Activity activity) {
		log("hideFloatMenu");
		floatMenuShown = false;
	}

	public boolean isFloatMenuShown() {
		return floatMenuShown;
	}

	public void onCreate(Activity activity) {
		log("onCreate");
	}

	public void onStart(Activity activity) {
		log("onStart");
	}

	public void onRestart(Activity activity) {
		log("onRestart");
	}

	public void onResume(Activity activity) {
		log("onResume");
	}

	public void onPause(Activity activity) {
		log("onPause");
	}

	public void onStop(Activity activity) {
		log("onStop");
	}

	public void onDestroy(Activity activity) {
		log("onDestroy");
	}

	public void onNewIntent(Intent intent) {
		log("onNewIntent", intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		log("onActivityResult", requestCode, resultCode, data);
	}
}
