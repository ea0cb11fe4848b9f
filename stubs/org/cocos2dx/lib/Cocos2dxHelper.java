// Stand-in for the Cocos2d-x engine's helper (the engine is not rebuilt here): only the call that
// ChannelBase makes.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	/** Ends the process. */
	public static void terminateProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
