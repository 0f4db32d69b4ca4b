/*
 * Provides a static entry point for a game SDK. initialize starts a single background looper
 * thread and writes the game key, secret and channel params into SkynetCache. It then checks
 * g.a(activity).a(), starts SkynetDlog, and queues the rest of the setup on that thread. Most
 * public methods call checkInit and post a Runnable to sApiHandler. That Runnable looks up an
 * object by name through g.a(null).a(...), casts it to UserInterface, OnlineServiceInterface or
 * ChargeFrameInterface, calls it, and turns the returned result into caller callbacks. Because
 * every post goes to one looper, work queued after initialize runs after the queued setup, while a
 * few getters, setTimeListener and commitGameTime run on the caller's thread instead.
 */
package com.dornero.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.dsstate.track.DsStateAPI;
import com.s1.google.gson.JsonElement;
import com.s1.google.gson.JsonObject;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.d.a_2;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.g;
import com.s1.lib.plugin.i;
import com.s1.lib.plugin.j;
import com.s1.lib.plugin.interfaces.ChargeFrameInterface;
import com.s1.lib.plugin.interfaces.OnlineServiceInterface;
import com.s1.lib.plugin.interfaces.UserInterface;
import com.s1.lib.plugin.leisure.interfaces.OnLifeCycleListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Game SkyNet API.
 * <p/>
 * 大部分方法都需要在{@link #initialize}之后调用。
 */
public abstract class Skynet {

    /**
     * Set by the first initialize call. checkInit treats any non-null value as initialized, so it
     * passes as soon as initialize starts, before the queued setup has run. Its looper is a single
     * thread, so posted Runnables run one at a time in the order they were posted.
     */
    static Handler sApiHandler;
    static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only checks that sApiHandler exists and does not wait for sHasInitializingDone. Later calls
     * are ordered behind the setup only because they share the same looper queue.
     */
    static void checkInit() {
        if (sApiHandler == null) {
            throw new IllegalStateException("please invoke Skynet.initialize() first");
        }
    }

    /**
     * Looks up "skynet" through g.a(null).a, passes the method name, parameter types and arguments
     * to its invoke, and returns whatever that returns. argTypes and args must line up one to one,
     * as in the initialize call with five of each.
     */
    static Object invokeSkynetPluginMethod(String methodName, Class<?>[] argTypes,
                                           Object[] args) {
        return g.a((Context) null).a("skynet").invoke(methodName, argTypes, args);
    }

    /**
     * Becomes true on the api thread only after the "initialize" call there returns. getSkynetUser
     * and runAccelerateFromService read it to skip their work before then.
     */
    static boolean sHasInitializingDone;

    /**
     * Skynet SDK初始化，需要在开始使用SDK前调用一次<br>
     * 游戏的key和secret通过{@link SkynetSettings}传入。
     *
     * @param activity {@link Activity}<br>
     * @param settings  游戏设置<br>
     */
    public static void initialize(final Activity activity, SkynetSettings settings) {
        // Because of the null check, a second initialize reuses the existing thread and handler
        // instead of starting another, while the rest of the method runs again.
        if (sApiHandler == null) {
            HandlerThread apiThread = new HandlerThread("api_call_thread", Process.THREAD_PRIORITY_BACKGROUND);
            apiThread.start();
            // The thread runs at background priority and is started before its looper is read,
            // since HandlerThread only has a looper once started.
            sApiHandler = new Handler(apiThread.getLooper());
        }

        // Each setup step's elapsed time is printed to standard error, measured from the previous
        // mark. For example, marks at 1000, 1040 and 1100 ms print checkconfig 40 and skynetcache
        // 60.
        long time1 = System.currentTimeMillis();
        System.err.println("time start:" + time1);

        //检查配置
        SkynetConfig.checkConfig(activity);

        long time2 = System.currentTimeMillis();
        System.err.println("time checkconfig:" + (time2 - time1));

        // The key, secret and channel params are committed before the g.a(activity).a() check and
        // before the queued setup reads the cache, so both see these values. The activity is also
        // stored as the current one.
        SkynetCache skynetCache = SkynetCache.get(activity);
        skynetCache.put("consumer_key", settings.key);
        skynetCache.put("consumer_secret", settings.secret);
        skynetCache.put("channel_params", settings.getParams());
        skynetCache.commit();
        skynetCache.setCurrentActivity(activity);

        long time3 = System.currentTimeMillis();
        System.err.println("time skynetcache:" + (time3 - time2));

        //初始化Plugin Manager
        if (!g.a(activity).a()) {
            // A false result stops initialize here with an exception, before SkynetDlog.init and
            // before anything is queued, even though the api thread already exists and the cache
            // is already written.
            throw new RuntimeException("See logs above");
        }

        long time4 = System.currentTimeMillis();
        System.err.println("time plugin:" + (time4 - time3));

        // Runs on the caller's thread and reads the channel id, UDID and SDK version back from
        // SkynetCache, which was filled above.
        SkynetDlog.init(activity.getApplicationContext(), a_2.a("key_online_game_dlog_gid"), settings.key, SkynetCache.get().getChannelId(), SkynetCache.get().getNewUDID(), SkynetCache.get().getSdkVersion());

        // The rest of the setup is queued so that initialize returns at once. Tracking starts
        // first, then the "skynet" initialize call receives the activity, key, secret, a null j
        // and false, and only after it returns is the done flag set.
        Runnable action = new Runnable() {
            @Override
            public void run() {

                if (SkynetConfig.DEBUG_VERSION) {
                    Log.i("Skynet", "SDK_VERSION=" + SkynetCache.get().getSdkVersion());
                }


                String ChannelId = SkynetCache.get().getChannelId();
                DsStateAPI.initApi(activity.getApplicationContext(), settings.key, ChannelId, SkynetCache.get().getSdkVersion());

                invokeSkynetPluginMethod("initialize", new Class<?>[]{Activity.class, String.class, String.class,
                                j.class, boolean.class},
                        new Object[]{activity, settings.key, settings.secret, null, false});
                // Must stay before runAccelerateFromService, which does nothing while the flag is
                // false.
                sHasInitializingDone = true;
                runAccelerateFromService(activity);

            }
        };
        sApiHandler.post(action);
    }

    /**
     * 取得用户
     *
     * @return 当前用户，初始化未完成或未取得时为null
     */
    public static SkynetUser getSkynetUser() {
        // Runs on the caller's thread, not the api thread. It returns null before the queued setup
        // finishes and whenever the "user" lookup reports a status other than OK.
        checkInit();
        SkynetUser skynetUser = null;
        if (!sHasInitializingDone) return null;
        UserInterface userInterface = (UserInterface) g.a((Context) null).a("user");
        i result = userInterface.getSkynetUser();
        if (result.a() == i.a_2.OK) {
            skynetUser = (SkynetUser) result.a(SkynetUser.class);
        }
        return skynetUser;
    }

    /**
     * hitButtonList is passed unchanged to showFloat; the public overload passes true.
     */
    private static void showFloatView(Activity activity, boolean hitButtonList) {
        checkInit();
        Runnable action = new Runnable() {
            @Override
            public void run() {
                OnlineServiceInterface onlineServiceInterface =
                        (OnlineServiceInterface) g.a((Context) null).a("online_service");
                onlineServiceInterface.showFloat(activity, hitButtonList);
            }
        };
        sApiHandler.post(action);
    }

    /**
     * Show float view
     *
     * @param activity
     */

    public static void showFloatView(Activity activity) {
        showFloatView(activity, true);
    }

    /**
     * Hide float view
     *
     * @param activity {@link Activity}<br>
     */
    public static void hideFloatView(Activity activity) {
        // Removal is queued just like the show call, so a show followed by a hide runs in that
        // order on the api thread.
        checkInit();
        Runnable action = new Runnable() {
            @Override
            public void run() {
                OnlineServiceInterface onlineServiceInterface =
                        (OnlineServiceInterface) g.a((Context) null).a("online_service");
                onlineServiceInterface.removeFloat(activity);
            }
        };
        sApiHandler.post(action);
    }

    /**
     * 游戏退出方法
     *
     * @param activity
     */
    public static void exit(Activity activity) {
        // Neither exit overload calls checkInit or posts to the api thread. Both record the exit
        // event and call SkynetDlog.onExit directly on the caller's thread.
        DsStateAPI.onExitEvent(activity);
        SkynetDlog.onExit();
    }

    /**
     * 游戏退出方法，用于支付
     *
     * @param activity
     */
    public static void exit(final Activity activity, final ExitCallback cb) {
        DsStateAPI.onExitEvent(activity);
        SkynetDlog.onExit();
        //未配置payment_exit时不显示退出界面
        if ("".equals(SkynetCache.get().getConfig("payment_exit"))) {
            // When this early return is taken, cb receives no call at all.
            return;
        }

        // A null config value does not equal "" and so still reaches the exit page. The j passed
        // here maps status OK to onExitConfirmed and CANCEL to onExitCanceled; any other status
        // calls neither, and a null cb is skipped.
        ChargeFrameInterface chargeFrameInterface =
                (ChargeFrameInterface) g.a((Context) null).a("charge");
        chargeFrameInterface.showExit(activity, new j() {
            @Override
            public void onHandlePluginResult(i result) {
                if (result.a() == i.a_2.OK) {
                    if (cb != null)
                        cb.onExitConfirmed();
                } else if (result.a() == i.a_2.CANCEL) {
                    if (cb != null)
                        cb.onExitCanceled();
                }
            }
        });
    }

    /**
     * Passed to exit(Activity, ExitCallback). For each result delivered from the exit page, at
     * most one of these two methods is called.
     */
    public interface ExitCallback {
        /**
         * 选择了确定
         */
        void onExitConfirmed();

        /**
         * 选择了取消
         */
        void onExitCanceled();
    }

    /**
     * 设置当前的activity
     *
     * @param activity
     */
    public static void setCurrentActivity(final Activity activity) {
        // The debug log is written before checkInit, so it appears even when the call then throws
        // because initialize has not run.
        if (SkynetConfig.DEBUG_VERSION) {
            Log.d("Skynet", "setCurrentActivity invoke".toString());
        }
        checkInit();
        Runnable action = new Runnable() {
            @Override
            public void run() {
                // Unlike the store inside initialize, this one runs on the api thread, after any
                // work already queued there.
                SkynetCache.get(activity).setCurrentActivity(activity);
            }
        };
        sApiHandler.post(action);
    }

    /**
     * 显示登陆界面
     *
     * @param activity {@link Activity}<br>
     * @param extraParams
     * @param listener
     */
    public static void showLoginView(Activity activity, String extraParams, LoginListener listener) {
        checkInit();
        // hideFloatView posts its removal first, so on the single api thread the float view is
        // removed before the login view is shown.
        hideFloatView(activity);
        Runnable action = new LoginViewAction(listener, activity, extraParams);
        sApiHandler.post(action);
    }

    /**
     * 切换用户
     *
     * @param activity
     */
    public static void switchAccount(final Activity activity, final String extraParams, final LoginListener listener) {
        checkInit();
        Runnable action = new Runnable() {
            @Override
            public void run() {
                UserInterface userInterface = (UserInterface) g.a((Context) null).a("user");
                userInterface.switchAccount(activity, extraParams, new j() {
                    @Override
                    public void onHandlePluginResult(i result) {
                        if (listener != null) {
                            // The branch depends on the data type, not the status. Any JsonObject
                            // result is reported as a login, and anything else, including null, as
                            // a cancel. Each top-level entry becomes a string in the Bundle: for
                            // example, {"session_id":"s","open_id":"o"} gives two keys,
                            // session_id=s and open_id=o.
                            Object data = result.c();
                            if (data instanceof JsonObject) {
                                Set<Map.Entry<String, JsonElement>> entries =
                                        ((JsonObject) data).entrySet();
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
                });
            }
        };
        sApiHandler.post(action);
    }

    public static void showUserSettingsPage() {
        checkInit();
        Runnable action = new Runnable() {
            @Override
            public void run() {
                OnlineServiceInterface onlineServiceInterface =
                        (OnlineServiceInterface) g.a((Context) null).a("online_service");
                onlineServiceInterface.showOnlineService();
            }
        };
        sApiHandler.post(action);
    }

    /**
     * 显示充值界面
     *
     * @param extraInfo
     */
    public static void showChargePage(String extraInfo, String serverId, ChargeCallback callback) {
        // This method only checks initialization and queues a ChargePageAction; the charge view is
        // opened later on the api thread.
        checkInit();
        Runnable action = new ChargePageAction(callback, extraInfo, serverId);
        sApiHandler.post(action);
    }

    /**
     * 显示充值界面,带商品信息等
     *
     * @param price
     * @param desc
     * @param extraInfo
     * @param callback
     */
    public static void showChargePage(final float price, final String desc,
                                      final String extraInfo, final String serverId, final ChargeCallback callback) {
        checkInit();

        // PricedChargePageAction differs from ChargePageAction in passing price and desc along and
        // in catching exceptions from the lookup and the showChargeView call.
        Runnable action = new PricedChargePageAction(callback, price, desc, extraInfo, serverId);
        sApiHandler.post(action);
    }

    public static void purchaseProduct(final String identify, final float price, final String desc,
                                       final String extraInfo, final String serverId, final ChargeCallback callback) {
        checkInit();

        Runnable action = new Runnable() {
            @Override
            public void run() {
                // On OK the result data is cast to JsonObject and must hold extra_info, order_id
                // and server_id. The callback takes them as extras, serverId, orderId: for
                // example, {extra_info:"x", order_id:"1001", server_id:"s2"} becomes
                // onOrderCreated("x", "s2", "1001"). The locals shadow the method parameters, so
                // the callback gets the values read back from the result. Any other status ends
                // with onChargePageFinished.
                j chargeResultHandler = new j() {
                    @Override
                    public void onHandlePluginResult(i result) {
                        if (result.a() == i.a_2.OK) {
                            JsonObject ret = (JsonObject) result.c();
                            String extraInfo = ret.get("extra_info").getAsString();
                            String orderId = ret.get("order_id").getAsString();
                            String serverId = ret.get("server_id").getAsString();
                            if (callback != null) {
                                callback.onOrderCreated(extraInfo, serverId, orderId);
                            }
                        } else {
                            if (callback != null)
                                callback.onChargePageFinished();
                        }
                    }
                };
                ChargeFrameInterface chargeFrameInterface =
                        (ChargeFrameInterface) g.a((Context) null).a("charge");
                chargeFrameInterface.purchaseProduct(identify, price, desc, extraInfo, serverId, chargeResultHandler);
            }
        };
        sApiHandler.post(action);
    }

    /**
     * 设置是否仅充值一次
     *
     * @param value
     */
    public static void setCharegeOnce(final boolean value) {
        // value is captured now but only takes effect when the queued Runnable runs, after any
        // earlier queued work.
        checkInit();
        Runnable action = new Runnable() {
            @Override
            public void run() {
                ChargeFrameInterface chargeFrameInterface =
                        (ChargeFrameInterface) g.a((Context) null).a("charge");
                chargeFrameInterface.setCharegeOnce(value);
            }
        };
        sApiHandler.post(action);
    }

    /**
     * 设置防沉迷时间监听器
     *
     * @param listener
     */
    public static void setTimeListener(TimeListener listener) {
        checkInit();
        // Runs synchronously on the caller's thread; the listener is wrapped in a Skynet$13 before
        // being handed to setPreventInfatuateListener.
        UserInterface userInterface = (UserInterface) g.a((Context) null).a("user");
        userInterface.setPreventInfatuateListener(new Skynet$13(listener));

    }

    /**
     * CP调用该方法，提交游戏时长
     */
    public static void commitGameTime() {
        checkInit();
        // Called directly rather than posted, so it can run before queued work such as the
        // initialize setup has finished.
        UserInterface userInterface = (UserInterface) g.a((Context) null).a("user");
        userInterface.commitGameTime();
    }

    /**
     * 取得上次登录的userId
     *
     * @return userId
     */
    public static String getUserId() {
        checkInit();
        UserInterface userInterface = (UserInterface) g.a((Context) null).a("user");
        // Reads the extend value stored under "LAST_LOGIN_USER_ID" on the caller's thread and
        // casts it to String.
        return (String) userInterface.getExtendValue("LAST_LOGIN_USER_ID");
    }

    /**
     * 取得channelId
     *
     * @return channelId
     */
    public static String getChannelId() {
        checkInit();
        // Reads the channel id from SkynetCache on the caller's thread, without waiting for the
        // queued setup.
        return SkynetCache.get().getChannelId();

    }

    /**
     * 游客登录
     *
     * @param activity
     * @param params
     * @param listener
     */
    public static void guestLogin(final Activity activity, final String params, final LoginListener listener) {
        checkInit();
        // guestLogin and showGuildPage only queue their Runnables; the work itself runs later on
        // the api thread.
        Runnable action = new Skynet$14(listener, activity, params);
        sApiHandler.post(action);
    }

    /**
     * 显示加入公会界面
     *
     * @param activity
     */
    public static void showGuildPage(final Activity activity) {
        checkInit();
        Runnable action = new Skynet$15(activity);
        sApiHandler.post(action);
    }

    /**
     * Runs on whichever thread calls it. From initialize it runs on the api thread right after the
     * flag is set; before that point it does nothing.
     */
    static void runAccelerateFromService(Activity activity) {
        checkInit();
        if (sHasInitializingDone) {
            OnlineServiceInterface onlineServiceInterface = (OnlineServiceInterface) g.a((Context) null).a("online_service");
            onlineServiceInterface.runAccelerateByService(activity);
        }

    }

    /**
     * Each lifecycle hook hands its arguments to findPlugin, which posts to sApiHandler, so
     * initialize must have run first. The hooks return before any listener receives the event.
     */
    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        findPlugin("onSaveInstanceState", new Class[]{Activity.class, Bundle.class}, new Object[]{activity, outState});
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        // Only the Intent is forwarded, so the type list holds just Intent.class; the activity
        // parameter is not passed on.
        findPlugin("onNewIntent", new Class[]{Intent.class}, new Object[]{intent});
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        findPlugin("onCreate", new Class[]{Activity.class, Bundle.class}, new Object[]{activity, savedInstanceState});
    }

    public static void onStart(Activity activity) {
        findPlugin("onStart", new Class[]{Activity.class}, new Object[]{activity});
    }

    public static void onRestart(Activity activity) {
        findPlugin("onRestart", new Class[]{Activity.class}, new Object[]{activity});
    }

    public static void onResume(Activity activity) {
        findPlugin("onResume", new Class[]{Activity.class}, new Object[]{activity});
        // SkynetDlog is told directly on the caller's thread, while forwarding to the listeners
        // happens later on the api thread.
        SkynetDlog.onResume(activity.getApplicationContext());
    }

    public static void onPause(Activity activity) {
        findPlugin("onPause", new Class[]{Activity.class}, new Object[]{activity});
        SkynetDlog.onPause(activity.getApplicationContext());
    }

    public static void onStop(Activity activity) {
        findPlugin("onStop", new Class[]{Activity.class}, new Object[]{activity});
    }

    public static void onDestroy(Activity activity) {
        findPlugin("onDestroy", new Class[]{Activity.class}, new Object[]{activity});
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity is not forwarded here. The two ints are boxed into args while argClasses
        // lists int.class for each.
        findPlugin("onActivityResult", new Class[]{int.class, int.class, Intent.class},
                new Object[]{requestCode, resultCode, data});
    }

    /**
     * 将生命周期事件分发给所有实现了OnLifeCycleListener的插件
     */
    private static void findPlugin(final String method, final Class<?>[] argClasses, final Object[] args) {
        // The collection is fetched on the caller's thread, but each listener gets its own
        // Runnable: with two listeners, two posts are queued and run one after the other. The
        // instanceof check skips any returned element that is not an OnLifeCycleListener.
        for (final com.s1.lib.plugin.interfaces.a_2 plugin : g.a((Context) null).a(OnLifeCycleListener.class)) {
            if (plugin instanceof OnLifeCycleListener) {
                sApiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        plugin.invoke(method, argClasses, args);
                        if (SkynetConfig.DEBUG_VERSION) {
                            Log.i("Skynet", "\u751f\u547d\u5468\u671f" + method);
                        }
                    }
                });
            }
        }
    }


    public static class OrderInfo {
        public String orderId;
        public OrderStatus status;

        public static enum OrderStatus {
            OK(0),
            FAILED(1),
            WAITING(3);

            OrderStatus(int status) {
            }
        }
    }

    public static interface OrderCallback {
        void onOrderStatusGot(ArrayList<OrderInfo> orders);

        void onOrderStatusGotFailed(String desc);
    }

    /**
     * The Bundle given to onUserLoggedIn holds each top-level key of the login JSON as a string.
     * These constants name keys that can be read from it when the result carries them.
     */
    public static interface LoginListener {

        String EXTRAS_GAME_ID = "game_id";
        String EXTRAS_EXTRA_INFO = "extra_info";
        String EXTRAS_SESSION_ID = "session_id";
        String EXTRAS_OPEN_ID = "open_id";

        void onUserLoggedIn(Bundle data);

        void onLoginCanceled();

    }

    /**
     * For each result the charge handlers receive, they call exactly one of these when the
     * callback is non-null: onOrderCreated on OK, otherwise onChargePageFinished.
     */
    public static interface ChargeCallback {
        /**
         * 订单已创建。
         *
         * @param extras   附加信息(extra_info)
         * @param serverId 服务器id
         * @param orderId  订单id
         */
        void onOrderCreated(String extras, String serverId, String orderId);

        void onChargePageFinished();
    }

    /**
     * Passed to setTimeListener, which wraps it before registering it with the "user" lookup.
     */
    public interface TimeListener {
        /**
         * 超时退出
         */
        void finish();
    }

    /**
     * Keeps the arguments of showLoginView so the login call can run later on the api thread.
     */
    static final class LoginViewAction implements Runnable {
        final Skynet.LoginListener listener;
        final Activity activity;
        final String extraInfo;

        LoginViewAction(Skynet.LoginListener listener, Activity activity, String extraInfo) {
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
                    // Unlike switchAccount, the branch here depends on the status. OK needs the
                    // data to be a JsonObject and copies each entry into the Bundle as a string;
                    // any other status is reported as a cancel. A null listener ignores every
                    // result.
                    if (listener != null) {
                        if (result.a() == i.a_2.OK) {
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

    /**
     * Keeps the arguments of the unpriced showChargePage until the api thread runs it. Unlike
     * PricedChargePageAction, there is no try/catch around the lookup and the call.
     */
    static final class ChargePageAction implements Runnable {
        final Skynet.ChargeCallback cb;
        final String extraInfo;
        final String serverId;

        ChargePageAction(Skynet.ChargeCallback cb, String extraInfo, String serverId) {
            this.cb = cb;
            this.extraInfo = extraInfo;
            this.serverId = serverId;
        }

        @Override
        public final void run() {
            j chargeListener = new j() {

                @Override
                public void onHandlePluginResult(i result) {
                    // Uses the same mapping as purchaseProduct. The local extraInfo and serverId
                    // read from the result shadow the fields, so the callback receives the
                    // returned values rather than those the page was opened with.
                    if (result.a() == i.a_2.OK) {
                        JsonObject ret = (JsonObject) result.c();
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

    /**
     * Keeps the price, description, extra info and server id for the priced showChargePage until
     * the api thread runs it.
     */
    static final class PricedChargePageAction implements Runnable {
        final Skynet.ChargeCallback cb;
        final float price;
        final String desc;
        final String extraInfo;
        final String serverId;

        PricedChargePageAction(Skynet.ChargeCallback cb, float price, String desc, String extraInfo, String serverId) {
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
}
