package com.talvimex.fishingHK001;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
