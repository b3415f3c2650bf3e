package com.valsator.translator.livetranslate;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valsator.translator.R;
import com.valsator.translator.fragment.TranslateFragmen;
import com.valsator.translator.utils.MySetting;

import java.net.URLEncoder;

/**
 * An overlay window showing the copied text and its translation into the target language, with a
 * close control.
 */
public class FloatingTranslateService extends Service {
    public static boolean isLive = false;
    WindowManager windowManager;
    View floatingView;
    TextView tvSrc, tvTar;

    @Override
    public void onCreate() {
        super.onCreate();
        isLive = true;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating, null);
        tvSrc = floatingView.findViewById(R.id.tvSrcFloating);
        tvTar = floatingView.findViewById(R.id.tvTarFloating);
        floatingView.findViewById(R.id.imgCloseFloating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager.addView(floatingView, params);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("text")) {
            String text = intent.getStringExtra("text");
            tvSrc.setText(text);
            tvTar.setText("");
            try {
                new TranslationText().execute(MySetting.getTranslateUrl(this) + "?client=gtx&sl=" + MySetting.getSrcLanguage(this) + "&tl=" + MySetting.getTarLanguage(this) + "&dt=t&ie=UTF-8&oe=UTF-8&q=" + URLEncoder.encode(text, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return START_NOT_STICKY;
    }

    class TranslationText extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            return TranslateFragmen.readJSONFeed(args[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                tvTar.setText(TranslateFragmen.joinTranslation(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        windowManager.removeView(floatingView);
        isLive = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
