/*
 * Builds and posts a status-bar notification that opens OvenbreakX when tapped. If an image URL is
 * given and its bitmap loads, the notification uses the big-picture style with the same title and
 * text. The local-notification path reuses the stored ID, icon, title and text, with auto-cancel
 * on and no image. Any exception while building or posting is caught and printed, so callers never
 * see a failure.
 */
package com.melletia.lib.LocalNotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.tencent.tmgp.CookierunCN.BitmapFromURLHelper;
import com.tencent.tmgp.CookierunCN.OvenbreakX;

public class NotificationDisplayManager
{
    public static void displayNotification(LocalNotificationData notificationData, Context context)
    {
        displayNotification(notificationData.getNotificationID(), notificationData.getIcon(), notificationData.getTitle(), notificationData.getContentText(), true, context, null);
    }

    public static void displayNotification(int nid, int iconRid, CharSequence cTitle, CharSequence cMessage, boolean autoCancel, Context context, String largeImageUrl)
    {
        try
        {
            Intent resultIntent = new Intent(context, OvenbreakX.class);
            // Request code 0 and flags 0 for every call, so all notifications share one
            // PendingIntent for OvenbreakX.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(iconRid)
                    .setContentTitle(cTitle)
                    .setContentText(cMessage)
                    .setContentIntent(pIntent)
                    .setAutoCancel(autoCancel);

            if (largeImageUrl != null)
            {
                // When the helper returns null, the notification is posted in the plain style.
                Bitmap b = BitmapFromURLHelper.getBitmapFromURL(largeImageUrl);
                if (b != null)
                {
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.bigPicture(b);
                    bigPictureStyle.setBigContentTitle(cTitle);
                    bigPictureStyle.setSummaryText(cMessage);
                    mBuilder.setStyle(bigPictureStyle);
                }
            }

            Notification noti = mBuilder.build();

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // nid is the notification ID, so posting again with the same nid replaces the
            // notification already shown.
            mNotificationManager.notify(nid, noti);
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }
}
