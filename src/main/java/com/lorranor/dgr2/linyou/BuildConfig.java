package com.lorranor.dgr2.linyou;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
