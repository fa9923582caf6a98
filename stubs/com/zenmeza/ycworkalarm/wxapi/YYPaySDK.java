// Stand-in for the billing and sign-in service SDK: always signed out and unpaid; its state lives in the
// SharedPreferences "YYPaySDK", which only loginOut (and a test's own code) writes.
package com.zenmeza.ycworkalarm.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmeza.ycworkalarm.Util.LayoutDialogUtil;

public class YYPaySDK {
    private static YYPaySDK mInstance;
    private Context mContext;

    public static YYPaySDK getInstance() {
        if (mInstance == null)
            mInstance = new YYPaySDK();
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE);
    }

    public static String getSessionID(Context context) {
        return getSp(context).getString("sessionID", "");
    }

    public static boolean getLoginByWx(Context context) {
        return getSp(context).getBoolean("loginByWx", false);
    }

    public static String getWxNickName(Context context) {
        return getSp(context).getString("nickName", "");
    }

    public static String getWxImg(Context context) {
        return getSp(context).getString("img", "");
    }

    public static boolean getVip(Context context) {
        return getSp(context).getBoolean("vip", false);
    }

    public static String getOffTime(Context context) {
        return getSp(context).getString("offTime", "");
    }

    public void loginOut() {
        getSp(mContext).edit().clear().apply();
    }

    //未登录时打开登录页并返回 true
    public boolean checkLogin(Activity activity) {
        if (!TextUtils.isEmpty(getSessionID(activity)))
            return false;
        activity.startActivity(new Intent(activity, LoginActivity.class));
        return true;
    }

    public static void checkVIP(final Activity activity, String msg) {
        getInstance().showSureDialog(activity, true, "温馨提示", msg, true, true, "取消", "开通会员", new OnResultClickListener() {
            @Override
            public void result(boolean isOpen) {
                if (isOpen)
                    activity.startActivity(new Intent(activity, PayVIPActivity.class));
            }
        });
    }

    public void showSureDialog(Activity activity, boolean flag, String title, String msg, boolean cancelable, boolean showCancel,
                               String cancelText, String sureText, OnResultClickListener listener) {
        LayoutDialogUtil.showSureDialog(activity, title, msg, cancelable, showCancel, cancelText, sureText, listener);
    }

    //登录、会员、注销三个页面共用：一句说明和一个只提示的按钮
    static void showServiceScreen(final Activity activity, String buttonText, final String toast) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView tv = new TextView(activity);
        tv.setText("此版本不提供账号与支付服务");
        layout.addView(tv);
        Button button = new Button(activity);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
            }
        });
        layout.addView(button);
        activity.setContentView(layout);
    }

    public interface OnResultClickListener extends LayoutDialogUtil.OnResultClickListener {
    }
}
