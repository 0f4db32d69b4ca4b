/*
 * Declares the user-account contract: interactive, guest, background and switch-account logins,
 * current-player lookup, achievements, leaderboard scores, stored game documents and settings or
 * community pages, with asynchronous results reported through j callbacks.
 */
package com.s1.lib.plugin.interfaces;

import android.app.Activity;

import com.s1.lib.plugin.i;
import com.s1.lib.plugin.j;

import java.util.HashMap;

public interface UserInterface extends a_2
{
    /**
     * Selects the mode for login: a background login started from initialization, a plain
     * background login, or an account switch.
     */
    public static enum LoginType
    {
        BACKGROUND_LOGIN_FROM_INIT, BACKGROUND_LOGIN, SWITCH_ACCOUNT;
    }


    /**
     * Key-name constants; each holds a string identical to its own identifier, so the constant and
     * its literal value are interchangeable.
     */
    public static final String NICK_NAME = "NICK_NAME";
    public static final String PID = "PID";
    public static final String GID = "GID";
    public static final String PLAYER_PAYMENT_GROUP = "PLAYER_PAYMENT_GROUP";
    public static final String LAST_LOGIN_NICK_NAME = "LAST_LOGIN_NICK_NAME";
    public static final String LAST_LOGIN_USER_ID = "LAST_LOGIN_USER_ID";
    public static final String PLAYER_PHONE_NUMBER = "PLAYER_PHONE_NUMBER";
    public static final String PLAYER_PHONE_ACTIVATE = "PLAYER_PHONE_ACTIVATE";
    public static final String PLAYER_AVATAR_URL = "PLAYER_AVATAR_URL";
    public static final String PLAYER_UDID = "PLAYER_UDID";
    public static final String GRADE_ID = "GRADE_ID";
    public static final String OPEN_ID = "OPEN_ID";

    /**
     * getConfig returns a String for a key, while getExtendValue below returns an untyped Object
     * that callers must cast.
     */
    public abstract String getConfig(String key);

    public abstract void backgroundLogin(j callback);

    public abstract i getCurrentPlayer();

    public abstract void getAccountInfo(String id, String type, String extra,
            j callback);

    public abstract Object getExtendValue(String key);

    public abstract boolean isAuthorized();

    /**
     * Unlike showLoginView, this method also takes a LoginType that chooses among the modes in the
     * enum above.
     */
    public abstract void login(Activity activity, String extra,
            LoginType loginType, j callback);

    public abstract void updateAchievement(
            float value, String achievementId, boolean show);

    public abstract void showForumPage(Activity activity);

    public abstract void showGuildView(Activity activity);

    public abstract void showSettingsPage();

    public abstract void reportScore(float score, String leaderboardId,
            boolean show);

    public abstract void showLoginView(Activity activity, String extra,
            j callback);

    public abstract void guestLogin(Activity activity, String extra,
            j callback);

    public abstract void switchAccount(Activity activity, String extra,
            j callback);

    public abstract void getCurrentPlayerScore(String leaderboardId,
            String extra, j callback);

    public abstract void downloadGameDocument(String name, j callback);

    public abstract void storeGameDocument(String name, byte[] data,
            j callback);

    public abstract void traceCurrentTimeGameData(
            HashMap<String, String> data);

    public abstract i getSkynetUser();

    public abstract void commitGameTime();

    /**
     * Takes a listener that stays registered, unlike the one-shot j callbacks of the other
     * methods.
     */
    public abstract void setPreventInfatuateListener(j listener);
}
