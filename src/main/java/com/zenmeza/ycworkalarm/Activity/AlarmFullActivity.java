/*
 * Shows a full-screen countdown to the alarm named by the "remindID" extra and closes on a double
 * tap. onCreate hides the title, status and navigation bars, subscribes to EventBus, and loads the
 * RemindBean; if the ID or bean is missing, it stops vibration and finishes at once. showTime is
 * called from onResume and from every UpdateTimeBean event on the main thread, and each call
 * recomputes hours, minutes and seconds with TimeUtils.getDelayTime. checkDouble keeps the time of
 * the last tap to tell single taps from double taps.
 */
package com.zenmeza.ycworkalarm.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenmeza.ycworkalarm.AD.MyApp;
import com.zenmeza.ycworkalarm.Alarm.DelayTimeBean;
import com.zenmeza.ycworkalarm.Bean.RemindBean;
import com.zenmeza.ycworkalarm.Bean.RemindBeanSqlUtil;
import com.zenmeza.ycworkalarm.Bean.UpdateTimeBean;
import com.zenmeza.ycworkalarm.R;
import com.zenmeza.ycworkalarm.Util.ClickUtils;
import com.zenmeza.ycworkalarm.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmFullActivity extends BaseActivity implements View.OnClickListener {


    TextView mRemindLessHour;
    TextView mRemindLessMin;
    TextView mRemindLessSecond;
    TextView mRemindTime;
    TextView mRemindName;
    PercentRelativeLayout mRelMain;

    /**
     * 上一次点击事件的时间
     */
    private long mLastClickTime;
    private static final String TAG = "ClockMainActivity";

    /**
     * Loaded once in onCreate and never reloaded, so later edits to the stored alarm are not shown
     * until the activity is restarted.
     */
    private RemindBean mRemindBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_alarm_full);
        //隐藏导航栏和状态栏
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        //隐藏标题栏
        if (getSupportActionBar()!=null)
            getSupportActionBar().hide();

        initView();

        // Guarded because EventBus rejects registering the same subscriber twice; the matching
        // unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // The same asset font is applied to all three countdown digit views.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/ds_digi.ttf");
        mRemindLessHour.setTypeface(typeFace);
        mRemindLessMin.setTypeface(typeFace);
        mRemindLessSecond.setTypeface(typeFace);

        String id = getIntent().getStringExtra("remindID");
        mRemindBean = RemindBeanSqlUtil.getInstance().searchByID(id);

        // A missing ID or missing record ends the screen and stops vibration, so nothing is shown
        // for an unknown alarm.
        if (id != null && mRemindBean != null) {
            showTime();
        } else {
            ClickUtils.stopVibrary();
            finish();
        }

        //双击退出
        mRelMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDouble();
            }
        });

        //设置像素大小
        int minTextSize = MyApp.mHeight/2 * 30 / 100 ;//字体大小为布局高的30%
        //设置字体大小
        mRemindLessHour.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        mRemindLessMin.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        mRemindLessSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateTimeBean bean) {
        //更新时间
        showTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showTime();
    }

    private void showTime() {
        // showTime can run from onResume or an event even when the bean failed to load, so it
        // returns without touching the views.
        if (mRemindBean == null) {
            return;
        }
        mRemindTime.setText("距离" + mRemindBean.getRemindTime() + "仅剩：");
        mRemindName.setText(mRemindBean.getRemindName());
        //获取剩余时间
        DelayTimeBean delayTimeBean = TimeUtils.getDelayTime(mRemindBean.getRemindTime());
        mRemindLessHour.setText(delayTimeBean.getHour() + "");
        mRemindLessMin.setText(delayTimeBean.getMin() + "");
        mRemindLessSecond.setText(delayTimeBean.getSecond() + "");


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * mLastClickTime starts at 0, so the first tap only shows the hint. A second tap under 2000 ms
     * later stops vibration and finishes. For example, taps at t and t+1500 exit, while t+2500
     * shows the hint again, because every tap resets the reference time.
     */
    private void checkDouble() {
        long curTime = System.currentTimeMillis();//获得毫秒
        if ((curTime - mLastClickTime) < 2000) {
            //双击退出
            ClickUtils.stopVibrary();
            finish();
        } else {
            //单击事件 展示提示信息
            ToastUtil.warning("再点击一次即可退出！");
        }
        mLastClickTime = curTime;
    }

    private void initView() {
        mRemindLessHour = findViewById(R.id.remind_less_hour);
        mRemindLessMin = findViewById(R.id.remind_less_min);
        mRemindLessSecond = findViewById(R.id.remind_less_second);
        mRemindTime = findViewById(R.id.remind_time);
        mRemindName = findViewById(R.id.remind_name);

        mRelMain = findViewById(R.id.rel_main);
        mRelMain.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_main:
                checkDouble();
                break;
        }
    }
}
