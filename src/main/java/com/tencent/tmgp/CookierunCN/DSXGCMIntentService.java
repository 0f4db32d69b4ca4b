/*
 * Handles incoming GCM push messages by reading the msg, imgurl and pushid extras. It shows a
 * notification only when the message is non-empty and DSXNotificationHelper reports that the
 * activity is not resumed. An empty message is only logged. The error, registration and
 * other-intent callbacks do nothing.
 */
package com.tencent.tmgp.CookierunCN;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.melletia.lib.DSXNotificationHelper;
import com.melletia.lib.LocalNotification.NotificationDisplayManager;
import com.google.android.gcm.GCMBaseIntentService;

public class DSXGCMIntentService extends GCMBaseIntentService
{
    public DSXGCMIntentService()
    {
        // Sender ID given to GCMBaseIntentService; it is the same string OvenbreakX registers
        // with.
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onMessage( Context context, Intent intent )
    {
        String message = intent.getStringExtra( "msg" );
        String largeImage = intent.getStringExtra( "imgurl" );

        // Pushes without pushid all use 999, so each one replaces the previous notification with
        // that ID.
        int pushId = 999;
        if ( intent.hasExtra( "pushid" ) )
        {
            String sPushId = intent.getStringExtra( "pushid" );
            // pushid arrives as a string; parseInt throws NumberFormatException if it is not a
            // decimal int.
            pushId = Integer.parseInt( sPushId );
        }

        if ( message == null || message.length() == 0 )
        {
            Bundle extra = intent.getExtras();
            Log.e( "NULL MESSAGE", "Message Not Recieved!!!" );
            Log.e( "GCM", extra.toString() );
        } 
        else if( DSXNotificationHelper.isActivityResume() == false )
        {
            int icon = R.drawable.icon;
            String title = "Cookierun";
            NotificationDisplayManager.displayNotification(pushId, icon, title, message, true, context, largeImage);
        }
    }

    @Override
    protected void onError( Context context, String error_id )
    {
    }

    protected void onHandleOtherIntent( Intent intent )
    {
    }

    @Override
    protected void onRegistered( Context context, String registration_id )
    {
    }

    @Override
    protected void onUnregistered( Context context, String registration_id )
    {
    }
}
