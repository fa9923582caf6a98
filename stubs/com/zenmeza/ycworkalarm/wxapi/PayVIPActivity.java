// Stand-in for the billing service's VIP purchase screen (purchase answers unpaid): a plain screen, nothing is stored.
package com.zenmeza.ycworkalarm.wxapi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class PayVIPActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YYPaySDK.showServiceScreen(this, "开通会员", "支付未完成");
    }
}
