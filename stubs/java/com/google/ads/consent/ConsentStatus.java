// Stand-in for the Google consent SDK, which is not served here: called members only; the
// consent status and the user's location are always unknown.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
