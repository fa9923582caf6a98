// Stand-in for the account server: no server here, the stored state of YYPaySDK is the answer.
package com.zenmeza.ycworkalarm.wxapi;

import com.zenmeza.ycworkalarm.AD.MyApp;
import com.zenmeza.ycworkalarm.AD.OnBasicListener;

public class HttpUtilXYPro {
    private static HttpUtilXYPro mInstance;

    public static HttpUtilXYPro getInstance() {
        if (mInstance == null)
            mInstance = new HttpUtilXYPro();
        return mInstance;
    }

    public void findUserBean(OnBasicListener listener, OnOffLine onOffLine) {
        if (YYPaySDK.getSp(MyApp.getContext()).getBoolean("offLine", false))
            onOffLine.result(true);
        else
            listener.result(true, "");
    }

    public interface OnOffLine {
        void result(boolean is);
    }
}
