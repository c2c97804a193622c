// Stand-in for Firebase JobDispatcher's RetryStrategy: the backoff of a job that asks to be rerun.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;

public final class RetryStrategy {

    /**
     * An int here; the library's is a RetryStrategy object.
     */
    public static final int DEFAULT_EXPONENTIAL = JobInfo.BACKOFF_POLICY_EXPONENTIAL;
}
