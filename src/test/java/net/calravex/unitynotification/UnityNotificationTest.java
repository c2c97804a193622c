/*
 * Checks MainActivity's scheduling and MyJobService's reminder on Robolectric. Leaving the game
 * should store the pause time in shared preferences and schedule one periodic, charging-only job,
 * and coming back or opening the game should cancel it. Running the job should post the "My
 * notification" reminder only when the stored time is at least two whole days old. Each test
 * starts from fresh fields: game is built but not created until a test calls setup, and
 * checkWithStoredTime chains a pause, an overwritten time and one run of the job.
 */
package net.calravex.unitynotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityNotificationTest {

    /**
     * Pattern the stored times are expected in. Parsing with it checks the format, and the asserts
     * also check the value to within 5000 ms.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private final ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class);
    /**
     * The tests read jobs scheduled by activities through this service, so they rely on both
     * sharing Robolectric's application-wide JobScheduler, NotificationManager and preferences.
     */
    private final MyJobService service = Robolectric.setupService(MyJobService.class);

    private List<JobInfo> pendingJobs() {
        return service.getSystemService(JobScheduler.class).getAllPendingJobs();
    }

    /** Leaves the game, stores this pause time and runs the check that the pause scheduled. */
    private NotificationManager checkWithStoredTime(String time) {
        // A new activity on every call, so one test can check several stored times in a row.
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        // Written after the pause because the pause stores the current time itself. commit()
        // rather than apply() keeps the write synchronous, so onStartJob sees it.
        service.getSharedPreferences(MyGameConstant.SavedTime, 0).edit().putString("time", time).commit();
        // False means the check finished its work inside onStartJob. get(0) takes the one job,
        // since repeated pauses reuse the same job id.
        assertFalse(service.onStartJob(Launch.due(pendingJobs().get(0))));
        return service.getSystemService(NotificationManager.class);
    }

    private static String hoursAgo(int hours) {
        // The long factor keeps the multiplication in long arithmetic. For example, 48 gives
        // 172,800,000 ms before now.
        return FORMAT.format(new Date(new Date().getTime() - hours * 3600_000L));
    }

    @Test
    public void openingTheGameCancelsTheCheckOfAnEarlierPause() {
        game.setup().pause();
        assertEquals(1, pendingJobs().size());
        // Creating the activity anew drops the job left by the earlier pause.
        Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(pendingJobs().isEmpty());
    }

    @Test
    public void returningToTheGameCancelsTheCheck() {
        game.setup().pause().resume();
        assertTrue(pendingJobs().isEmpty());
    }

    @Test
    public void leavingTheGameStoresTheTimeAndSchedulesOneCheck() throws Exception {
        // The second pause reschedules under the same job id, so exactly one job remains.
        game.setup().pause().resume().pause();
        String time = game.get().getSharedPreferences(MyGameConstant.SavedTime, 0).getString("time", null);
        // The 5000 ms tolerance covers the test's run time and the pattern's whole-second
        // precision.
        assertEquals(new Date().getTime(), FORMAT.parse(time).getTime(), 5000);
        JobInfo job = pendingJobs().get(0);
        assertEquals(1, pendingJobs().size());
        assertEquals(MyJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic() && job.isRequireCharging() && !job.isPersisted());
        assertEquals(JobInfo.BACKOFF_POLICY_EXPONENTIAL, job.getBackoffPolicy());
    }

    @Test
    public void theJobServiceGivesTheCurrentTimeInTheStoredPattern() throws Exception {
        assertEquals(new Date().getTime(), FORMAT.parse(service.getCurrDate()).getTime(), 5000);
    }

    @Test
    public void aCheckTwoDaysAfterThePausePostsTheReminder() {
        NotificationManager notifications = checkWithStoredTime(hoursAgo(48));
        // Shows the check called jobFinished itself, in line with returning false.
        assertTrue(shadowOf(service).getIsJobFinished());
        // The second run posts under the same id 1, which replaces the first notification, so the
        // count stays 1.
        service.onStartJob(Launch.due(pendingJobs().get(0)));
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("Reminders", notifications.getNotificationChannel("1").getName());
        assertEquals("1", notification.getChannelId());
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals("My notification", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hello World!", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Exactly these two flags, so tapping opens the game as a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, tap.getFlags());
    }

    @Test
    public void aCheckPostsNothingWithinTwoWholeDaysOrWithoutAReadableTime() {
        // 47 hours is just short of two whole days. null and "yesterday" cover a missing time and
        // one that the pattern cannot parse.
        assertEquals(0, shadowOf(checkWithStoredTime(hoursAgo(47))).size());
        assertEquals(0, shadowOf(checkWithStoredTime(null)).size());
        assertEquals(0, shadowOf(checkWithStoredTime("yesterday")).size());
    }
}
