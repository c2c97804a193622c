/*
 * Extends the Unity player activity so that a recurring background check is armed only while the
 * app is away from the foreground. On pause it stores the current time, formatted as yyyy-MM-dd
 * HH:mm:ss, in the preferences file named by MyGameConstant.SavedTime, then schedules MyJobService
 * under the tag NotificationChecker. On create and resume it cancels that same tag. The tag string
 * must therefore match in all three places, and the time format must match the one MyJobService
 * parses.
 */
package net.calravex.unitynotification;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Built in onCreate. onResume and onPause dereference it, and any failure there is caught.
     */
    FirebaseJobDispatcher dispatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity currentActivity = UnityPlayer.currentActivity;

        try {
            dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(currentActivity));

            dispatcher.cancel("NotificationChecker");
        }catch(Exception e){}
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            dispatcher.cancel("NotificationChecker");
        }
        catch(Exception e){}
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            Log.i("FunctionCheck:","Pause");
            SharedPreferences sharedPreferences = getSharedPreferences(MyGameConstant.SavedTime,MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("time", getCurrDate());
            editor.apply();
            // Replacing the current job means each pause re-arms one job under the tag rather than
            // adding another. The job only runs while the device is charging.
            Job job = dispatcher.newJobBuilder()
                    .setService(MyJobService.class) // set the class for JobService
                    .setRecurring(true)
                    .setTrigger(Trigger.executionWindow(5,30)) // run between 5 and 30 sec from current time
                    .setTag("NotificationChecker") // uniquely identifies the job
                    .setLifetime(Lifetime.UNTIL_NEXT_BOOT)
                    .setReplaceCurrent(true)
                    .setConstraints(Constraint.DEVICE_CHARGING)
                    .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                    .build();
            dispatcher.mustSchedule(job);
        }
        catch (Exception e){}
    }

    /**
     * Returns null if formatting throws, which would leave a null time string stored on pause.
     */
    public String getCurrDate(){
        String date = null;
        try {
            Date currDate = Calendar.getInstance().getTime();
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            date = formatter.format(currDate);
            Log.i("Current Time: ",date);
        }catch(Exception e){}
        return date;
    }
}
