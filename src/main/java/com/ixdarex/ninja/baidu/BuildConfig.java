package com.ixdarex.ninja.baidu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
