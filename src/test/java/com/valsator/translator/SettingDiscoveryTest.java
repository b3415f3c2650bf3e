/*
 * Robolectric tests of the settings screen for a user without subscription and of the Discovery
 * tab. settings opens the screen from the main menu, and started clicks a view and returns the
 * next recorded activity intent. The tests check the auto speak switch and speed menu, stored and
 * shown again on a new screen, speech after a translation, the policy and upgrade entries, text to
 * speech shutdown, and the more apps strip built from the stored JSON config.
 */
package com.valsator.translator;

import static com.valsator.translator.TestApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valsator.translator.activity.MainActivity;
import com.valsator.translator.activity.SettingActivity;
import com.valsator.translator.activity.TrialActivity;
import com.valsator.translator.utils.MySetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Settings screen without live translate, and the Discovery tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingDiscoveryTest {

    static Activity settings() throws Exception {
        MainActivity main = TestApp.main();
        shadowOf(main).clickMenuItem(R.id.action_setting);
        return next(main);
    }

    static Intent started(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Gives null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void autoSpeakAndSpeedAreStoredRestoredAndSampled() throws Exception {
        Activity settings = settings();
        // The settings screen's TextToSpeech, taken just after the screen is built; the sample
        // speech and rate are read from this instance.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ((SwitchCompat) settings.findViewById(R.id.swAutoSpeakSetting)).setChecked(true);
        String[] labels = {"Slow", "Normal", "Fast"};
        int[] rates = {50, 100, 150};
        // Each speed 0, 1 and 2 chosen in the popup is stored, speaks the sample word at rate 50,
        // 100 or 150, and shows Slow, Normal or Fast.
        for (int speed = 0; speed < 3; speed++) {
            settings.findViewById(R.id.imgSoundHelpSetting).performClick();
            // The speed menu is the latest popup window, whose content is a ListView.
            ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            menu.performItemClick(null, speed, 0);
            assertEquals(speed, MySetting.getSpeedSound(settings));
            assertEquals("translate", shadowOf(tts).getLastSpokenText());
            // The rate is read from the private mParams bundle by reflection.
            Bundle params = ReflectionHelpers.getField(tts, "mParams");
            assertEquals(rates[speed], ((Number) params.get(TextToSpeech.Engine.KEY_PARAM_RATE)).intValue());
            assertEquals(labels[speed], ((TextView) settings.findViewById(R.id.tvTypeSpeedSetting)).getText().toString());
        }
        // A second settings screen shows the stored state: the switch on and the last speed, Fast.
        Activity again = settings();
        assertTrue(((SwitchCompat) again.findViewById(R.id.swAutoSpeakSetting)).isChecked());
        assertEquals("Fast", ((TextView) again.findViewById(R.id.tvTypeSpeedSetting)).getText().toString());
    }

    @Test
    public void withAutoSpeakTheNextTranslationIsSpoken() throws Exception {
        MySetting.putAutoSpeak(RuntimeEnvironment.getApplication(), true);
        Activity main = TestApp.main();
        TranslateTest.translate(main, R.id.edtInputMain, R.id.edtoutputMain, "Hello world");
        // With auto speak stored before the main screen opens, the translated text is spoken.
        assertEquals("Hola Mundo", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void entriesOpenPolicyAndUpgradeAndBackLeaves() throws Exception {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        Activity settings = controller.get();
        // The policy entry opens the LINK_POLICY string with ACTION_VIEW.
        Intent policy = started(settings, R.id.btTryInChormeSetting);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(settings.getString(R.string.LINK_POLICY), policy.getDataString());
        // Both upgrade entries start TrialActivity with the boolean extra id true, the
        // inside-the-app case from LaunchTest.
        for (int id : new int[]{R.id.tvUnlockSetting, R.id.tvUpgradeNowMain}) {
            Intent upgrade = started(settings, id);
            assertEquals(TrialActivity.class.getName(), upgrade.getComponent().getClassName());
            assertTrue(upgrade.getBooleanExtra("id", false));
        }
        assertEquals(View.GONE, settings.findViewById(R.id.swLiveTranslateSetting).getVisibility());
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        // Destroying the screen shuts its TextToSpeech down.
        controller.destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    static Activity discovery(String config) throws Exception {
        // Stored before the main screen is built, so its Discovery tab reads this config.
        MySetting.putConfigMoregame(RuntimeEnvironment.getApplication(), config);
        MainActivity main = TestApp.main();
        main.findViewById(R.id.tvTabDiscovery).performClick();
        return main;
    }

    @Test
    public void moreGamesStripShowsAppsThatOpenTheirStorePages() throws Exception {
        // Template for one app entry: the two %s are the name and the package name, and the image
        // is a bundled flag asset.
        String app = "{\"name\":\"%s\",\"pathImage\":\"file:///android_asset/flags/flag_en.png\",\"packageName\":\"%s\",\"stateInstall\":\"Install\",\"isLive\":true}";
        Activity main = discovery("[" + String.format(app, "Alpha", "com.example.alpha") + "," + String.format(app, "Beta", "com.example.beta") + "]");
        RecyclerView list = main.findViewById(R.id.rvListMoregame);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = TestApp.row(list, 0);
        assertEquals("Alpha", ((TextView) row.findViewById(R.id.tvNameMoregame)).getText().toString());
        row.performClick();
        // A row opens its package's store details page; the more entry opens a publisher search
        // and the upgrade entry opens the upgrade screen from inside.
        assertEquals("market://details?id=com.example.alpha", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals("market://search?q=pub:Valsator", started(main, R.id.tvMoreGame).getDataString());
        assertTrue(started(main, R.id.tvUpgradeNowMain).getBooleanExtra("id", false));
    }

    @Test
    public void falseOrBadJsonHidesTheStrip() throws Exception {
        // Both the literal false and cut-off JSON leave the strip hidden, and the tab still opens.
        assertEquals(View.GONE, discovery("false").findViewById(R.id.lnMoregame).getVisibility());
        assertEquals(View.GONE, discovery("[{\"name\":").findViewById(R.id.lnMoregame).getVisibility());
    }
}
