package com.zenmeza.ycworkalarm;

import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.zenmeza.ycworkalarm.AD.MyApp;
import com.zenmeza.ycworkalarm.Alarm.AlarmUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

// Base of the app's tests: the run marks itself debuggable (the maker's signature check stays in force),
// and each test's Application leaves the process-wide EventBus, alarm timer and float window when it ends.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MyApp app;

    @Before
    public void markDebuggable() {
        app = (MyApp) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @After
    public void leaveProcessState() {
        EventBus.getDefault().unregister(app);
        AlarmUtil.cancelTimer();
        YYFloatViewSDK.getInstance().destroy("locationMove");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
