/*
 * Robolectric tests of live translate for a subscriber: the settings switch with and without
 * overlay permission, the clipboard service opening a floating translation window, and the main
 * screen stopping that window. Before each test TestApp's translation server is installed and the
 * subscription stored; without one the switch is GONE, as SettingDiscoveryTest shows.
 */
package com.valsator.translator;

import static com.valsator.translator.TestApp.answer;
import static com.valsator.translator.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.valsator.translator.activity.SettingActivity;
import com.valsator.translator.livetranslate.FloatingTranslateService;
import com.valsator.translator.livetranslate.LiveTranslateService;
import com.valsator.translator.utils.MySetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/**
 * Live translate for a subscriber.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTranslateTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void subscriber() throws Exception {
        TestApp.withTranslateServer();
        MySetting.putSubscription(app, true);
    }

    static String startedService(Application app) {
        // Takes the next service start recorded by the application's shadow and returns its class
        // name.
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    @Test
    public void switchStartsAndStopsTheServiceWithPermission() {
        // With overlay permission, turning the switch on stores true, starts the live service and
        // shows the tutorial panel; turning it off stores false and stops the same service.
        ShadowSettings.setCanDrawOverlays(true);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat live = settings.findViewById(R.id.swLiveTranslateSetting);
        assertEquals(View.VISIBLE, live.getVisibility());
        live.setChecked(true);
        assertTrue(MySetting.isLiveTranslate(app));
        assertEquals(LiveTranslateService.class.getName(), startedService(app));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.lnTutorialSetting).getVisibility());
        live.setChecked(false);
        assertFalse(MySetting.isLiveTranslate(app));
        assertEquals(LiveTranslateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutPermissionTheSwitchAsksForItAndFollowsTheGrant() {
        // Without permission, turning the switch on asks for it with a result request; a cancelled
        // answer while still denied turns the switch back off and asks nothing more.
        ShadowSettings.setCanDrawOverlays(false);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat live = settings.findViewById(R.id.swLiveTranslateSetting);
        live.setChecked(true);
        answer(settings, Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Activity.RESULT_CANCELED, null);
        assertFalse(live.isChecked());
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
        // Turning it on again stores nothing yet; the permission granted before the answer makes
        // even a cancelled result store true and start the service, so the permission state
        // decides, not the result code.
        live.setChecked(true);
        assertFalse(MySetting.isLiveTranslate(app));
        ShadowSettings.setCanDrawOverlays(true);
        answer(settings, Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Activity.RESULT_CANCELED, null);
        assertTrue(MySetting.isLiveTranslate(app));
        assertEquals(LiveTranslateService.class.getName(), startedService(app));
    }

    @Test
    public void copiedTextOpensAFloatingTranslationThatCloses() throws Exception {
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<LiveTranslateService> live = Robolectric.buildService(LiveTranslateService.class).create().startCommand(0, 1);
        assertTrue(LiveTranslateService.isLive);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "Good morning"));
        // Setting the clipboard makes the live service start the window service; Robolectric
        // records that start without running it, so the recorded intent builds the service here.
        Intent floating = shadowOf(app).getNextStartedService();
        ServiceController<FloatingTranslateService> window = Robolectric.buildService(FloatingTranslateService.class, floating).create().startCommand(0, 1);
        assertTrue(FloatingTranslateService.isLive);
        // The window's view is read from its private floatingView field.
        View view = ReflectionHelpers.getField(window.get(), "floatingView");
        TextView translation = view.findViewById(R.id.tvTarFloating);
        assertEquals("Good morning", ((TextView) view.findViewById(R.id.tvSrcFloating)).getText().toString());
        // The translation arrives asynchronously; the English-to-Spanish default pair gives Buenos
        // días.
        waitFor(() -> translation.length() > 0);
        assertEquals("Buenos días", translation.getText().toString());

        // The close button makes the service stop itself; each static isLive flag turns false only
        // on destroy.
        view.findViewById(R.id.imgCloseFloating).performClick();
        assertTrue(shadowOf(window.get()).isStoppedBySelf());
        window.destroy();
        assertFalse(FloatingTranslateService.isLive);
        live.destroy();
        assertFalse(LiveTranslateService.isLive);
    }

    @Test
    public void translateTabStopsTheWindowAndKeepsLiveTranslateRunning() throws Exception {
        // With live translate stored on and a window service created, opening the main screen
        // stops the window and starts the live service again.
        MySetting.putLiveTranslate(app, true);
        ServiceController<FloatingTranslateService> window = Robolectric.buildService(FloatingTranslateService.class).create();
        TestApp.main();
        assertEquals(FloatingTranslateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(LiveTranslateService.class.getName(), startedService(app));
        window.destroy();
    }
}
