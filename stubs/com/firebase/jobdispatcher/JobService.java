// Stand-in for Firebase JobDispatcher's JobService: an Android JobService that JobScheduler starts.
package com.firebase.jobdispatcher;

import java.util.HashMap;
import java.util.Map;

public abstract class JobService extends android.app.job.JobService {

    private final Map<String, android.app.job.JobParameters> runningJobs = new HashMap<>();

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(running(params));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(running(params));
    }

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        jobFinished(runningJobs.remove(job.getTag()), needsReschedule);
    }

    private JobParameters running(android.app.job.JobParameters params) {
        String tag = params.getExtras().getString(GooglePlayDriver.TAG_EXTRA);
        runningJobs.put(tag, params);
        // The parameters handed on carry only the tag, unlike the library's.
        return () -> tag;
    }
}
