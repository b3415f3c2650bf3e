package com.valsator.translator.translate;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * The background timer from API 26: the recurring job that SplashActivity schedules.
 */
public class TransJSer extends JobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        TransSetting.run(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
