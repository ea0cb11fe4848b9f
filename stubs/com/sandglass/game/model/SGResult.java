// Stand-in for the Sandglass channel SDK's result: a code and a message, OK when the code is 0.
package com.sandglass.game.model;

public class SGResult {
	private final int code;
	private final String msg;

	public SGResult(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public boolean isOK() {
		return code == 0;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
