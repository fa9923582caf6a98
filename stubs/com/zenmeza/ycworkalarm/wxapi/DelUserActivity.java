// Stand-in for the account service's delete-account screen: a plain screen, nothing is stored.
package com.zenmeza.ycworkalarm.wxapi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DelUserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YYPaySDK.showServiceScreen(this, "注销账号", "账号服务不可用");
    }
}
