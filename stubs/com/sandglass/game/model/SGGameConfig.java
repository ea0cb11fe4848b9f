// Stand-in for the Sandglass channel SDK's config: keeps what ChannelBase sets, for the proxy.
package com.sandglass.game.model;

public class SGGameConfig {
	private boolean debugState;
	private String location;
	private int orientation;
	private String productId;
	private String signKey;

	public void setDebugState(boolean debugState) {
		this.debugState = debugState;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setorientation(int orientation) {
		this.orientation = orientation;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public String getProductId() {
		return productId;
	}

	public String getSignKey() {
		return signKey;
	}

	@Override
	public String toString() {
		return "{debug=" + debugState + ", location=" + location + ", orientation=" + orientation
				+ ", productId=" + productId + ", signKey=" + signKey + "}";
	}
}
