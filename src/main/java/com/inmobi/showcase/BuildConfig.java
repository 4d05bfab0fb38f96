package com.inmobi.showcase;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
