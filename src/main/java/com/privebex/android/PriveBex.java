/*
 * Wraps a payment layer in static entry points that share one background HandlerThread and a
 * main-looper Handler. The first initialize call creates sApiHandler, and most methods throw
 * IllegalStateException until it exists. After that check they post a Runnable that fetches an
 * interface object through d.a(null).b("payment") or b("standard"), forwards the call, and passes
 * a PluginResultHandler that maps the PluginResult status onto the caller's callback.
 * sHasInitializingDone turns true only near the end of a successful init runnable. Synchronous
 * queries check it and return fixed fallback values until then. The api thread runs posted work
 * one item at a time in post order, so work queued after initialize runs after the init runnable.
 */
package com.privebex.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.privebex.d.a.z;
import com.privebex.lib.a.f;
import com.privebex.lib.bean.PaymentMethod;
import com.privebex.lib.config.a_2;
import com.privebex.lib.e.b_2;
import com.privebex.lib.e.g;
import com.privebex.lib.internal.as;
import com.privebex.lib.internal.i;
import com.privebex.lib.plugin.PluginResult;
import com.privebex.lib.plugin.PluginResultHandler;
import com.privebex.lib.plugin.d;
import com.privebex.lib.plugin.interfaces.DynamicPaymentPlugin;
import com.privebex.lib.plugin.interfaces.OnAppInitListener;
import com.privebex.lib.plugin.interfaces.PaymentFrameworkInterface;
import com.privebex.lib.plugin.interfaces.StandardInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class PriveBex {

    /**
     * Tag for this class's own Log lines; the init timing and version lines use the separate tag
     * Skynet instead.
     */
    private static final String TAG = "PriveBexApi";
    /**
     * Bound in the static block to the main looper, so anything posted here runs on the UI thread;
     * exit, redeem, product-info results and the OnAppInitListener calls go through it.
     */
    protected static final Handler sMainHandler;
    /**
     * Created once by the first initialize call and never reset or quit here; null means
     * initialize was never called, which is what checkInit and the repeated inline guards test.
     * All work posted to it runs one at a time on a single background thread, in post order.
     */
    protected static Handler sApiHandler;

    /**
     * Becomes true only after the d.a(activity).a() check in the init runnable passes, and nothing
     * in this class sets it back to false. It is written on the api thread and read from whatever
     * thread calls the getters, onResume or onPause.
     */
    protected static boolean sHasInitializingDone;

    /**
     * Throws when sApiHandler is null; the public methods below repeat the same check inline
     * rather than calling this helper.
     */
    protected static void checkInit() {
        if (sApiHandler == null) {
            throw new IllegalStateException("please invoke PriveBex.initialize() first");
        }
    }

    /**
     * A second call reuses the existing thread and handler but still posts a fresh init runnable,
     * so the whole sequence below runs again after the first one finishes.
     */
    public static void initialize(final Activity activity, final PriveBexSettings settings,
            final SkynetInterface inter) {
        if (sApiHandler == null) {
            // THREAD_PRIORITY_BACKGROUND keeps the api thread below UI priority; nothing in this
            // class ever quits the thread, so its looper lives as long as the process.
            HandlerThread thread = new HandlerThread("pay_api_call_thread",
                    android.os.Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            // HandlerThread.getLooper blocks until the started thread has prepared its looper, so
            // the Handler is ready to accept posts as soon as this line returns.
            sApiHandler = new Handler(thread.getLooper());
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Start time for the cost log printed near the end of the runnable, only when
                // a_2.c is true.
                long ts = System.currentTimeMillis();
                // Runs first in the runnable, on the api thread, so the file copy never blocks the
                // thread that called initialize.
                initDatabase2NewVersion(activity);
                as conf = as.a((Context) activity);
                // The three settings values and is_token_ready=true are handed to conf.a by key;
                // conf.c() is called once after all four, then conf.a and conf.b are called with
                // the activity.
                conf.a("consumer_key", settings.consumerKey);
                conf.a("consumer_secret", settings.consumerSecret);
                conf.a("channel_id", settings.channelId);
                conf.a("is_token_ready", true);
                conf.c();
                
                conf.a(activity);
                conf.b(activity);

                // a_2.a(activity) is called before d.a(activity) is obtained, and both happen
                // before the check below.
                a_2.a(activity);
                d plugManager = d.a(activity);
                // A false result from the plugin manager aborts init quietly: the runnable returns
                // on the api thread, the flag below stays false, and the user callback never runs.
                if (!plugManager.a()) {
                    Log.e(TAG, "See logs above");
                    return;
                }
                // Set before the user callback is queued and before the second initialize step, so
                // code inside onSdkInitializeCompleted already sees isSdkInitCompleted() return
                // true.
                sHasInitializingDone = true;
                
                // initialize done,  callback to user
                if (inter != null) {
                    // runOnUiThread from the api thread queues the callback on the main looper; it
                    // is queued before the onInitial posts made by PriveBex.initialize(activity)
                    // below, so the user callback runs before any of them.
                    activity.runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            inter.onSdkInitializeCompleted();
                        }
                    });
                }

                // Resolves to the package-private overload, which fills a_meta and queues
                // onInitial for each listener on the main thread.
                PriveBex.initialize(activity);
                // a_2.c gates both the elapsed-time line and the version line. Example: a start at
                // 1000 ms and a finish at 1350 ms logs cost about 350 ms.
                if (a_2.c) {
                    Log.i("Skynet","cost about " + (System.currentTimeMillis() - ts)
                                    + " ms in initializing process");
                    Log.i("Skynet","SDK_VERSION=" + as.a().m());
                }
                
                // Last step of init: passes the activity, b_2.o(activity) (the same value stored
                // as gv in a_meta), the consumer key and an empty string to
                // com.privebex.lib.c.a_2.a.
                com.privebex.lib.c.a_2.a(activity, b_2.o(activity),settings.consumerKey, "");
            }
        };

        // Returns at once; the caller learns of completion only through inter or by polling
        // isSdkInitCompleted.
        sApiHandler.post(runnable);

    }


    public static void setAccountInfo(final Activity activity, final PriveBexAccount account) {
        if (sApiHandler == null) {
            throw new IllegalStateException("please invoke PriveBex.initialize() first");
        }
        Runnable runnable = new Runnable() {

            @Override
            public void run() {

            }
        };
        sApiHandler.post(runnable);
    }

    /**
     * The registration is posted, not run inline, so it is queued behind any earlier initialize
     * runnable and passed to c on the d instance for mContext on the api thread.
     */
    public static void registerPaymentPlugin(final Context mContext,
            final Class<? extends DynamicPaymentPlugin> clazz, final PaymentMethod paymentMethod) {
        if (sApiHandler == null) {
            throw new IllegalStateException("please invoke PriveBex.initialize() first");
        }

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                d.a(mContext).c(clazz, paymentMethod);
            }
        };
        sApiHandler.post(runnable);

    }

    /**
     * copies the old version's db file to the new db path if it is not there yet.
     * @param context
     */
    static void initDatabase2NewVersion(Context context){
        // f.d() supplies the new database file name; the old name is the fixed string skynetV2.
        String newdbName = f.d();
        String olddbName = "skynetV2";
        // Both paths point into the app's private databases directory, built from the package
        // name; java.io.File collapses the doubled slashes when it normalizes the path.
        String existvPath = "//data/data//" + context.getPackageName() + File.separator +
                "databases" + File.separator + olddbName;
        String vPath = "//data/data//" + context.getPackageName() + File.separator +
                "databases" + File.separator + newdbName;
        File existvfile = new File(existvPath);
        File vfile = new File(vPath);
        FileInputStream fis = null;
        FileOutputStream fos = null;
        // Copies only when the old file exists and the new one does not. Once the new file exists
        // this is a no-op on every later start, and the old file is never removed here.
        if(existvfile.exists() && !vfile.exists()){
            //copy old version db to new path.
            try {
                fis = new FileInputStream(existvfile);
                fos = new FileOutputStream(vfile);
                int len;
                // The copy loop writes only len bytes per read, so a short final read does not
                // write stale buffer bytes. Example: a 2500-byte file is read as 1024, 1024 and
                // 452 bytes and written the same way.
                byte[] buff = new byte[1024];
                while(-1 != (len = fis.read(buff))){
                    fos.write(buff, 0, len);
                }
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed, so the next run copies again.
                vfile.delete();
            }finally{
                // Each stream is closed in its own try, so a failure while closing fis still lets
                // fos be closed.
                if(fis != null){
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(fos != null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        
        
    }
    
    /**
     * Called from the init runnable on the api thread, after sHasInitializingDone is set and the
     * user callback is queued.
     */
    static void initialize(final Activity activity) {
        initRequestApkMeta(activity);
        // Iterates whatever is returned for OnAppInitListener.class; the instanceof test guards
        // the cast, so elements that are not OnAppInitListener are skipped without error.
        for (com.privebex.lib.plugin.interfaces.a_2 plugin : d
                .a((Context) null).a(OnAppInitListener.class)) {
            if (plugin instanceof OnAppInitListener) {
                // Each onInitial gets its own post to the main looper, so the listeners run one
                // after another on the UI thread rather than on the api thread.
                sMainHandler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        ((OnAppInitListener) plugin).onInitial(activity);
                        
                    }
                });
            }
        }
    }

    /**
     * The flag is queued like any other call, so it applies to purchases posted after it, not to
     * ones already waiting ahead of it on the api thread.
     */
    public static void setCharegeOnce(final boolean b) {
        if (sApiHandler == null) {
            throw new IllegalStateException("please invoke PriveBex.initialize() first");
        }
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                PaymentFrameworkInterface pfi = (PaymentFrameworkInterface) d
                        .a((Context) null).b("payment");
                pfi.setCharegeOnce(b);
            }
        };
        sApiHandler.post(runnable);
    }
    
    /**
     * stores the package name, game version, sdk version and "ic" value under "a_meta".
     * @param activity
     */
    private static void initRequestApkMeta(Activity activity) 
    {
        // Keys are pk for the package name, gv from b_2.o(activity), sv from as.a().m() (also
        // logged as SDK_VERSION) and ic from as.a().l().
        Map<String, String> a_meta = new HashMap<String, String>();
        a_meta.put("pk", activity.getPackageName());
        a_meta.put("gv", b_2.o(activity));
        a_meta.put("sv", as.a().m());
        a_meta.put("ic", as.a().l());
        // The stored value is cast without a check; a null result starts an empty map. putAll
        // overwrites these four keys but keeps any others, then the merged map is handed back
        // under a_meta. Example: a stored {pk=old, x=1} becomes {pk=new, gv, sv, ic, x=1}.
        @SuppressWarnings("unchecked")
        Map<String, String> exist_a_meta =  (Map<String, String>) as
               .a().b("a_meta");
        if(null == exist_a_meta)
        {
            exist_a_meta = new HashMap<String, String>();
        }
        
        exist_a_meta.putAll(a_meta);
        as.a().a("a_meta", exist_a_meta);
    }

    /**
     * Receives results of the price-based purchaseProduct overloads and of showChargePage:
     * onOrderCreated when an order result arrives, onChargePageFinished for every other outcome.
     */
    public static interface ChargeCallback {
        /**
         * Called when the charging page is closed.
         */
        public void onChargePageFinished();

        /**
         * Called when order generated
         * 
         * @param extralInfo the extral info passed in
         * @param serverId the server id
         * @param orderId the order id
         */
        public void onOrderCreated(String extralInfo, String serverId, String orderId);
    }

    /**
     * Used by purchaseProduct(Activity, ...): Status.OK maps to onPurchaseSucceeded, any other
     * status to onPurchaseFailed with the result message as reason.
     */
    public static interface PurchaseCallback {
        /**
         * called when purchased a product successful
         * @param orderId
         */
        public void onPurchaseSucceeded(String orderId);

        /**
         * called when purchased a product failed
         * @param orderId
         * @param reason the reason why failed
         */
        public void onPurchaseFailed(String orderId, String reason);
    }

    /**
     * showExit delivers these on the main thread; if initialize was never called, onExitConfirmed
     * is invoked synchronously on the caller's thread instead.
     */
    public static interface ExitCallback {
        /**
         * called when exit game
         */
        public void onExitConfirmed();

        /**
         * called when game not exited
         */
        public void onExitCanceled();
    }

    /**
     * purchaseProduct with callback
     * 
     * @param actv
     * @param productIdentifier
     * @param callback
     */
    public static void purchaseProduct(final Activity actv, final String productIdentifier,
            final int point, final PurchaseCallback callback) {
        // The guard runs on the caller's thread, so a missing initialize fails here at once rather
        // than inside the posted runnable.
        if (sApiHandler == null) {
            throw new IllegalStateException(
                    "please invoke PriveBex.initialize() first");
        }

        // Unlike the purchase overloads without an Activity, this one calls
        // com.privebex.lib.c.a_2.a before posting; showChargePage makes the same call with b
        // instead of a.
        com.privebex.lib.c.a_2.a(com.privebex.lib.c.a_2.a,
                com.privebex.lib.c.a_2.bG);

        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                // No hop to sMainHandler here: the callback runs on whichever thread the payment
                // interface uses to call onHandlePluginResult.
                PluginResultHandler resultHandler = new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(PluginResult result) {
                        String orderId = "";
                        // Only Status.OK counts as success; every other status, CREATED_ORDER
                        // included, is reported through onPurchaseFailed.
                        if (result.getStatus() == PluginResult.Status.OK) {

                            if (callback != null) {
                                callback.onPurchaseSucceeded(orderId);
                            }
                        } else {

                            if (callback != null) {
                                callback.onPurchaseFailed(orderId, result
                                        .getMessage());
                            }
                        }
                    }

                };

                // The token is read when the runnable runs on the api thread, after any
                // earlier-queued init runnable has finished, not when purchaseProduct is called.
                String token = as.a().n();
                PaymentFrameworkInterface pfi = (PaymentFrameworkInterface) d
                        .a((Context) null).b("payment");
                // null fills the argument between point and the handler in this overload of the
                // payment call.
                pfi.purchaseProduct(token, productIdentifier, point, null,
                        resultHandler);
            }
        };
        sApiHandler.post(runnable);
    }


    /**
     * Unlike showChargePage, this treats both CREATED_ORDER and OK as an order and reports the
     * caller's own extralInfo and serverId rather than values taken from the result.
     */
    public static void purchaseProduct(final String productIdentifier, final float  price,
            final String name,
            final String extralInfo, final String serverId, final int point,
            final ChargeCallback callback) {
        if (sApiHandler == null) {
            throw new IllegalStateException(
                    "please invoke PriveBex.initialize() first");
        }

        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                PluginResultHandler resultHandler = new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(PluginResult result) {
                        PluginResult.Status status = result.getStatus();
                        // order_id is read only when msg.a reports it present. If it is absent, or
                        // the cast or read throws, orderId stays empty and onOrderCreated still
                        // runs.
                        if (status == PluginResult.Status.CREATED_ORDER
                                || status == PluginResult.Status.OK) {
                            String orderId = "";
                            try {
                                z msg = (z) result.getRawMessage();
                                if (msg.a("order_id")) {
                                    orderId = msg.b("order_id").b();
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (callback != null) {
                                callback.onOrderCreated(extralInfo,
                                        serverId, orderId);
                            }
                        } else {

                            // Any other status means no order was created; the page-finished
                            // callback runs without ids.
                            if (callback != null) {
                                callback.onChargePageFinished();
                            }
                        }
                    }

                };
                String token = as.a()
                        .n();
                PaymentFrameworkInterface pfi = (PaymentFrameworkInterface) d
                        .a((Context) null).b("payment");
                // Price, name, extralInfo and serverId are passed through unchanged; this overload
                // sends no roleName.
                pfi.purchaseProduct(token, productIdentifier,price,name,extralInfo, serverId, point,resultHandler);
            }
        };
        sApiHandler.post(runnable);
    }

    /**
     * Same status mapping as the overload above; the only difference is roleName, passed to the
     * payment interface between serverId and point.
     */
    public static void purchaseProduct(final String productIdentifier, final float  price,
            final String name,
            final String extralInfo, final String serverId,final String roleName, final int point,
            final ChargeCallback callback) {
        if (sApiHandler == null) {
            throw new IllegalStateException(
                    "please invoke PriveBex.initialize() first");
        }

        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                PluginResultHandler resultHandler = new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(PluginResult result) {
                        PluginResult.Status status = result.getStatus();
                        if (status == PluginResult.Status.CREATED_ORDER
                                || status == PluginResult.Status.OK) {
                            String orderId = "";
                            try {
                                z msg = (z) result.getRawMessage();
                                if (msg.a("order_id")) {
                                    orderId = msg.b("order_id").b();
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (callback != null) {
                                callback.onOrderCreated(extralInfo,
                                        serverId, orderId);
                            }
                        } else {

                            if (callback != null) {
                                callback.onChargePageFinished();
                            }
                        }
                    }

                };
                String token = as.a()
                        .n();
                PaymentFrameworkInterface pfi = (PaymentFrameworkInterface) d
                        .a((Context) null).b("payment");
                pfi.purchaseProduct(token, productIdentifier,price,name,extralInfo, serverId,roleName, point,resultHandler);
            }
        };
        sApiHandler.post(runnable);
    }  
    /**
     * show exit window
     * 
     * @param actv
     * @param callback
     */
    public static void showExit(final Activity actv, final ExitCallback callback) {
        // Logged before the init check, so every call shows up in the log, including the
        // uninitialized case.
        Log.i(TAG, "showExit");
        // Without initialize, exit is confirmed at once on the caller's thread instead of
        // throwing, which lets the caller proceed with exiting.
        if (sApiHandler == null) {
            if (callback != null) {
                callback.onExitConfirmed();
            }
            return;
        }

        if (sApiHandler == null) {
            throw new IllegalStateException(
                    "please invoke PriveBex.initialize() first");
        }

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Unlike the purchase handlers, this posts to sMainHandler, so the exit callbacks
                // run on the UI thread. Status.OK confirms the exit and any other status cancels
                // it.
                PluginResultHandler prh = new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(final PluginResult result) {

                        
                        if (callback != null) {
                            sMainHandler.post(new Runnable() {
                                
                                @Override
                                public void run() {
                                    if (result.getStatus() == PluginResult.Status.OK) {
                                        callback.onExitConfirmed();
                                    } else {
                                        callback.onExitCanceled();
                                    }
                                }
                            });
                           
                        }
                    }
                };
                // Exit goes through the standard interface, not the payment one.
                StandardInterface si = (StandardInterface) d.a((Context) null)
                        .b(
                                "standard");
                si.showExit(actv, prh);
            }
        };
        sApiHandler.post(runnable);

    }

    /**
     * open the charge dialog in useing params, the underlying logic will create an order,
     * the developer will get the order id in the callback
     * 
     * @param extralInfo , a extral string, report by the charge callback when order
     * @param callback
     */
    public static void showChargePage(final float price,
            final String name,
            final String extralInfo,final String serverId, final int point,
            final ChargeCallback callback) {

        if (sApiHandler == null) {
            throw new IllegalStateException(
                    "please invoke PriveBex.initialize() first");
        }
        
        // Same pre-post call as purchaseProduct(Activity, ...) but with constant b instead of a.
        com.privebex.lib.c.a_2.a(com.privebex.lib.c.a_2.b,
                com.privebex.lib.c.a_2.bG);

        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                PluginResultHandler resultHandler = new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(PluginResult result) {
                        PluginResult.Status status = result.getStatus(); 
                        // Only CREATED_ORDER counts here. An OK status ends the page with
                        // onChargePageFinished, unlike the purchaseProduct overloads that treat OK
                        // as an order.
                        if (status == PluginResult.Status.CREATED_ORDER) {
                            // extral_info, order_id and server_id are all read without presence
                            // checks. If any read throws, the exception is caught and the page
                            // ends with onChargePageFinished.
                            try {
                                z msg = (z) result.getRawMessage();
                                // These ids come from the result message, so they can differ from
                                // the arguments; the local serverId shadows the method's serverId
                                // parameter inside this handler.
                                String extrilInfo = msg.b("extral_info").b();
                                String orderId = msg.b("order_id").b();
                                String serverId = msg.b("server_id").b();
                                if (callback != null) {
                                callback.onOrderCreated(extrilInfo, serverId, orderId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onChargePageFinished();
                                }
                            }

                        } else {
                            if (callback != null) {
                                callback.onChargePageFinished();
                            }
                        }
                    }

                };

                String token = as.a().n();
                PaymentFrameworkInterface pfi = (PaymentFrameworkInterface) d
                        .a((Context) null).b("payment");
                // The product identifier is a fixed string shared with the other showChargePage
                // overload; price and name come from the caller.
                pfi.purchaseProduct(token,"com.idreamsky.online.charge.product.1409536810446",price,name,extralInfo, serverId, point,resultHandler);
            }
        };
        sApiHandler.post(runnable);
    }
    
    /**
     * open the charge dialog in useing params, the underlying logic will create an order,
     * the developer will get the order id in the callback
     * 
     * @param extralInfo , a extral string, report by the charge callback when order
     * @param callback
     */
    public static void showChargePage(final String extralInfo,final String serverId, final int point,
            final ChargeCallback callback) {

        // Same flow as the overload above, but without caller-supplied price and name.
        if (sApiHandler == null) {
            throw new IllegalStateException(
                    "please invoke PriveBex.initialize() first");
        }
        com.privebex.lib.c.a_2.a(com.privebex.lib.c.a_2.b,
                com.privebex.lib.c.a_2.bG);
        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                PluginResultHandler resultHandler = new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(PluginResult result) {
                        PluginResult.Status status = result.getStatus(); 
                        // Here order_id is optional and defaults to an empty string when msg.a
                        // says it is absent. extral_info and server_id are still read
                        // unconditionally, and a failed read ends the page instead of creating the
                        // order callback.
                        if (status == PluginResult.Status.CREATED_ORDER) {
                            try {
                                z msg = (z) result.getRawMessage();
                                String extrilInfo = msg.b("extral_info").b();
                                String orderId = "";
                                if (msg.a("order_id")) {
                                    orderId = msg.b("order_id").b();
                                }
                                String serverId = msg.b("server_id").b();
                                if (callback != null) {
                                    callback.onOrderCreated(extrilInfo, serverId, orderId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onChargePageFinished();
                                }
                            }

                        } else {
                            if (callback != null) {
                                callback.onChargePageFinished();
                            }
                        }
                    }

                };

                String token = as.a().n();
                PaymentFrameworkInterface pfi = (PaymentFrameworkInterface) d
                        .a((Context) null).b("payment");
                // -1 and null are passed for the price and name this overload does not take.
                pfi.purchaseProduct(token,"com.idreamsky.online.charge.product.1409536810446",-1,null,extralInfo,serverId,  point,resultHandler);
            }
        };
        sApiHandler.post(runnable);
    }

    /**
     * get product info by productIdentifier
     * 
     * @param productIdentifier
     * @return
     */
    public static String getGivensForProduct(String productIdentifier) {
        // Synchronous: runs on the caller's thread rather than being posted. Before init completes
        // it logs a warning and returns the literal string [] instead of asking the payment
        // interface.
        if (sApiHandler == null) {
            throw new IllegalStateException(
                    "please invoke PriveBex.initialize() first");
        }
        if (!sHasInitializingDone) {
            printUninitWarning();
            return "[]";
        }

        PaymentFrameworkInterface pfi = (PaymentFrameworkInterface) d
                .a((Context) null).b("payment");
        return pfi.getGivensForProduct(productIdentifier);
    }

    /**
     * Used by getGivensListForProduct: onFailed gets an empty string when init has not completed,
     * otherwise the result message.
     */
    public static abstract class SkynetCallBack
    {
        public abstract void onSucceeded(String value);

        public abstract void onFailed(String infoMsg);
    }
    public static void getGivensListForProduct(final SkynetCallBack cb)
    {
        if (sApiHandler == null) {
            throw new IllegalStateException(
                    "please invoke PriveBex.initialize() first");
        }
        // This failure is reported synchronously on the caller's thread. Later results come from
        // the handler below, on whichever thread invokes it.
        if (!sHasInitializingDone) {
            printUninitWarning();
            cb.onFailed("");
            return ;
        }

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                PluginResultHandler prh = new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(PluginResult result) {

                        String info = result.getMessage();
                        // The same message string goes to either callback; only Status.OK counts
                        // as success.
                        if (result.getStatus() == PluginResult.Status.OK) {

                            if (cb != null) {
                                cb.onSucceeded(info);
                            }
                        } else {

                            if (cb != null) {
                                cb.onFailed(info);
                            }
                        }
                    }
                };

                PaymentFrameworkInterface pfi = (PaymentFrameworkInterface) d
                        .a((Context) null).b("payment");
                pfi.getGivensListForProduct(prh);
            }
        };
        sApiHandler.post(runnable);
    }
    
    
    /**
     * check product is purchased by productIdentifier.
     * 
     * @param productIdentifier
     */
    public static boolean isProductPurchased(String productIdentifier) {
        // Synchronous like getGivensForProduct. Before init completes it returns false, so a
        // caller cannot tell not purchased from not ready without checking isSdkInitCompleted.
        if (sApiHandler == null) {
            throw new IllegalStateException(
                    "please invoke PriveBex.initialize() first");
        }
        if (!sHasInitializingDone) {
            printUninitWarning();
            return false;
        }
        PaymentFrameworkInterface pfi = (PaymentFrameworkInterface) d
                .a((Context) null).b("payment");
        return pfi.isProductPurchased(productIdentifier);
    }

    /**
     * Logged by each synchronous query that is called before sHasInitializingDone becomes true.
     */
    private static void printUninitWarning() {
        Log.w(TAG,
                "should call this method after isSdkInitCompleted() returned true");
    }

    /**
     * Posted, so the activity reaches as.a().a only after earlier-queued work has run; onResume
     * and onPause make the same call before touching the payment interface.
     */
    public static void setCurrentActivity(final Activity activity) {
        if (sApiHandler == null) {
            throw new IllegalStateException(
                    "please invoke PriveBex.initialize() first");
        }
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                as.a().a(
                        activity);
            }
        };
        sApiHandler.post(runnable);
    }

    /**
     * Read without synchronization from any thread; the flag becomes true once, on the api thread,
     * and nothing here clears it.
     */
    public static boolean isSdkInitCompleted() {
        return sHasInitializingDone;
    }

    /**
     * Before init completes this returns true, not false; afterwards it asks the standard
     * interface synchronously.
     */
    @Deprecated
    public static boolean isSoundEnabled() {
        if (sApiHandler == null) {
            throw new IllegalStateException(
                    "please invoke PriveBex.initialize() first");
        }
        if (!sHasInitializingDone) {
            printUninitWarning();
            return true;
        }
        StandardInterface si = (StandardInterface) d.a((Context) null).b(
                "standard");
        return si.isSoundEnabled();
    }

    /**
     * The standard interface is asked only when the value stored under pay equals cm, ignoring
     * case; otherwise, and before init, it returns SOUND_STATUS_LAST_SET (3). Example: a stored
     * value of CM with isSoundEnabled() true gives SOUND_STATUS_ON (1).
     */
    public static int getSoundStatus() {

        if (sApiHandler == null) {
            throw new IllegalStateException(
                    "please invoke PriveBex.initialize() first");
        }
        if (!sHasInitializingDone) {
            printUninitWarning();
            return SOUND_STATUS_LAST_SET;
        }
        String op_name = as.a().c("pay");
        if(op_name.equalsIgnoreCase("cm"))
        {
            StandardInterface si = (StandardInterface) d.a((Context) null).b(
                    "standard");
            return si.isSoundEnabled() ? SOUND_STATUS_ON : SOUND_STATUS_OFF;
        }
        else
        {
            return SOUND_STATUS_LAST_SET;
        }
    }

    /**
     * Needs no initialize. The class is loaded by name and its onApplicationCreate(Context) is
     * invoked with a null receiver, which requires that method to be static. Any failure,
     * including the class being absent, is printed and swallowed.
     */
    public static void onApplicationCreate(Context context) {
        try {
            Class<?> c = Class.forName("com.privebex.android.payment.frame.PaymentPlugin");
            Method m = c.getDeclaredMethod("onApplicationCreate", Context.class);
            m.invoke(null, context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns false before init completes; afterwards it asks the standard interface synchronously
     * on the caller's thread.
     */
    public static boolean isOperaterVersion() {
        if (sApiHandler == null) {
            throw new IllegalStateException(
                    "please invoke PriveBex.initialize() first");
        }
        if (!sHasInitializingDone) {
            printUninitWarning();
            return false;
        }
        StandardInterface si = (StandardInterface) d.a((Context) null).b(
                "standard");
        return si.isOperaterVersion();
    }
    public static final int PAY_BEFORE_CREATED = 1;
    public static final int PAY_AFTER_CREATED = 2;
    
    /**
     * Return values of getSoundStatus; 3 means the status was not read from the standard
     * interface.
     */
    public static final int SOUND_STATUS_ON = 1;
    public static final int SOUND_STATUS_OFF = 2;
    public static final int SOUND_STATUS_LAST_SET = 3;


    /**
     * No IllegalStateException here: before init completes the call is dropped silently. A true
     * flag implies sApiHandler exists, because the flag is only set from a runnable running on
     * that handler.
     */
    public static void onResume(final Activity activity) {

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                as.a().a(
                        activity);
                try {
                PaymentFrameworkInterface pfi = (PaymentFrameworkInterface) d
                        .a((Context) null).b("payment");
                // Exceptions from the lookup, the cast or the call are swallowed so they do not
                // reach the api thread's looper; the activity has already been passed to as.a().a
                // above.
                pfi.onResume(activity);
                } catch (Exception e) {}
            }

        };
        // The flag is checked when onResume is called, not when the runnable later runs.
        if (sHasInitializingDone) {
            sApiHandler.post(runnable);
        }
    }


    public static void onPause(final Activity activity) {

        // Same contract as onResume, except the flag is checked before the Runnable is created.
        if (sHasInitializingDone) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    as.a().a(
                            activity);
                    try {
                        PaymentFrameworkInterface pfi = (PaymentFrameworkInterface) d.a((Context) null)
                                .b("payment");
                        pfi.onPause(activity);
                    } catch (Exception e) {}
                }
            };
            sApiHandler.post(runnable);
        }
    }

    /**
     * Returns true whether or not initialize has been called.
     */
    @Deprecated
    public static boolean isRedeemEnabled() {
        return true;
    }
    
    /**
     * Both showRedeemView overloads and getRedeemResult share one mapping: OK goes to
     * onRedeemSucceed and any other status to onRedeemFail, each with the result message and each
     * on the main thread.
     */
    public static void showRedeemView(final Activity activity, final RedeemListener listener) {
        if (sApiHandler == null) {
            throw new IllegalStateException(
                    "please invoke PriveBex.initialize() first");
        }
        Log.i(TAG, "showRedeemView was called!");
        g.a(TAG, "showRedeemView showRedeemView");
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                PluginResultHandler prh = new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(final PluginResult result) {
                        if (null != listener) {
                            g.a(TAG, "showRedeemView onHandlePluginResult:" + result);
                            sMainHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (result.getStatus() == PluginResult.Status.OK) {
                                        listener.onRedeemSucceed(result.getMessage());
                                    } else {
                                        listener.onRedeemFail(result.getMessage());
                                    }
                                }
                            });
                        }
                    }
                };
                PaymentFrameworkInterface si = (PaymentFrameworkInterface) d
                        .a((Context) null).b("payment");
                si.showRedeemView(activity, prh);
            }
        };
        sApiHandler.post(runnable);
    }
    
    
    /**
     * Same as the two-argument form, plus roleName and serverId passed through to the payment
     * interface.
     */
    public static void showRedeemView(final Activity activity,final String roleName,final String serverId,final RedeemListener listener) {
        if (sApiHandler == null) {
            throw new IllegalStateException(
                    "please invoke PriveBex.initialize() first");
        }
        Log.i(TAG, "showRedeemView was called!");
        g.a(TAG, "showRedeemView showRedeemView");
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                PluginResultHandler prh = new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(final PluginResult result) {
                        if (null != listener) {
                            sMainHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (result.getStatus() == PluginResult.Status.OK) {
                                        listener.onRedeemSucceed(result.getMessage());
                                    } else {
                                        listener.onRedeemFail(result.getMessage());
                                    }
                                }
                            });
                        }
                    }
                };
                PaymentFrameworkInterface si = (PaymentFrameworkInterface) d
                        .a((Context) null).b("payment");
                si.showRedeemView(activity, roleName, serverId, prh);
            }
        };
        sApiHandler.post(runnable);
    }
    
    /**
     * Checks only for sApiHandler, not for completed init, so the request is simply queued behind
     * the init runnable.
     */
    public static void getRedeemResult(final Activity activity, final String redeemCode, final RedeemListener listener) {
        if (sApiHandler == null) {
            throw new IllegalStateException(
                    "please invoke PriveBex.initialize() first");
        }
        Log.i(TAG, "getRedeemResult was called!");
        g.a(TAG, "getRedeemResult showRedeemView");
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                PluginResultHandler prh = new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(final PluginResult result) {
                        if (null != listener) {
                            g.a(TAG, "getRedeemResult onHandlePluginResult:" + result);
                            sMainHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (result.getStatus() == PluginResult.Status.OK) {
                                        listener.onRedeemSucceed(result.getMessage());
                                    } else {
                                        listener.onRedeemFail(result.getMessage());
                                    }
                                }
                            });
                        }
                    }
                };
                PaymentFrameworkInterface si = (PaymentFrameworkInterface) d
                        .a((Context) null).b("payment");
                // The payment call takes the handler before redeemCode, the reverse of this
                // method's own parameter order.
                si.getRedeemResult(activity, prh,redeemCode);
            }
        };
        sApiHandler.post(runnable);
    }

    
    /**
     * The version is handed to the payment interface on the api thread, in post order with the
     * other queued calls.
     */
    public static void setCustomVersion(final String version) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                ((PaymentFrameworkInterface) d
                        .a((Context) null).b("payment")).setCustomVersion(version);
            }
        };
        sApiHandler.post(runnable);

    }
    
    /**
     * Called on the main thread by showRedeemView and getRedeemResult; both methods receive the
     * PluginResult message string.
     */
    public static interface RedeemListener {
        
        public void onRedeemSucceed(String code);

        public void onRedeemFail(String code);
        
        
    }

    
    /**
     * Called on the main thread by getProductInfoByIdentifier.
     */
    public static interface ProductListener {
        
        public void onGetProductInfoSuccessed(Product product);

        public void onGetProductInfoFail(String code);
           
    }

    
    /**
     * Checks only for sApiHandler, not for completed init; the lookup is queued behind any earlier
     * init runnable.
     */
    public static void getProductInfoByIdentifier(final String productIdentifier, final ProductListener listener) {
        if (sApiHandler == null) {
            throw new IllegalStateException(
                    "please invoke PriveBex.initialize() first");
        }
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                PluginResultHandler resultHandler = new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(final PluginResult result) {
                        if (null != listener) {
                            g.a(TAG, "getProductInfoByIdentifier onHandlePluginResult:" + result);
                            sMainHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    // On OK the result is converted with asObject(Product.class);
                                    // on any other status only the message string reaches the
                                    // listener.
                                    if (result.getStatus() == PluginResult.Status.OK) {
                                        Product product = (Product) result.asObject(Product.class);
                                        listener.onGetProductInfoSuccessed(product);
                                    } else {
                                        listener.onGetProductInfoFail(result.getMessage());
                                    }
                                }
                            });
                        }
                    }

                };
                PaymentFrameworkInterface si = (PaymentFrameworkInterface) d
                        .a((Context) null).b("payment");
                si.getProductInfoByIdentifier(productIdentifier, resultHandler);
            }
        };
        sApiHandler.post(runnable);
    }
    
    
    /**
     * Abstract but with an empty default, so callers override only what they need.
     * onSdkInitializeCompleted runs on the UI thread through runOnUiThread, and only after a
     * successful init.
     */
    public static abstract class SkynetInterface {

        /**
         * called when sdk initialize was completed
         */
        public void onSdkInitializeCompleted() {
            
        }
    }
    
    
    public class Product extends i {
        /**
         * Values for the type field, from 0 to 3.
         */
        public static final int TYPE_LEISURE_ACTIVATION = 0;

        public static final int TYPE_LEISURE_CONSUMABLE = 1;

        public static final int TYPE_LEISURE_SUBSCRIBE = 2;

        public static final int TYPE_ONLINE_CHARGE = 3;
        
        public String id;

        public String identifier;

        public String name;

        public String description;

        public String icon;

        public int type;

        public float price;

        /**
         * Joins the seven fields with \n\r separators, one field per line, for logging such as the
         * getProductInfoByIdentifier result line.
         */
        @Override
        public String toString() {
            return "Product id = " + id + "\n\r identifier = " + identifier
                    + "\n\r name = " + name + "\n\r description = "
                    + description + "\n\r icon = " + icon + "\n\r type = "
                    + type + "\n\r price = " + price;
        }

    }

  
    static {
        // Runs at class load, before any static method, and a_2.a() is called before sMainHandler
        // is created. Using Looper.getMainLooper() binds sMainHandler to the UI thread even if the
        // class is first loaded on another thread.
        a_2.a();
        sMainHandler = new Handler(Looper.getMainLooper());
    }
}
