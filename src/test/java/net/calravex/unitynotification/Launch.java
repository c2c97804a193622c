/*
 * Runs the game as a console demo on Robolectric instead of asserting anything. It builds
 * MainActivity, pauses it, prints the pause time kept in shared preferences, and then runs
 * MyJobService once for each pending JobScheduler job. Last, it prints the titles of every posted
 * notification. Each step reads what the step before it left behind, so the pause must come first.
 */
package net.calravex.unitynotification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start (not a test), with Robolectric as the Android host. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        // setup() drives create, start and resume, so pause() here acts as leaving a running game,
        // the step that stores the time and schedules the check.
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().pause().get();
        System.out.println("Pause time stored: "
                + game.getSharedPreferences(MyGameConstant.SavedTime, 0).getString("time", null));
        for (JobInfo job : game.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            System.out.println("Pending job: " + job.getService().getClassName() + ", every "
                    + job.getIntervalMillis() / 1000 + " s, needs charging: " + job.isRequireCharging());
            // Runs the check at once, instead of waiting for JobScheduler's period or for
            // charging.
            Robolectric.setupService(MyJobService.class).onStartJob(due(job));
        }
        System.out.println("Notifications posted: " + shadowOf(game.getSystemService(NotificationManager.class))
                .getAllNotifications().stream().map(n -> n.extras.get(Notification.EXTRA_TITLE)).toList());
    }

    /** What JobScheduler hands to the service when the job is due. */
    static JobParameters due(JobInfo job) {
        // Only the job id and extras are filled in, and everything else is null, zero or false.
        // That is enough here because com.firebase.jobdispatcher.JobService reads only the tag
        // from the extras and hands these parameters back on jobFinished.
        return new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false,
                false, null, null, null);
    }
}
