package com.zendenor.japansubway;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
