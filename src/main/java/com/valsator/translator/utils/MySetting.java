/*
 * Reads and writes the app's preferences and stored remote config in one private SharedPreferences
 * file through static getters and setters, and each call opens the file by name. Getters return a
 * fixed default when the key was never written. Setters use apply(), which updates the in-memory
 * values at once and writes to disk in the background, so a read right after a put already sees
 * the new value.
 */
package com.valsator.translator.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, one SharedPreferences file.
 */
public class MySetting {
    /**
     * Key names inside the file; renaming one strands the values stored under the old name, which
     * then read back as the getter's default.
     */
    private static final String NAME = "my_setting", SRC_LANGUAGE = "src_language", TAR_LANGUAGE = "tar_language",
            AUTO_SPEAK = "auto_speak", SPEED_SOUND = "speed_sound", LIVE_TRANSLATE = "live_translate",
            OPEN_FIRST = "open_first", REMOVE_ADS = "remove_ads", SUBSCRIPTION = "subscription",
            CONFIG_GG_ADX = "config_gg_adx", CONFIG_MOREGAME = "config_moregame", TRANSLATE_URL = "translate_url";

    /**
     * MODE_PRIVATE keeps the file to this app.
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getSrcLanguage(Context context) {
        // Codes are short language codes such as "fr" or "de"; the defaults give English as source
        // and Spanish as target.
        return get(context).getString(SRC_LANGUAGE, "en");
    }

    public static void putSrcLanguage(Context context, String value) {
        get(context).edit().putString(SRC_LANGUAGE, value).apply();
    }

    public static String getTarLanguage(Context context) {
        return get(context).getString(TAR_LANGUAGE, "es");
    }

    public static void putTarLanguage(Context context, String value) {
        get(context).edit().putString(TAR_LANGUAGE, value).apply();
    }

    public static boolean isAutoSpeak(Context context) {
        return get(context).getBoolean(AUTO_SPEAK, false);
    }

    public static void putAutoSpeak(Context context, boolean value) {
        get(context).edit().putBoolean(AUTO_SPEAK, value).apply();
    }

    /**
     * 0 slow, 1 normal, 2 fast.
     */
    public static int getSpeedSound(Context context) {
        // Nothing checks the range, so a value outside 0 to 2 is stored as given.
        return get(context).getInt(SPEED_SOUND, 1);
    }

    public static void putSpeedSound(Context context, int value) {
        get(context).edit().putInt(SPEED_SOUND, value).apply();
    }

    public static boolean isLiveTranslate(Context context) {
        return get(context).getBoolean(LIVE_TRANSLATE, false);
    }

    public static void putLiveTranslate(Context context, boolean value) {
        get(context).edit().putBoolean(LIVE_TRANSLATE, value).apply();
    }

    public static boolean isOpenFirst(Context context) {
        // Defaults to true, so a fresh install reads as a first opening until false is stored.
        return get(context).getBoolean(OPEN_FIRST, true);
    }

    public static void putOpenFirst(Context context, boolean value) {
        get(context).edit().putBoolean(OPEN_FIRST, value).apply();
    }

    public static boolean isRemoveAds(Context context) {
        return get(context).getBoolean(REMOVE_ADS, false);
    }

    /**
     * Set only by a completed purchase.
     */
    public static boolean isSubscription(Context context) {
        return get(context).getBoolean(SUBSCRIPTION, false);
    }

    public static void putSubscription(Context context, boolean value) {
        get(context).edit().putBoolean(SUBSCRIPTION, value).apply();
    }

    public static int getConfigGgAdx(Context context) {
        // Defaults to 50 when no value has been stored; the splash screen stores 30 in LaunchTest.
        return get(context).getInt(CONFIG_GG_ADX, 50);
    }

    public static void putConfigGgAdx(Context context, int value) {
        get(context).edit().putInt(CONFIG_GG_ADX, value).apply();
    }

    public static String getConfigMoregame(Context context) {
        // Held as a string: callers store either "false" or a JSON array of app entries, and the
        // default is "false".
        return get(context).getString(CONFIG_MOREGAME, "false");
    }

    public static void putConfigMoregame(Context context, String value) {
        get(context).edit().putString(CONFIG_MOREGAME, value).apply();
    }

    /**
     * The address every translation request goes to.
     */
    public static String getTranslateUrl(Context context) {
        // Defaults to the public translation endpoint above until another address is stored with
        // putTranslateUrl.
        return get(context).getString(TRANSLATE_URL, "https://translate.googleapis.com/translate_a/single");
    }

    public static void putTranslateUrl(Context context, String value) {
        get(context).edit().putString(TRANSLATE_URL, value).apply();
    }
}
