package com.lorranor.sdk;

import com.lorranor.dgr2.linyou.R;

/**
 * The channel's platform id, which the game reads, and the product names of the pay items.
 */
public class ChannelAndroid {

	public static final int CHANNEL_ANDROID_LINYOU = 1;
	public static int platform;

	private static final int[] PRODUCT_NAMES = { R.string.product_name0, R.string.product_name1,
			R.string.product_name2, R.string.product_name3, R.string.product_name4, R.string.product_name5,
			R.string.product_name6, R.string.product_name7, R.string.product_name8 };

	public static void setPlatform(int id) {
		platform = id;
	}

	/**
	 * Reads product_name&lt;iapid&gt; from the running activity's resources.
	 */
	public static String getProductName(int iapid) {
		return ChannelUtils.getActivity().getString(PRODUCT_NAMES[iapid]);
	}
}
