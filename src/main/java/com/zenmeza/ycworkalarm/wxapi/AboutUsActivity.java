/*
 * Shows the app icon, the app name and the installed version name read through PhoneUtil, under a
 * title bar whose back button closes the screen.
 */
package com.zenmeza.ycworkalarm.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeza.ycworkalarm.Activity.BaseActivity;
import com.zenmeza.ycworkalarm.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

//关于我们
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Only the back click of this title bar is handled; menu and title clicks do nothing.
        TitleBarView mIdTitleBar = findViewById(R.id.id_title_bar);
        ((ImageView) findViewById(R.id.id_icon)).setImageResource(R.drawable.icon);
        ((TextView) findViewById(R.id.id_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.id_version)).setText("版本号：" + PhoneUtil.getVersion());
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }
}
