/*
 * Broadcast receiver that, on each package-added broadcast, sends the new package's name to the
 * server through Api.adInstall. The callback ignores both the result and any failure.
 */
package com.ralvato.tianqiforecast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvato.tianqiforecast.api.Api;
import com.ralvato.tianqiforecast.api.ApiCallback;
import com.ralvato.tianqiforecast.entity.HttpEntity;

import java.util.HashMap;

/**
 * 应用安装监听，上报安装的包名
 */
public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Filters out any other action, as well as intents without a data Uri, which would
        // otherwise throw on getData() below.
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The data Uri has the form "package:com.example.app", and its scheme-specific part is the
        // bare package name "com.example.app".
        params.put("packageName", intent.getData().getSchemeSpecificPart());
        Api.adInstall(context, params, new ApiCallback<String>() {
            @Override
            public void onSuccess(String s, HttpEntity<String> httpResult) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }
}
