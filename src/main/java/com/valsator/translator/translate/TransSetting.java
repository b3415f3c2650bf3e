package com.valsator.translator.translate;

import android.content.Context;

import com.valsator.translator.activity.MainActivity;
import com.valsator.translator.activity.SplashActivity;

/**
 * The background timer's state: when an interstitial was last shown, and the run that shows the
 * next one.
 */
public class TransSetting {
    private static final String NAME = "trans_setting", LAST_TIME_SHOW = "last_time_show";
    public static final long INTERVAL = 15 * 60 * 1000;

    public static void saveLastTimeShow(Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putLong(LAST_TIME_SHOW, System.currentTimeMillis()).apply();
    }

    public static long getLastTimeShow(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getLong(LAST_TIME_SHOW, 0);
    }

    /**
     * One run of the timer: while the app is not in front and the interval has passed, shows a
     * loaded interstitial and records the time when one was shown.
     */
    public static void run(Context context) {
        if (!MainActivity.isLive && System.currentTimeMillis() - getLastTimeShow(context) >= INTERVAL) {
            if (SplashActivity.showInterstitial()) {
                saveLastTimeShow(context);
            }
        }
    }
}
