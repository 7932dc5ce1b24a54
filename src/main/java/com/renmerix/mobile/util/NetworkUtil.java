/*
 * Answers connectivity questions for a Context through Android's ConnectivityManager. It checks
 * whether the active network is connected, whether it is a connected Wi-Fi link, and whether any
 * network is at least available. The static helpers build a throwaway instance per call. Each
 * check fetches the manager and NetworkInfo afresh, so results reflect the moment of the call.
 */
package com.renmerix.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    Context context;

    public NetworkUtil(Context context) {
        this.context = context;
    }

    public static boolean isNetworkAvailable(Context context) {
        return (new NetworkUtil(context)).isNetworkAvailable();
    }

    public static boolean isNetworkOk(Context context) {
        return (new NetworkUtil(context)).isNetworkOk();
    }

    public static boolean isWifiOk(Context context) {
        return (new NetworkUtil(context)).isWifiOk();
    }

    protected NetworkInfo getActiveNetwork() {
        return getConnMgr().getActiveNetworkInfo();
    }

    protected ConnectivityManager getConnMgr() {
        return (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    protected NetworkInfo getMobileNetInfo() {
        return getConnMgr().getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    }

    protected NetworkInfo getWifiInfo() {
        return getConnMgr().getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * A null NetworkInfo, as returned when there is no active network, counts as not connected.
     */
    protected boolean isConnected(NetworkInfo networkInfo) {
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Falls back to mobile availability, which can be true while nothing is connected, so this
     * check is looser than isNetworkOk.
     */
    public boolean isNetworkAvailable() {
        if (isNetworkOk()) {
            return true;
        } else {
            // devices without a mobile radio report no mobile network info
            NetworkInfo mobileInfo = getMobileNetInfo();
            return mobileInfo != null && mobileInfo.isAvailable();
        }
    }

    public boolean isNetworkOk() {
        NetworkInfo info = this.getConnMgr().getActiveNetworkInfo();
        return this.isConnected(info);
    }

    protected boolean isWifi(NetworkInfo networkInfo) {
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when the active network is Wi-Fi and is also connected.
     */
    public boolean isWifiOk() {
        NetworkInfo info = getActiveNetwork();
        if (isWifi(info) && isConnected(info)) {
            return true;
        } else {
            return false;
        }
    }
}
