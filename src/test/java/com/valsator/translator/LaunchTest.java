/*
 * Robolectric tests of the splash screen's stored config and timer, the upgrade screen, the
 * background ad job and timer service, and the ad containers. An InterstitialAd subclass that
 * always reports loaded is put into SplashActivity's static slot so the job's show calls can be
 * counted. The After method clears that slot and MainActivity.isLive, which are static and would
 * otherwise carry into the next test.
 */
package com.valsator.translator;

import static com.valsator.translator.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valsator.translator.activity.MainActivity;
import com.valsator.translator.activity.SplashActivity;
import com.valsator.translator.activity.TrialActivity;
import com.valsator.translator.translate.TransJSer;
import com.valsator.translator.translate.TransSer;
import com.valsator.translator.translate.TransSetting;
import com.valsator.translator.utils.Ads;
import com.valsator.translator.utils.MySetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Launch, the upgrade screen, the background timer and the ad containers.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * A loaded interstitial, which the stand-in never gives: counts how often it is shown.
     */
    static class LoadedAd extends InterstitialAd {
        /**
         * Counts show() calls; it is never reset, so each test makes its own instance.
         */
        int shown;

        LoadedAd(Context context) {
            super(context);
        }

        @Override
        public boolean isLoaded() {
            return true;
        }

        @Override
        public void show() {
            shown++;
        }
    }

    @After
    public void noAd() {
        SplashActivity.ggInterstitialAd = null;
        MainActivity.isLive = false;
    }

    @Test
    public void splashStoresConfigAndSchedulesTheTimerOnLeaving() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Building the splash screen stores 30 for the ad config and "false" for more apps, and
        // leaves the last-shown time at 0 until the screen is destroyed.
        assertEquals(30, MySetting.getConfigGgAdx(context));
        assertEquals("false", MySetting.getConfigMoregame(context));
        assertEquals(0, TransSetting.getLastTimeShow(context));
        splash.destroy();
        assertTrue(TransSetting.getLastTimeShow(context) > 0);
    }

    @Test
    public void subscribingTellsBillingIsUnavailable() throws Exception {
        Activity trial = Robolectric.buildActivity(TrialActivity.class).setup().get();
        trial.findViewById(R.id.btSubscribeTrial).performClick();
        // The billing answer arrives asynchronously, so waitFor polls for the toast; the
        // subscription flag stays false.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(trial.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertTrue(!MySetting.isSubscription(trial));
    }

    @Test
    public void upgradeOpenedFromInsideOnlyReturns() throws Exception {
        // The boolean extra id set to true marks the upgrade screen as opened from inside the app,
        // so Continue only finishes it and starts nothing.
        Activity trial = Robolectric.buildActivity(TrialActivity.class,
                new Intent(context, TrialActivity.class).putExtra("id", true)).setup().get();
        trial.findViewById(R.id.btContinueTrial).performClick();
        assertTrue(trial.isFinishing());
        assertNull(shadowOf(trial).getNextStartedActivity());
    }

    @Test
    public void backgroundRunShowsAnAdOnlyWhenAwayAndDue() throws Exception {
        LoadedAd ad = new LoadedAd(context);
        SplashActivity.ggInterstitialAd = ad;
        TransJSer job = Robolectric.setupService(TransJSer.class);
        // With MainActivity.isLive true the job shows nothing; once false it shows the ad and
        // stores the time, and a run straight after shows nothing more and keeps the stored time.
        MainActivity.isLive = true;
        job.onStartJob(null);
        assertEquals(0, ad.shown);

        MainActivity.isLive = false;
        job.onStartJob(null);
        assertEquals(1, ad.shown);
        long shownAt = TransSetting.getLastTimeShow(context);
        assertTrue(shownAt > 0);
        job.onStartJob(null);
        assertEquals(1, ad.shown);
        assertEquals(shownAt, TransSetting.getLastTimeShow(context));
    }

    @Test
    public void timerServiceRepeatsTheRunWhileItLives() throws Exception {
        LoadedAd ad = new LoadedAd(context);
        SplashActivity.ggInterstitialAd = ad;
        // create() alone starts the service's timer; one minute of main looper time runs the job
        // once and shows the ad, and destroy clears the static isLive flag.
        ServiceController<TransSer> service = Robolectric.buildService(TransSer.class).create();
        assertTrue(TransSer.isLive);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(1, ad.shown);
        service.destroy();
        assertTrue(!TransSer.isLive);
    }

    @Test
    public void adContainersGetAnAdViewUnlessSubscribed() {
        LinearLayout layout = new LinearLayout(context);
        // Without a subscription the container gets an AdView as its first child, and the ad
        // request bundle carries npa "1".
        Ads.initNativeGgAdx(layout, context, false);
        assertTrue(layout.getChildAt(0) instanceof AdView);
        assertEquals("1", Ads.getNonPersonalizedAdsBundle().getString("npa"));

        // Once the subscription is stored, the same call adds nothing.
        MySetting.putSubscription(context, true);
        LinearLayout subscriber = new LinearLayout(context);
        Ads.initNativeGgAdx(subscriber, context, false);
        assertEquals(0, subscriber.getChildCount());
    }
}
