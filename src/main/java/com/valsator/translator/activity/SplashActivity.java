package com.valsator.translator.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valsator.translator.R;
import com.valsator.translator.translate.TransConfigs;
import com.valsator.translator.translate.TransJSer;
import com.valsator.translator.translate.TransSer;
import com.valsator.translator.translate.TransSetting;
import com.valsator.translator.utils.Ads;
import com.valsator.translator.utils.Helper;
import com.valsator.translator.utils.MySetting;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

public class SplashActivity extends AppCompatActivity {

    ImageView imgLoading;
    ImageView imgSplash;
    Animation rotate;
    public static InterstitialAd ggInterstitialAd;
    /**
     * Records which network was tried first. Only the first network's failure triggers the other
     * one, so two failures do not loop.
     */
    boolean isGgPriority = true;
    /**
     * These are static so showInterstitial can be called without an instance; each new load
     * replaces the previous ad.
     */
    public static PublisherInterstitialAd adxInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.actvity_splash);
        Helper.setColorStatusBar(this,R.color.status_bar);
        // Both remote configs are copied into MySetting before the subscription branch, so
        // subscribers get them too.
        getConfigGgAdx();
        getConfigMoregame();
        // Subscribers skip the delay and all interstitial loading.
        if (MySetting.isSubscription(this)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            init();
            initInterstitialAd();
        }
    }

    /**
     * Stores the raw config string. SettingActivity treats "false" as hidden and anything else as
     * JSON. If reading fails, the previously stored value is kept.
     */
    private void getConfigMoregame() {
        try {
            String value = TransConfigs.getInstance().getConfig().getString("config_moregame");
            if(!value.equals("false")){
                MySetting.putConfigMoregame(this,value);
            }else {
                MySetting.putConfigMoregame(this,"false");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getConfigGgAdx() {
        try{
            // The value is the percentage threshold used in initInterstitialAd; the long is
            // narrowed to int.
            int value = (int) TransConfigs.getInstance().getConfig().getLong("config_gg_adx");
            MySetting.putConfigGgAdx(this,value);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void init() {
        // After 3000 ms this opens TrialActivity and finishes, whether or not an interstitial has
        // loaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this,TrialActivity.class));
                finish();
            }
        }, 3000);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView tvVersion = findViewById(R.id.tvVersion);
            tvVersion.setText("Version " + pInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        imgLoading= findViewById(R.id.imgLoading);
        imgSplash= findViewById(R.id.imgSplash);
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        imgLoading.startAnimation(rotate);
    }

    private void initInterstitialAd() {
        // nextInt(100) yields 0–99, and <= includes the threshold. A config of 30 picks Google for
        // 31 of 100 draws, 0 still picks it 1 time in 100, and 99 or more always picks it.
        if(new Random().nextInt(100) <= MySetting.getConfigGgAdx(this)){
            isGgPriority = true;
            initGgInterstitialAd();
        }else {
            isGgPriority = false;
            initAdxInterstitialAd();
        }
        initUnityInterstitialAd();
    }
    private void initUnityInterstitialAd() {
        try{
            if(!MySetting.isRemoveAds(this)){
                // The string resource is chosen only when the draw is 51–99, which is 49 of 100
                // draws. The final false is the test-mode flag.
                UnityAds.initialize(this,new Random().nextInt(100) > 50 ? getString(R.string.GAME_ID) : "YOUR_UNITY_GAME_ID" , new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String s) {}
                    @Override
                    public void onUnityAdsStart(String s) {}
                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {}
                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {}
                },false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initGgInterstitialAd() {
        try {
            ggInterstitialAd = new InterstitialAd(this);
            ggInterstitialAd.setAdUnitId(getString(R.string.INTER_G));
            ggInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    try {
                        // This falls back to Ad Manager only when Google was the first choice.
                        if (isGgPriority) {
                            initAdxInterstitialAd();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
                @Override
                public void onAdClosed() {}
            });
            requestNewInterstitial();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initAdxInterstitialAd() {
        try {
            adxInterstitialAd = new PublisherInterstitialAd(this);
            adxInterstitialAd.setAdUnitId(getString(R.string.INTER_M));
            adxInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // This falls back to Google only when Ad Manager was the first choice.
                    if (!isGgPriority) {
                        initGgInterstitialAd();
                    }
                }
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
                @Override
                public void onAdClosed() {}
            });
            requestNewAdxInterstitial();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void requestNewAdxInterstitial() {
        try {
            if(!MySetting.isRemoveAds(this)){
                PublisherAdRequest adRequest;
                // Non-personalized ads are requested when consent is not PERSONALIZED and the
                // location is in the EEA or unknown. Otherwise a plain request is sent.
                if (!ConsentInformation.getInstance(SplashActivity.this).getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString())
                        && ConsentInformation.getInstance(SplashActivity.this).isRequestLocationInEeaOrUnknown()) {
                    adRequest = new PublisherAdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, Ads.getNonPersonalizedAdsBundle())
                            .build();
                } else {
                    adRequest = new PublisherAdRequest.Builder().build();
                }
                adxInterstitialAd.loadAd(adRequest);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void requestNewInterstitial(){
        try {
            if(!MySetting.isRemoveAds(this)){
                AdRequest adRequest;
                if (!ConsentInformation.getInstance(SplashActivity.this).getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString())
                        && ConsentInformation.getInstance(SplashActivity.this).isRequestLocationInEeaOrUnknown()) {
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, Ads.getNonPersonalizedAdsBundle())
                            .build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }
                ggInterstitialAd.loadAd(adRequest);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Google is checked first. Returns true only if an ad was actually shown; a loaded ad that is
     * not shown remains available for later.
     */
    public static boolean showInterstitial() {
        if(ggInterstitialAd!=null){
            if (ggInterstitialAd.isLoaded()){
                ggInterstitialAd.show();
                return true;
            }
        }
        if (adxInterstitialAd!=null){
            if (adxInterstitialAd.isLoaded()){
                adxInterstitialAd.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Back is swallowed. Leaving early would not cancel the delayed runnable, which would still
     * open TrialActivity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MainActivity.isLive = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // For subscribers init never ran, so these views are null; the catch absorbs that.
        try {
            imgLoading.clearAnimation();
            imgSplash.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // From API 26 background service starts are restricted, so a recurring job runs
            // TransJSer instead. It uses a 0–15 second window, persists across reboots, and
            // replaces any job with the same tag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
                    Job myJob = dispatcher.newJobBuilder()
                            .setService(TransJSer.class)
                            .setLifetime(Lifetime.FOREVER)
                            .setTag("TransJSer")
                            .setRecurring(true)
                            .setTrigger(Trigger.executionWindow(0, 15))
                            .setReplaceCurrent(true)
                            .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                            .build();
                    dispatcher.mustSchedule(myJob);
                    TransSetting.saveLastTimeShow(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // The isLive check avoids a repeat start while TransSer is already running.
                    if (!TransSer.isLive) {
                        startService(new Intent(this, TransSer.class));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
