/*
 * Static helpers for screens: tint the status bar from a color resource, check for a connected
 * network, share plain text through the system chooser, and open a store address with a web
 * address as fallback.
 */
package com.valsator.translator.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.core.content.ContextCompat;

public class Helper {

    /**
     * color is a color resource id, resolved through ContextCompat, not an ARGB value.
     */
    public static void setColorStatusBar(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, color));
    }

    public static boolean isConnectedInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // first; both no network and a network not yet connected give false.
        return info != null && info.isConnected();
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title leaves the system's default title.
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Opens the publisher's page in the store app, or in the browser when no store app exists.
     */
    public static void callPublisherPlayStore(Context context, String devName) {
        openStore(context, "market://search?q=pub:" + devName, "https://play.google.com/store/apps/developer?id=" + devName);
    }

    /**
     * Tries storeUrl first; only when no installed activity handles it does the catch branch open
     * webUrl instead. A failure on that second start is not caught and reaches the caller.
     */
    public static void openStore(Context context, String storeUrl, String webUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
