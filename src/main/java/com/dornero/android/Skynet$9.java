package com.dornero.android;

import android.content.Context;

import com.s1.google.gson.JsonObject;
import com.s1.lib.plugin.g;
import com.s1.lib.plugin.i;
import com.s1.lib.plugin.j;
import com.s1.lib.plugin.interfaces.ChargeFrameInterface;

    /**
     * Posted by showChargePage(extraInfo, serverId, callback) and run on the api thread.
     */
    final class Skynet$9 implements Runnable {
        final Skynet.ChargeCallback cb;
        final String extraInfo;
        final String serverId;

        Skynet$9(Skynet.ChargeCallback cb, String extraInfo, String serverId) {
            this.cb = cb;
            this.extraInfo = extraInfo;
            this.serverId = serverId;
        }

        @Override
        public final void run() {
            j chargeListener = new j() {

                @Override
                public void onHandlePluginResult(i result) {
                    // Any status other than OK ends in onChargePageFinished.
                    if (result.a() == i.a_2.OK) {
                        JsonObject ret = (JsonObject) result.c();
                        // These locals shadow the fields. The callback gets the values returned in
                        // the result.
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
            ChargeFrameInterface chargeFrameInterface =
                    (ChargeFrameInterface) g.a((Context) null).a("charge");
            chargeFrameInterface.showChargeView(extraInfo, serverId, chargeListener);
        }
    }
