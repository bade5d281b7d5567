package com.ralranor.cmyx.egame;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
