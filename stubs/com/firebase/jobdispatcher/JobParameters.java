// Stand-in for Firebase JobDispatcher's JobParameters: the job that a JobService runs.
package com.firebase.jobdispatcher;

public interface JobParameters {

    /**
     * Only the tag here; the library's JobParameters also gives the service, extras and trigger.
     */
    String getTag();
}
