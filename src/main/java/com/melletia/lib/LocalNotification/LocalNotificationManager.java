/*
 * Schedules local notifications as AlarmManager alarms that broadcast to LocalNotificationReceiver
 * at a wall-clock time. Each notification ID keys two maps: its data and the PendingIntent that
 * fires it, so it can later be cancelled. The single instance is reached through getInstance(),
 * and setActivity must be called before adding or removing alarms, because the alarm service and
 * application context come from mActivity.
 */
package com.melletia.lib.LocalNotification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.tmgp.CookierunCN.LocalNotificationReceiver;

import java.util.HashMap;

import org.json.JSONException;

public class LocalNotificationManager
{
    private static class LocalNotificationManagerLoader
    {
        private static final LocalNotificationManager INSTANCE = new LocalNotificationManager();
    }

    public static LocalNotificationManager getInstance() {
        return LocalNotificationManagerLoader.INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    Activity mActivity;
    HashMap<Integer, LocalNotificationData> mDataMap;
    HashMap<Integer, PendingIntent> mPendingIntentMap;
    private LocalNotificationManager() {
        // INSTANCE is still null while the holder class builds it, so this throws only when a
        // second instance is constructed after that, for example through reflection.
        if (LocalNotificationManagerLoader.INSTANCE != null) {
            throw new IllegalStateException("Already instantiated");
        }
        this.mDataMap = new HashMap<Integer, LocalNotificationData>();
        this.mPendingIntentMap = new HashMap<Integer, PendingIntent>();
    }

    /**
     * utctime is an RTC time in milliseconds; repeattime 0 means one shot, otherwise it is the
     * repeat interval in milliseconds. Reusing an ID replaces both map entries.
     */
    public void addLocalNotification(int notificationID, int icon, String title, String contentText, long utctime, long repeattime)
    {
        LocalNotificationData data = new LocalNotificationData();
        data.setNotificationData(notificationID, icon, title, contentText, utctime);
        mDataMap.put(notificationID, data);
        addAlarm(data, repeattime);
    }

    public void addLocalNotification(int notificationID, int icon, String title, String contentText, long utctime)
    {
        addLocalNotification(notificationID, icon, title, contentText, utctime, 0);
    }

    public void removeLocalNotification(int notificationID)
    {
        // An ID that was never scheduled gives null here; both maps are still cleared for it.
        PendingIntent pendIntent = mPendingIntentMap.get(notificationID);
        if (pendIntent != null)
        {
            AlarmManager am = (AlarmManager) this.mActivity.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pendIntent);
        }

        mPendingIntentMap.remove(notificationID);
        mDataMap.remove(notificationID);
    }

    public void removeAllLocalNotification()
    {
        if (!mPendingIntentMap.isEmpty())
        {
            // Keys are copied to an array first because removeLocalNotification removes from
            // mPendingIntentMap, and doing that while iterating keySet directly would throw
            // ConcurrentModificationException.
            Object[] keyset = mPendingIntentMap.keySet().toArray();
            for (int i = 0 ; i < keyset.length ; i++)
            {
                Integer key = (Integer) keyset[i];
                removeLocalNotification(key);
            }

            // Clearing mDataMap also drops data entries that had no pending intent; when
            // mPendingIntentMap is empty, neither map is cleared.
            mPendingIntentMap.clear();
            mDataMap.clear();
        }
    }

    private void addAlarm(LocalNotificationData data, long repeattime)
    {
        AlarmManager am = (AlarmManager) this.mActivity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this.mActivity.getApplicationContext(), LocalNotificationReceiver.class);
        intent.putExtra("nid", data.getNotificationID());
        // Tells the receiver whether to drop the entry after firing: only one-shot alarms (repeat
        // false) are removed there.
        intent.putExtra("repeat", (repeattime != 0));

        try
        {
            // If serialization fails the alarm is still set, but the intent lacks jsonObject and
            // the receiver then shows nothing.
            intent.putExtra("jsonObject", data.serialize());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("LOCALNOTI", "Notification Json String Make Fail");
        }

        // The notification ID is the request code, so each ID gets its own PendingIntent, and
        // FLAG_CANCEL_CURRENT cancels any earlier one for that ID so the new extras take effect.
        PendingIntent sender = PendingIntent.getBroadcast(this.mActivity.getApplicationContext(), data.getNotificationID(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mPendingIntentMap.put(data.getNotificationID(), sender);

        if (repeattime == 0) //no repeat
        {
            // RTC does not wake the device; a due alarm is delivered when the device next wakes.
            // For example, repeattime 86400000 repeats once a day from data.getTime().
            am.set(AlarmManager.RTC, data.getTime(), sender);
        }
        else
        {
            am.setRepeating(AlarmManager.RTC, data.getTime(), repeattime , sender);
        }
    }

    //getter
    public LocalNotificationData getLocalNotificationData(int notificationID)
    {
        return mDataMap.get(notificationID);
    }

    public Activity getMainActivity() {
        return mActivity;
    }
}
