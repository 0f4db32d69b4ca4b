package com.dornero.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.s1.google.gson.JsonElement;
import com.s1.google.gson.JsonObject;
import com.s1.lib.plugin.g;
import com.s1.lib.plugin.i;
import com.s1.lib.plugin.j;
import com.s1.lib.plugin.interfaces.UserInterface;

import java.util.Map;
import java.util.Set;

    /**
     * Posted by showLoginView and run on the api thread.
     */
    final class Skynet$6 implements Runnable {
        final Skynet.LoginListener listener;
        final Activity activity;
        final String extraInfo;

        Skynet$6(Skynet.LoginListener listener, Activity activity, String extraInfo) {
            this.listener = listener;
            this.activity = activity;
            this.extraInfo = extraInfo;
        }

        @Override
        public final void run() {
            UserInterface userInterface = (UserInterface) g.a((Context) null).a("user");
            j loginListener = new j() {
                @Override
                public void onHandlePluginResult(i result) {
                    if (listener != null) {
                        // A null listener means the result is ignored. Any status other than OK,
                        // not just CANCEL, is reported as onLoginCanceled.
                        if (result.a() == i.a_2.OK) {
                            // An OK payload must be a JsonObject. Each value is flattened to a
                            // string with getAsString.
                            JsonObject object = (JsonObject) result.c();
                            Set<Map.Entry<String, JsonElement>> entries = object.entrySet();
                            Bundle resultBundle = new Bundle();
                            for (Map.Entry<String, JsonElement> entry : entries) {
                                String key = entry.getKey();
                                String value = entry.getValue().getAsString();
                                resultBundle.putString(key, value);
                            }
                            listener.onUserLoggedIn(resultBundle);
                        } else {
                            listener.onLoginCanceled();
                        }
                    }
                }
            };
            userInterface.showLoginView(activity, extraInfo, loginListener);
        }
    }
