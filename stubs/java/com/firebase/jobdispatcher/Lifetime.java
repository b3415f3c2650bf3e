// Stand-in for Firebase JobDispatcher, which is not served here: called members only; it accepts
// the job, but Google Play services, which would run it, is not here.
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int FOREVER = 2;
}
