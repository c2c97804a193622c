// Stand-in for Firebase JobDispatcher's Lifetime: how long a scheduled job is kept.
package com.firebase.jobdispatcher;

/**
 * Lacks the library's FOREVER lifetime.
 */
public final class Lifetime {

    /** JobScheduler's default: the job is dropped when the device restarts. */
    public static final int UNTIL_NEXT_BOOT = 1;
}
