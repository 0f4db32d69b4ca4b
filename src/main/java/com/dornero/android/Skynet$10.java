package com.dornero.android;

import android.content.Context;

import com.s1.google.gson.JsonObject;
import com.s1.lib.plugin.g;
import com.s1.lib.plugin.i;
import com.s1.lib.plugin.j;
import com.s1.lib.plugin.interfaces.ChargeFrameInterface;

    /**
     * Posted by the priced showChargePage overload and run on the api thread.
     */
    final class Skynet$10 implements Runnable {
        final Skynet.ChargeCallback cb;
        final float price;
        final String desc;
        final String extraInfo;
        final String serverId;

        Skynet$10(Skynet.ChargeCallback cb, float price, String desc, String extraInfo, String serverId) {
            this.cb = cb;
            this.price = price;
            this.desc = desc;
            this.extraInfo = extraInfo;
            this.serverId = serverId;
        }

        @Override
        public final void run() {
            j chargeListener = new j() {

                @Override
                public void onHandlePluginResult(i result) {
                    if (result.a() == i.a_2.OK) {
                        JsonObject ret = (JsonObject) result.c();
                        // These locals shadow the fields. The reported values come from the
                        // result, not from the request.
                        String extraInfo = ret.get("extra_info").getAsString();
                        String orderId = ret.get("order_id").getAsString();
                        String serverId = ret.get("server_id").getAsString();
                        if (cb != null) {
                            cb.onOrderCreated(extraInfo, serverId, orderId);
                        }
                    } else {
                        if (cb != null)
                            cb.onChargePageFinished();
                    }
                }
            };
            // Only the plugin lookup and call are guarded. An exception is printed, and the
            // callback is told that the charge page finished.
            try {
                ChargeFrameInterface chargeFrameInterface =
                        (ChargeFrameInterface) g.a((Context) null).a("charge");
                chargeFrameInterface.showChargeView(price, desc, extraInfo, serverId, chargeListener);
            } catch (Exception e) {
                e.printStackTrace();
                if (cb != null)
                    cb.onChargePageFinished();
            }
        }
    }
