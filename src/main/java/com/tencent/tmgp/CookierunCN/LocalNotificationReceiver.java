/*
 * Handles the alarm broadcast that LocalNotificationManager schedules. It rebuilds the
 * notification data from the JSON extra, displays it, and for one-shot alarms removes the ID from
 * the manager's maps.
 */
package com.tencent.tmgp.CookierunCN;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melletia.lib.LocalNotification.LocalNotificationData;
import com.melletia.lib.LocalNotification.LocalNotificationManager;
import com.melletia.lib.LocalNotification.NotificationDisplayManager;

import org.json.JSONException;

public class LocalNotificationReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // getInt returns 0 if nid is missing.
        int nid = intent.getExtras().getInt("nid");
        String jsonString = intent.getExtras().getString("jsonObject");

        // Without the JSON extra (its serialization failed when scheduling), nothing is shown and
        // the entry stays in the manager.
        if (jsonString != null)
        {
            LocalNotificationData data = new LocalNotificationData();

            try
            {
                data.deserialize(jsonString);
                NotificationDisplayManager.displayNotification(data, context);
                // Repeating alarms keep their PendingIntent in the manager so they can still be
                // cancelled later.
                boolean isrepearing = intent.getExtras().getBoolean("repeat");
                if(!isrepearing)
                {
                    LocalNotificationManager.getInstance().removeLocalNotification(nid);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
