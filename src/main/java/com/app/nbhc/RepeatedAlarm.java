/*
 * Runs the app's background uploads on a schedule. setAlarm registers a repeating wake-up
 * broadcast aimed back at this receiver and enables the receiver in the package manager. Each
 * broadcast reaches onReceive, which starts six upload services for data and images when a network
 * connection is available. cancelAlarm removes the scheduled broadcast and disables the receiver.
 */
package com.app.nbhc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.app.nbhc.utilities.LogUtils;
import com.app.nbhc.utilities.NetworkUtility;
import com.app.nbhc.webaccess.PostCadData;
import com.app.nbhc.webaccess.PostCadImages;
import com.app.nbhc.webaccess.PostClientFormData;
import com.app.nbhc.webaccess.PostClientImages;
import com.app.nbhc.webaccess.PostData;
import com.app.nbhc.webaccess.PostImages;

import java.util.Calendar;

public class RepeatedAlarm extends WakefulBroadcastReceiver {


    public static String ACTION_ALARM = "com.app.nbhc.alarm";
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Only setAlarm sets this extra, so a broadcast without it, or one with no bundle, leaves
        // action null and does nothing.
        String action = bundle != null ? bundle.getString(ACTION_ALARM) : null;


        LogUtils.error("@@@@@@@@@@@@@@@", "&&&&&&&&&&&&&&&&&&&&&");


        if (ACTION_ALARM.equals(action)) {
            // Any exception while checking the network or starting services is printed and
            // dropped, so it does not propagate out of the receiver.
            try {
                NetworkUtility networkUtilty = new NetworkUtility();
                boolean isNetworkAvialable = networkUtilty.isNetworkConnectionAvailable(context);

                if (isNetworkAvialable) {
                    Intent intent2 = new Intent(context, PostData.class);
                    context.startService(intent2);

                    Intent imageIntent = new Intent(context, PostImages.class);
                    context.startService(imageIntent);

                    Intent iIntent = new Intent(context, PostCadData.class);
                    context.startService(iIntent);

                    Intent cadimageIntent = new Intent(context, PostCadImages.class);
                    context.startService(cadimageIntent);

                    Intent clientformintent = new Intent(context, PostClientFormData.class);
                    context.startService(clientformintent);

                    Intent clientformimages = new Intent(context, PostClientImages.class);
                    context.startService(clientformimages);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setAlarm(Context context) {
        alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, RepeatedAlarm.class);
        intent.putExtra(ACTION_ALARM, ACTION_ALARM);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
        // calling setAlarm again replaces the earlier alarm instead of adding a second one.
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only hour and minute are set, so the date stays today and seconds and milliseconds stay
        // those of now. At 14:00 the trigger time of today 08:30 has already passed, and
        // AlarmManager then delivers the first broadcast right away.
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 30);

        // The interval is 15 * 60 * 1000 = 900000 ms, fifteen minutes. Because the alarm is
        // inexact, the system may shift each delivery to batch it with other alarms.
        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 15 * 60 * 1000, alarmIntent);
        ComponentName receiver = new ComponentName(context, RepeatedAlarm.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public void cancelAlarm(Context context) {
        // alarmMgr and alarmIntent are set only by setAlarm on this same instance; without that,
        // no alarm is cancelled here, but the receiver is still disabled below.
        if (alarmMgr != null) {
            alarmMgr.cancel(alarmIntent);
        }

        ComponentName receiver = new ComponentName(context, RepeatedAlarm.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

    }
}
