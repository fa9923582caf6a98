/*
 * Shows a full-screen countdown to one reminder, found through the "remindID" intent extra, and
 * stays up until the user taps twice. The hour, minute and second figures come from
 * TimeUtils.getDelayTime and are redrawn in onResume and on each UpdateTimeBean event posted on
 * EventBus. EventBus registration is made in onCreate and removed in onDestroy, so events only
 * reach the screen while it exists. A second tap within 2000 ms of the previous one stops the
 * vibration through ClickUtils and closes the screen.
 */
package com.zenmeza.ycworkalarm.Activity;

import android.content.Intent;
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

public class AlarmMarqueeActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "ClockMainActivity";
    TextView mRemindLessHour;
    TextView mRemindLessMin;
    TextView mRemindLessSecond;
    TextView mRemindTime;
    TextView mRemindName;
    PercentRelativeLayout mRelMain;
    /**
     * Time of the last tap on the root layout in epoch milliseconds; it starts at 0, so the first
     * tap always lands in the warning branch.
     */
    private long mLastClickTime;
    private RemindBean mRemindBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs window features requested before content is added, so this has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_alarm_marquee);
        View decorView = getWindow().getDecorView();
        // Hides both the navigation bar and the status bar so the countdown fills the display.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN );
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initView();
        // EventBus throws if an object that is already registered registers again, hence the
        // check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        Typeface clockTypeFace = Typeface.createFromAsset(this.getAssets(), "fonts/ds_digi.ttf");
        mRemindLessHour.setTypeface(clockTypeFace);
        mRemindLessMin.setTypeface(clockTypeFace);
        mRemindLessSecond.setTypeface(clockTypeFace);
        Intent intent = getIntent();
        String mID = intent.getStringExtra("remindID");
        // The lookup runs before mID is tested, and either a null id or a missing record leads to
        // the else branch.
        mRemindBean = RemindBeanSqlUtil.getInstance().searchByID(mID);
        if(mID!=null&&mRemindBean!=null){
            showTime();
        }else{
            ClickUtils.stopVibrary();
            // finish() does not return from onCreate, so the listener and text-size setup below
            // still run.
            finish();
        }
        // This replaces the listener that initView set on the same layout; both lead to
        // checkDouble.
        mRelMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDouble();
            }
        });
        // 字号按屏幕高度计算
        int textSize = MyApp.mHeight/2*30/200;
        mRemindLessHour.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        mRemindLessMin.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        mRemindLessSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        // Sizes are in raw pixels and use integer arithmetic in order: with mHeight 1920,
        // 1920/2=960, 960*30=28800, 28800/200=144 px for the digits and 144*2.2=316.8 px for the
        // name.
        mRemindName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textSize*2.2));
    }
    /**
     * Runs on the main thread because showTime writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateTimeBean bean){
        showTime();
    }
    @Override
    protected void onResume() {
        super.onResume();
        showTime();
    }

    private void showTime() {
        mRemindTime.setText("距离"+mRemindBean.getRemindTime()+"仅剩：");
        mRemindName.setText(mRemindBean.getRemindName());
        DelayTimeBean delayTime = TimeUtils.getDelayTime(mRemindBean.getRemindTime());
        mRemindLessHour.setText(""+delayTime.getHour());
        mRemindLessMin.setText(""+delayTime.getMin());
        mRemindLessSecond.setText(""+delayTime.getSecond());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Exit needs two taps less than 2000 ms apart: taps at 10000 and 11500 ms differ by 1500, so
     * the second one closes the screen. mLastClickTime is updated on every tap, so a tap 2500 ms
     * later only shows the warning again.
     */
    private void checkDouble() {
        long mNowTime = System.currentTimeMillis();
        if ((mNowTime - mLastClickTime) < 2000) {
            ClickUtils.stopVibrary();
            finish();
        } else {
            ToastUtil.warning("再点击一次即可退出！");
        }
        mLastClickTime = mNowTime;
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rel_main:
                checkDouble();
                break;
        }
    }

}
