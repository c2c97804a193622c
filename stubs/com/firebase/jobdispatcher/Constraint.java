// Stand-in for Firebase JobDispatcher's Constraint: flags of what a job waits for.
package com.firebase.jobdispatcher;

public final class Constraint {

    public static final int DEVICE_CHARGING = 1 << 2;
}
