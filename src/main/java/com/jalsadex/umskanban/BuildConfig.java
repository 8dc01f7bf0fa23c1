package com.jalsadex.umskanban;

public final class BuildConfig {
    public static final String API_URL = "http://api.example";
    public static final String APPLICATION_ID = "com.jalsadex.ums.ukanban";
    public static final boolean AUTO_RESPONSIVE = false;
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "ums";
    public static final boolean INIT_FLY_TTS = false;
    public static final String MAIN_URL = "[{\"url\":\"ws://192.168.4.50:9066/ws\"}]";
    public static final int VERSION_CODE = 43;
    public static final String VERSION_NAME = "4.1.9";
}
