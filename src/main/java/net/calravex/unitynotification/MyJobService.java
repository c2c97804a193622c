/*
 * Runs as the recurring job that MainActivity schedules on pause, and decides whether to post a
 * reminder notification. onStartJob reads the stored pause time from the preferences file and
 * formats the current time the same way. It parses both back with one pattern and compares the gap
 * in whole days against DelayDays. When the gap is large enough, it creates the notification
 * channel and posts a notification whose tap reopens MainActivity. The channel id and notification
 * id are both 1, so repeated posts replace a single notification.
 */
package net.calravex.unitynotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MyJobService extends JobService {

    /**
     * The day threshold is compared with strictly greater-than, so with 1 the gap must reach two
     * whole days.
     */
    public int DelayDays = 1;
    String previousTime;
    String currentTime;
    Date currentDate;
    Date previousDate;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.i("MyServices","JobScheduled");
        try {
            SharedPreferences prefStore = getSharedPreferences(MyGameConstant.SavedTime, MODE_PRIVATE);
            // With no stored time the default is now, giving a gap near zero and no notification.
            previousTime = prefStore.getString("time", getCurrDate());
            currentTime = getCurrDate();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                previousDate = simpleDateFormat.parse(previousTime);
                currentDate = simpleDateFormat.parse(currentTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long difference = currentDate.getTime() - previousDate.getTime();
            // toDays truncates: a 47-hour gap gives 1, which is not greater than 1, while 48 hours
            // gives 2 and notifies.
            if (TimeUnit.MILLISECONDS.toDays(difference) > DelayDays) {
                sendNotification();
            }
            // The work is done synchronously here, so it reports completion without asking for a
            // reschedule and then returns false.
            jobFinished(jobParameters, false);
        }
        catch(Exception e){}
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

    private void sendNotification() {
        try {
            createNotificationChannel();
            Intent intent = new Intent(this, MainActivity.class);
            // A tap starts MainActivity in a fresh task, clearing any existing one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "1")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("My notification")
                    .setContentText("Hello World!")
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.notify(1, notificationBuilder.build());
        }
        catch(Exception e){}
    }

    private void createNotificationChannel() {
        try {
            // Notification channels only exist from Android O, so older versions skip straight to
            // posting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = getString(R.string.channel_name);
                String description = getString(R.string.channel_description);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                // Same channel id as the one the notification is posted to
                NotificationChannel channel = new NotificationChannel("1", name, importance);
                channel.setDescription(description);
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }
        }
        catch(Exception e){}
    }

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
