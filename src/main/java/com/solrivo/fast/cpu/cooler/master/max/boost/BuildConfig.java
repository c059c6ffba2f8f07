package com.solrivo.fast.cpu.cooler.master.max.boost;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.solrivo.fast.cpu.cooler.master.max.boost";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.0.0";
}
