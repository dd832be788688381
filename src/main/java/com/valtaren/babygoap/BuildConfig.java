package com.valtaren.babygoap;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
