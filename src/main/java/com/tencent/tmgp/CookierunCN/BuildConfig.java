package com.tencent.tmgp.CookierunCN;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
