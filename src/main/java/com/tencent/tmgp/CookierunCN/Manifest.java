/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.tencent.tmgp.CookierunCN;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.melletia.CookieRunForKakao.permission.C2D_MESSAGE";
    }
}
