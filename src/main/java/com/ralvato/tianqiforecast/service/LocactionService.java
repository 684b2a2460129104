/*
 * Runs a started Android service that asks the AMap location client for the device position and
 * broadcasts each successful fix. Every start command builds a fresh client with high-accuracy
 * options and starts it. The listener stores a good fix through LocationUtil and then posts
 * LocationUtil.getLastLoc() on the default EventBus. onDestroy releases the client, and the
 * service cannot be bound.
 */
package com.ralvato.tianqiforecast.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ralvato.tianqiforecast.utils.LocationUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 自己的定位服务
 */
public class LocactionService extends Service {
    //声明mLocationClient对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    //声明AMapLocationListener定位监听器
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Only a non-null result with error code 0 is stored and posted. Any error result is
            // dropped with no retry, so subscribers hear nothing in that case.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    amapLocation.getLocationType();//获取定位结果来源
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    Log.e("location", amapLocation.getAddress());
                    // Saving comes before the post, so the value read for posting is read after
                    // this fix has been stored.
                    LocationUtil.saveLoc(amapLocation);
                    EventBus.getDefault().post(LocationUtil.getLastLoc());
                }
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command builds and starts a new client with the options below; the previous
        // one is destroyed.
        getCurrentLocationLatLng();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 获取当前定位经纬度
     */
    private void getCurrentLocationLatLng() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(false);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        mLocationOption.setInterval(5000);//设置定位间隔, 单位毫秒
        //给定位客户端对象设置参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the client when the service stops. The client is null here only if no start
        // command ever ran.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service, and callers of bindService get no
        // binder.
        return null;
    }}
