// Stand-in for com.yanzhenjie.kalle.connect.BroadcastNetwork (Kalle HTTP client 0.x): network state from ConnectivityManager.
package com.yanzhenjie.kalle.connect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BroadcastNetwork implements Network {

    private final Context mContext;

    public BroadcastNetwork(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        this.mContext = app != null ? app : context;
    }

    /** True when the active network is connected; also true if it cannot be checked (no context or permission). */
    @SuppressWarnings("deprecation")
    @Override
    public boolean isAvailable() {
        if (mContext == null) return true;
        try {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) return true;
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return true;
        }
    }
}
