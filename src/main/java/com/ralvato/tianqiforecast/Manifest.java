/*
 * Exposes the JPUSH_MESSAGE permission string as a constant nested under Manifest.permission, for
 * code that declares or checks it.
 */
package com.ralvato.tianqiforecast;

public final class Manifest
{
    ///////////////////////////////////
    // permissions
    ///////////////////////////////////
    public static final class permission
    {
        public static final String JPUSH_MESSAGE = "com.ralvato.tianqiforecast.permission.JPUSH_MESSAGE";
    }
}
