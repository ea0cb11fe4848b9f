// Stand-in for the Sandglass channel SDK's callback SGExitCallbackInf.
package com.sandglass.game.interf;

public interface SGExitCallbackInf {
	void onNo3rdExiterProvide();

	void onExit();
}
