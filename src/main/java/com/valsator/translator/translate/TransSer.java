package com.valsator.translator.translate;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * The background timer before API 26: runs TransSetting.run every minute while it lives.
 */
public class TransSer extends Service {
    public static boolean isLive = false;
    private static final long PERIOD = 60 * 1000;
    private final Handler handler = new Handler();
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            TransSetting.run(TransSer.this);
            handler.postDelayed(this, PERIOD);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        isLive = true;
        handler.postDelayed(runnable, PERIOD);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        isLive = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
