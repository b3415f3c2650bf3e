package com.valsator.translator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsator.translator.activity.MainActivity;
import com.valsator.translator.utils.MySetting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import translateserver.TranslateServer;

/**
 * Test helpers: the app started as the device would, with the translation stand-in running.
 */
public class TestApp {
    private static String serverUrl;

    /**
     * Points the app's translate address at the stand-in server on 127.0.0.1.
     */
    public static Context withTranslateServer() throws Exception {
        if (serverUrl == null) {
            serverUrl = TranslateServer.url(TranslateServer.start(0));
        }
        Context context = RuntimeEnvironment.getApplication();
        MySetting.putTranslateUrl(context, serverUrl);
        return context;
    }

    /**
     * Starts the launcher activity that the manifest names.
     */
    public static Activity launch() throws Exception {
        Context context = withTranslateServer();
        return show(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /**
     * Builds, starts and resumes the activity the intent names, as the system would.
     */
    @SuppressWarnings("unchecked")
    public static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        print(activity);
        return activity;
    }

    /**
     * MainActivity with the translation stand-in running, on its Translate tab, its text to speech
     * data check answered as a device with voice data does.
     */
    public static MainActivity main() throws Exception {
        withTranslateServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        answer(activity, TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        return activity;
    }

    /**
     * Answers the activity started for a result with the given action, as that activity would.
     */
    public static void answer(Activity activity, String action, int resultCode, Intent data) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started;
        while ((started = shadow.getNextStartedActivityForResult()) != null) {
            if (action.equals(started.intent.getAction())) {
                shadow.receiveResult(started.intent, resultCode, data);
                return;
            }
        }
        fail("nothing started for " + action);
    }

    /**
     * The row the list's adapter shows at the position, bound as the list would bind it.
     */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static Activity next(Activity from) throws Exception {
        return show(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Runs the main looper until the condition holds, while background work goes on.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    public static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
