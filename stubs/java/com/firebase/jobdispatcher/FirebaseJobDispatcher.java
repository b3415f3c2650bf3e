// Stand-in for Firebase JobDispatcher, which is not served here: called members only; it accepts
// the job, but Google Play services, which would run it, is not here.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    public FirebaseJobDispatcher(GooglePlayDriver driver) {
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
    }
}
