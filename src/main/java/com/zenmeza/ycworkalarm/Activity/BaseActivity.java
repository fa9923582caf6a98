/*
 * Base activity that registers each instance with the application object as soon as it is created,
 * so every screen extending it is tracked in one place.
 */
package com.zenmeza.ycworkalarm.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenmeza.ycworkalarm.AD.MyApp;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);//加入统一管理
    }
}
