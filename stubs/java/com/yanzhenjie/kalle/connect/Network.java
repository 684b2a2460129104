// Stand-in for com.yanzhenjie.kalle.connect.Network (Kalle HTTP client 0.x): tells whether a network is usable.
package com.yanzhenjie.kalle.connect;

public interface Network {

    boolean isAvailable();
}
