/*
 * Short-lived service that sends one startup report through Api.appUp and stops itself once a
 * reply or a failure comes back.
 */
package com.ralvato.tianqiforecast.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.ralvato.tianqiforecast.api.Api;
import com.ralvato.tianqiforecast.api.ApiCallback;
import com.ralvato.tianqiforecast.entity.HttpEntity;

/**
 * 启动上报，完成后停止
 */
public class AppUpService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both callbacks call stopSelf, so the service ends whether the report succeeds or fails.
        Api.appUp(this, null, new ApiCallback<String>() {
            @Override
            public void onSuccess(String s, HttpEntity<String> httpResult) {
                stopSelf();
            }

            @Override
            public void onFail(int code, String msg) {
                stopSelf();
            }
        });
        // Asks the system not to restart the service if its process is killed, so an interrupted
        // report is not retried automatically.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
