// Stand-in for Kalle 0.x's connect.BroadcastNetwork: network state from ConnectivityManager.
package com.yanzhenjie.kalle.connect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BroadcastNetwork {

    private final Context context;

    public BroadcastNetwork(Context context) { this.context = context.getApplicationContext(); }

    /**
     * Queried per call; Kalle caches it from a connectivity broadcast.
     */
    @SuppressWarnings("deprecation")
    public boolean isAvailable() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
