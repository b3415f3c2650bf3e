// Stand-in for the Google Mobile Ads SDK, which is not served here: called members only; loading
// always fails with no fill, so nothing is ever loaded or shown.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
