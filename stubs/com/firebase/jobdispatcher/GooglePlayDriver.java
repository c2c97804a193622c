// Stand-in for Firebase JobDispatcher's GooglePlayDriver: it schedules each Job with Android's
// JobScheduler instead of Google Play services, one job id per tag.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

public class GooglePlayDriver {

    static final String TAG_EXTRA = "tag";

    private final Context context;
    private final JobScheduler scheduler;

    public GooglePlayDriver(Context context) {
        this.context = context;
        scheduler = context.getSystemService(JobScheduler.class);
    }

    /**
     * Returns JobScheduler's result codes, where the library's driver returns the dispatcher's own
     * SCHEDULE_RESULT codes.
     */
    int schedule(Job job) {
        int id = job.getTag().hashCode();
        if (!job.replaceCurrent && scheduler.getPendingJob(id) != null) {
            return JobScheduler.RESULT_SUCCESS;
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putString(TAG_EXTRA, job.getTag());
        JobInfo.Builder builder = new JobInfo.Builder(id, new ComponentName(context, job.service))
                .setExtras(extras)
                .setPersisted(job.lifetime != Lifetime.UNTIL_NEXT_BOOT)
                .setRequiresCharging((job.constraints & Constraint.DEVICE_CHARGING) != 0)
                .setBackoffCriteria(JobInfo.DEFAULT_INITIAL_BACKOFF_MILLIS, job.retryStrategy);
        long start = job.trigger.windowStart * 1000L;
        long end = job.trigger.windowEnd * 1000L;
        if (job.recurring) {
            builder.setPeriodic(end, end - start);
        } else {
            builder.setMinimumLatency(start).setOverrideDeadline(end);
        }
        return scheduler.schedule(builder.build());
    }

    void cancel(String tag) {
        scheduler.cancel(tag.hashCode());
    }
}
