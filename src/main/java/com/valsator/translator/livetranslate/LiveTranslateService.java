package com.valsator.translator.livetranslate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.valsator.translator.R;

/**
 * Watches the clipboard while live translate is on; newly copied text opens the floating window.
 */
public class LiveTranslateService extends Service implements ClipboardManager.OnPrimaryClipChangedListener {
    public static boolean isLive = false;
    private static final String CHANNEL_ID = "live_translate";
    ClipboardManager clipboardManager;

    @Override
    public void onCreate() {
        super.onCreate();
        isLive = true;
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.live_translate), NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.icon)
                    .setContentTitle(getString(R.string.live_translate))
                    .build());
        }
        return START_STICKY;
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            String text = clip.getItemAt(0).getText().toString();
            if (!text.trim().isEmpty()) {
                startService(new Intent(this, FloatingTranslateService.class).putExtra("text", text));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clipboardManager.removePrimaryClipChangedListener(this);
        isLive = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
