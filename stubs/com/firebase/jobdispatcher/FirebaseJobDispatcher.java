// Stand-in for Firebase JobDispatcher, which no registry serves: it hands Jobs on to its driver.
package com.firebase.jobdispatcher;

import android.app.job.JobScheduler;

public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void cancel(String tag) {
        driver.cancel(tag);
    }

    /**
     * Throws IllegalStateException here, where the library throws its own ScheduleFailedException.
     */
    public void mustSchedule(Job job) {
        if (driver.schedule(job) != JobScheduler.RESULT_SUCCESS) {
            throw new IllegalStateException("Job " + job.getTag() + " could not be scheduled");
        }
    }
}
