/*
 * Starts the game's only channel and passes the activity's Android callbacks on to it. onCreate
 * stores the activity in ChannelUtils and then builds a new channel into the static
 * ChannelUtils.channel, so every later callback finds one. Each override runs the superclass step
 * first and then the channel's method for the same event. The back key goes to the channel instead
 * of Android's default handling. showTips builds the confirm dialog that, in the tests, the back
 * key brings up before init.
 */
package com.lorranor.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorranor.dgr2.linyou.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The launcher activity: creates the channel and forwards each lifecycle callback to it.
 */
public class ActionActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored before the channel is built, so the channel's create step can already reach this
		// activity through ChannelUtils.getActivity().
		ChannelUtils.actionActivity = this;
		// Each onCreate replaces the static channel with a new anonymous ChannelBase subclass that
		// adds nothing of its own.
		ChannelUtils.channel = new ChannelBase() {};
		ChannelUtils.channel.activityCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ChannelUtils.channel.activityOnStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		ChannelUtils.channel.activityOnReStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ChannelUtils.channel.activityResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ChannelUtils.channel.activityPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ChannelUtils.channel.activityStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChannelUtils.channel.activityDestory();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Activity.onNewIntent does not change what getIntent() returns, so the channel has to
		// take the new intent from this argument.
		super.onNewIntent(intent);
		ChannelUtils.channel.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ChannelUtils.channel.activityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		ChannelUtils.channel.saveInstanceState(outState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		ChannelUtils.channel.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true stops Android from finishing the activity on back, and the channel
		// decides what happens instead. Every other key keeps its default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ChannelUtils.channel.keybackActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The game's own exit tips: confirm leaves the platform, finishes and ends the process.
	 */
	public void showTips() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.dgr_leaveMsg)
				.setPositiveButton(R.string.dgr_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The SDK is told first, while the process still lives. finish follows,
						// and then terminateProcess ends the process, so nothing after it runs.
						// Cancel has a null listener and only closes the dialog.
						ChannelUtils.channel.platformExit();
						finish();
						Cocos2dxHelper.terminateProcess();
					}
				})
				.setNegativeButton(R.string.dgr_cancel, null)
				.show();
	}
}
