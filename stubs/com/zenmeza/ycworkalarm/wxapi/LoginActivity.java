// Stand-in for the sign-in service's login screen: a plain screen, nothing is stored.
package com.zenmeza.ycworkalarm.wxapi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YYPaySDK.showServiceScreen(this, "登录", "登录服务不可用");
    }
}
