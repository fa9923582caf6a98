// Stand-in for the ad service SDK: shows no ad and answers at once; HOST (the web pages' base) is this machine.
package com.zenmeza.ycworkalarm.AD;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ADSDK {
    public static boolean mIsGDT = false;
    public static String HOST = "http://localhost";
    private static ADSDK mInstance;

    public static ADSDK getInstance() {
        if (mInstance == null)
            mInstance = new ADSDK();
        return mInstance;
    }

    //没有广告服务，无需初始化
    public void init(Context context) {
    }

    public void showAD(Activity activity, boolean flag, OnADFinishListener listener) {
        listener.result(false);
    }

    public boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public interface OnADFinishListener {
        void result(boolean isPlay);
    }
}
