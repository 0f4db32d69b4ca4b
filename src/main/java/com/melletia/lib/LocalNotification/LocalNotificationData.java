/*
 * Holds the five fields of one local notification and converts them to and from a JSON object
 * keyed nid, icon, title, contentText and time. deserialize reads each key with getInt, getString
 * or getLong, which throw JSONException when a key is missing, so a string must hold all five keys
 * to be read back.
 */
package com.melletia.lib.LocalNotification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One scheduled notification. serialize and deserialize carry it as a JSON string through the
 * alarm's Intent.
 */
public class LocalNotificationData
{
    private int mNotificationID;
    private int mIcon;
    private String mTitle;
    private String mContentText;
    private long mTime;

    /**
     * This is the only setter, and deserialize fills the object through it too, so all five fields
     * are always replaced together.
     */
    public void setNotificationData(int notificationID, int icon, String title, String contentText, long time)
    {
        mNotificationID = notificationID;
        mIcon = icon;
        mTitle = title;
        mContentText = contentText;
        mTime = time;
    }

    public String serialize() throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("nid", mNotificationID);
        json.put("icon", mIcon);
        json.put("title", mTitle);
        json.put("contentText", mContentText);
        // time is a long, and deserialize reads it back with getLong, so values past the int range
        // survive the round trip.
        json.put("time", mTime);
        return json.toString();
    }

    public void deserialize(String jsonString) throws JSONException
    {
        JSONObject json = new JSONObject(jsonString);
        setNotificationData(json.getInt("nid"), json.getInt("icon"), json.getString("title"),
                json.getString("contentText"), json.getLong("time"));
    }

    public int getNotificationID()
    {
        return mNotificationID;
    }

    public int getIcon()
    {
        return mIcon;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getContentText()
    {
        return mContentText;
    }

    public long getTime()
    {
        return mTime;
    }
}
