/*
 * Declares a charge-frame contract: colors, drawables and strings looked up by key, two boolean
 * flags each with a getter and setter, one purchase and two charge-view entry points that report
 * through a j callback, and hooks for order creation, page finish, help dialogs and exit.
 */
package com.s1.lib.plugin.interfaces;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.s1.lib.plugin.j;

public interface ChargeFrameInterface extends a_2
{

    public abstract int getColor(String key);

    public abstract Drawable getDrawable(String key);

    /**
     * The once and success flags read here are written through the matching setters declared
     * further down.
     */
    public abstract boolean getCharegeOnce();

    public abstract boolean getCharegeSuccess();

    public abstract String getString(String key);

    public abstract void onChargePageFinished();

    public abstract void orderCreated(String orderId);

    public abstract void purchaseProduct(String identify, float money, String desc, String extraInfo, String serverId, j callback);

    public abstract void setCharegeOnce(boolean flag);

    public abstract void setCharegeSuccess(boolean flag);

    public abstract void showChargeView(float money, String desc, String extraInfo, String serverId, j callback);

    public abstract void showChargeView(String extraInfo, String serverId, j callback);

    public abstract void showHelpDialog(FragmentActivity activity, int type);

    public abstract void showExit(Activity activity, j callback);
}
