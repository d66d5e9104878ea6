package com.eric.platty.pavel;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
