package com.welsanex.gregg;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
