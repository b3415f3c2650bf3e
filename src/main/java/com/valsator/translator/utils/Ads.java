package com.valsator.translator.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.valsator.translator.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts ad views into the screens' ad containers, unless ads are removed or the user subscribes.
 */
public class Ads {

    public static void initNativeGgAdx(LinearLayout layout, Context context, boolean isSmall) {
        addAdView(layout, context, R.string.NATIVE_G, isSmall ? AdSize.BANNER : AdSize.MEDIUM_RECTANGLE);
    }

    public static void initBanner(LinearLayout layout, Activity activity, boolean isSmall) {
        addAdView(layout, activity, R.string.BANNER_G, isSmall ? AdSize.BANNER : AdSize.LARGE_BANNER);
    }

    private static void addAdView(LinearLayout layout, Context context, int adUnitId, AdSize adSize) {
        if (MySetting.isRemoveAds(context) || MySetting.isSubscription(context)) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(context.getString(adUnitId));
        layout.removeAllViews();
        layout.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Same consent rule as the splash's interstitial requests.
        if (!ConsentInformation.getInstance(context).getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString())
                && ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
            builder.addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle());
        }
        adView.loadAd(builder.build());
    }

    public static Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
}
