/*
 * Application subclass that sets up the SDKs and reminder databases at startup and registers
 * itself on EventBus. It also starts a timer that posts an UpdateTimeBean every second. The
 * subscriber for that event refreshes the countdown in a floating reminder view. showFloatView
 * builds that view from reminders flagged as floating and keeps the selected reminder and its
 * countdown TextViews in static fields, which showTimeRemind and the per-second handler read. A
 * posted RemindBean triggers vibration and the sound call, then branches on its type to a confirm
 * dialog, a full-screen activity or a marquee activity.
 */
package com.zenmeza.ycworkalarm.AD;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.zenmeza.ycworkalarm.Activity.AddAlarmActivity;
import com.zenmeza.ycworkalarm.Activity.AlarmFullActivity;
import com.zenmeza.ycworkalarm.Activity.AlarmMarqueeActivity;
import com.zenmeza.ycworkalarm.Activity.AlarmSettingActivity;
import com.zenmeza.ycworkalarm.Activity.CloseFloatListActivity;
import com.zenmeza.ycworkalarm.Alarm.AlarmType;
import com.zenmeza.ycworkalarm.Alarm.AlarmUtil;
import com.zenmeza.ycworkalarm.Alarm.DelayTimeBean;
import com.zenmeza.ycworkalarm.Alarm.DoubleBean;
import com.zenmeza.ycworkalarm.Bean.RemindBean;
import com.zenmeza.ycworkalarm.Bean.RemindBeanSqlUtil;
import com.zenmeza.ycworkalarm.Bean.TipBeanSqlUtil;
import com.zenmeza.ycworkalarm.Bean.UpdateTimeBean;
import com.zenmeza.ycworkalarm.R;
import com.zenmeza.ycworkalarm.Util.ClickUtils;
import com.zenmeza.ycworkalarm.Util.DataUtil;
import com.zenmeza.ycworkalarm.Util.LayoutDialogUtil;
import com.zenmeza.ycworkalarm.Util.TimeUtils;
import com.zenmeza.ycworkalarm.wxapi.YYPaySDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application {
    private static final String TAG = "MyApp";

    /**
     * Holds the application itself, set first thing in onCreate; getContext returns null before
     * that.
     */
    private static Context mContext;

    /**
     * Set to true on every init call, not only the first.
     */
    public static boolean mHasInit;//是否初始化

    /**
     * Guards the YYSDK and YYPerUtils setup so repeated init calls only redo the database and pay
     * setup.
     */
    private boolean mHasSet;



    //屏幕的 宽 高
    public static int mHeight;
    /**
     * Pixel size of the default display, filled once in onCreate; mWidth is the base for the
     * floating view's size and stays 0 until then.
     */
    public static int mWidth;

    /**
     * Shared by the Full and LED branches of the RemindBean handler, each of which overwrites it.
     */
    private Intent mIntent;

    // add activity Collected
    private List<Activity> activityList = new LinkedList<Activity>();
    /**
     * Set in onCreate; getInstance falls back to constructing a MyApp only if onCreate has not
     * run.
     */
    private static MyApp instance;

    /**
     * Timer and task behind the one-second UpdateTimeBean ticks; both are null when stopped.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Index into the float list captured by showFloatView; the refresh button advances it and
     * wraps back to 0.
     */
    private int mPostionNow;//当前提醒的位置

    /**
     * Static references to the current floating view and its countdown fields, replaced on each
     * showFloatView rebuild and checked for null before the per-second refresh.
     */
    private static View mRemindview;
    private static RemindBean mRemindBeanNow;//当前提醒TMD
    private static TextView mRemindLessHour;
    private static TextView mRemindLessMin;
    private static TextView mRemindLessSecond;

    @Override
    public void onCreate() {
        // Order matters: setWidthAndHeight must run before any floating view is sized, and
        // registering on EventBus lets this object receive the timer's ticks, whose first post
        // comes 1000 ms after statTime.
        super.onCreate();
        mContext = this;
        instance = this;
        init();
        initAD();

        EventBus.getDefault().register(this);

        setWidthAndHeight();
        statTime();
    }









    /**
     * Can be called again; only the first call reaches the YYSDK and YYPerUtils setup.
     */
    public void init() {
        if (!mHasSet){
            //第一次设置
            mHasSet = true;
            YYSDK.getInstance().init(this.getContext());
            YYPerUtils.initContext(this.getContext());
        }

        mHasInit = true;

        // One try covers all three setups, so if the TipBean database setup throws, the RemindBean
        // database and pay setup are skipped and the error is only printed.
        try {
            TipBeanSqlUtil.getInstance().initDbHelp(getContext());
            RemindBeanSqlUtil.getInstance().initDbHelp(getContext());

            YYPaySDK.getInstance().init(this.getContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * An ADSDK init failure is printed and startup continues.
     */
    public void initAD() {
        try {
            ADSDK.getInstance().init(this.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void statTime() {//单独开开始提醒时间
        // Stopping first keeps a repeated call from leaving two timers posting ticks.
        stopTimer();

        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
               // Runs on the Timer's background thread; the subscriber's ThreadMode.MAIN moves the
               // view update to the main thread.
               EventBus.getDefault().post(new UpdateTimeBean(""));
            }
        };
        mTimer.schedule(mTimerTask, 1000, 1000);
    }
    /**
     * Cancels and clears the task and the timer independently; fields that are already null are
     * left alone.
     */
    private void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    @SuppressWarnings("deprecation")
    private void setWidthAndHeight() {
        // The deprecated Display getters give the default display's width and height in pixels.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        mHeight = defaultDisplay.getHeight();
        mWidth = defaultDisplay.getWidth();
    }

    public static Context getContext() {
        return mContext;
    }

    public static MyApp getInstance() {
        if (instance == null)
            instance = new MyApp();
        return instance;
    }

    // add Activity
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Finishes every activity recorded through addActivity, stops the tick timer, then ends the
     * process with System.exit(0); any exception is only printed.
     */
    public void exit() {
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }

            stopTimer();

            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //有闹钟时启动定时器，否则取消
    public void checkAlarm() {
        // With one or more stored alarms the alarm timer is started, and with an empty list it is
        // cancelled.
        List<RemindBean> list = RemindBeanSqlUtil.getInstance().searchAllAlarmList();
        if (list.size() > 0) {
            AlarmUtil.startTimerAlarm();
        } else {
            AlarmUtil.cancelTimer();
        }
    }


    public void showFloatView() {
        //destroy已有的
        try {
            // Removes the previous view under the same tag; because the rebuild is in finally, it
            // proceeds even when destroy throws.
            YYFloatViewSDK.getInstance().destroy("locationMove");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Position saved by the onMove listener on the previous view, so the rebuilt view
            // reopens where it was left.
            int x = DataUtil.getlocation(getContext(), "X");//获取上次保存位置
            int y = DataUtil.getlocation(getContext(), "Y");
            List<RemindBean> floatRemindBeanList = RemindBeanSqlUtil.getInstance().searchAllFloatList(true);
            if (floatRemindBeanList.size() == 0) {
                // With no floating reminders no view is built, and the static fields keep whatever
                // they held before.
                return;//无数据直接返回
            }

            mRemindview = View.inflate(getContext(), R.layout.rm_float_remind_view, null);
            mRemindLessHour = mRemindview.findViewById(R.id.remind_less_hour);
            mRemindLessMin = mRemindview.findViewById(R.id.remind_less_min);
            mRemindLessSecond = mRemindview.findViewById(R.id.remind_less_second);

            // Each rebuild starts again at the first floating reminder.
            mPostionNow = 0;
            final TextView tvTime = mRemindview.findViewById(R.id.remind_time);
            final TextView tvName = mRemindview.findViewById(R.id.remind_name);
            final ImageView refresh = mRemindview.findViewById(R.id.id_refresh);//刷新，切换
            ImageView setting = mRemindview.findViewById(R.id.id_setting);//设置
            ImageView close = mRemindview.findViewById(R.id.id_close);//操作

            mRemindBeanNow = floatRemindBeanList.get(mPostionNow);

            // Fills the countdown at once rather than waiting up to a second for the first tick.
            showTimeRemind();

            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), AlarmSettingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            });

            // With one reminder the switch button is hidden. Close clears its float flag and saves
            // it through add but does not remove the view itself.
            if (floatRemindBeanList.size() == 1) {//只有一个
                tvTime.setText("距离" + mRemindBeanNow.getRemindTime() + "仅剩：");
                tvName.setText(mRemindBeanNow.getRemindName());
                refresh.setVisibility(View.GONE);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mRemindBeanNow.setIsFloat(false);
                        RemindBeanSqlUtil.getInstance().add(mRemindBeanNow);
                    }
                });
            } else {
                tvName.setText(mRemindBeanNow.getRemindName());
                // Appends a 1-based position, so the second of three reminders shows "(2/3)".
                tvTime.setText("距离"+mRemindBeanNow.getRemindTime() + "仅剩：\r(" + (mPostionNow + 1) + "/" + floatRemindBeanList.size() + ")");
                refresh.setVisibility(View.VISIBLE);

                refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPostionNow++;
                        // Wrap example with 3 reminders: index 2 becomes 3, which is >= 3, so it
                        // resets to 0.
                        if (mPostionNow >= floatRemindBeanList.size())
                            mPostionNow = 0;
                        mRemindBeanNow = floatRemindBeanList.get(mPostionNow);

                        tvName.setText(mRemindBeanNow.getRemindName());
                        showTimeRemind();
                        ToastUtil.warning("已切换下一个提示！");
                        tvTime.setText("距离"+mRemindBeanNow.getRemindTime() + "仅剩：\r(" + (mPostionNow + 1) + "/" + floatRemindBeanList.size() + ")");
                    }
                });

                // With several reminders, close opens a list screen where the user picks which
                // ones to stop floating.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtil.warning("请勾选要关闭的提醒！");
                        Intent intent2 = new Intent(getContext(), CloseFloatListActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent2);
                    }
                });
            }


            int alpha = DataUtil.getAlpha(getContext());
            // Alpha is stored as a percentage, so a stored 80 becomes 0.8f.
            mRemindview.setAlpha(alpha / 100f);//透明度设置

            YYFloatView.FloatType type = YYFloatView.FloatType.Move;
            int ballType = DataUtil.getBallType(getContext());
            // Stored ball type 1 maps to Stop, 2 to Slid, and 0 or any other value to Move.
            switch (ballType) {
                case 1://悬浮暂停
                    type = YYFloatView.FloatType.Stop;
                    break;
                case 2://自动收边
                    type = YYFloatView.FloatType.Slid;
                    break;
                case 0://无
                default:
                    type = YYFloatView.FloatType.Move;
                    break;
            }
            //size控制：按屏幕宽度的百分比
            int size = DataUtil.getSize(getContext());
            // Integer math, so mWidth 1080 at size 50 gives 540 wide and 540*3/10 = 162 tall.
            int realWidth = mWidth * size / 100;
            int realheight = realWidth * 3 / 10;//高度为宽度的3/10

            // The tag "locationMove" is the key that destroy, show and updateSizeAndshow use to
            // find this view.
            YYFloatViewSDK.getInstance().getBulider(getContext())
                    .setTag("locationMove")
                    .setStartX(x).setStartY(y)//开始的位置
                    .setWidth(realWidth)//宽度，高度
                    .setHeight(realheight)
                    .setFloatType(type)
                    .setView(mRemindview)
                    .setShowDuration(-1)//显示时间-1代表一直显示
                    .setOnMoveListener(new YYFloatView.OnMoveListener() {
                        @Override
                        public void onMove(int x, int y) {
                            // Each move is persisted, so the next rebuild starts at the last
                            // dragged position.
                            DataUtil.setlocation(getContext(), x, "X");
                            DataUtil.setlocation(getContext(), y, "Y");
                        }
                    })
                    .setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                        @Override
                        public void onClick(String tag, View view) {
                            // Reads the static mRemindBeanNow at click time, so it opens the
                            // reminder currently shown after any switching.
                            Intent intent = new Intent(getContext(), AddAlarmActivity.class);
                            intent.putExtra("remindID", mRemindBeanNow.getRemindID());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                    })
                    .build();
        }
    }

    /**
     * Requires mRemindBeanNow and the three countdown TextViews to be set; showFloatView assigns
     * them before the first call.
     */
    private void showTimeRemind() {
        String time = mRemindBeanNow.getRemindTime();
        DelayTimeBean delayTimeBean = TimeUtils.getDelayTime(time);
        mRemindLessHour.setText(delayTimeBean.getHour() + "");
        mRemindLessMin.setText(delayTimeBean.getMin() + "");
        mRemindLessSecond.setText(delayTimeBean.getSecond() + "");
    }

    /**
     * Reapplies the stored alpha to the existing view without rebuilding it, and does nothing when
     * no view has been built.
     */
    public void updaAlpa() {
        try {
            int alpha = DataUtil.getAlpha(getContext());
            Log.d(TAG, "alpha:" + alpha);
            if (mRemindview != null)
                mRemindview.setAlpha(alpha / 100f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same width and height formula as showFloatView, so the two must change together; it
     * resizes the view registered under "locationMove".
     */
    public void updateFloatViewSize() {
        try {
            //size控制：按屏幕宽度的百分比
            int size = DataUtil.getSize(getContext());
            int realWidth = mWidth * size / 100;
            int realheight = realWidth * 3 / 10;//高度为宽度的3/10
            Log.d(TAG, "realWidth:" + size + ":" + realWidth);
            YYFloatViewSDK.getInstance().updateSizeAndshow("locationMove", realWidth, realheight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateTimeBean updateTimeBean) {//每秒刷新悬浮窗的剩余时间
        // Skips the refresh when no reminder is selected, no view exists, or the view is not
        // visible.
        if (mRemindBeanNow == null || mRemindview == null || mRemindview.getVisibility() != View.VISIBLE)
            return;

        showTimeRemind();
    }

    public void checkFloatList() {
        // Acts only when YYPerUtils.hasOp reports the overlay permission; otherwise nothing
        // changes.
        if (YYPerUtils.hasOp()) {//拥有float权限
            // Counts all stored reminders, not just floating ones; showFloatView does its own
            // float-only query and returns without a view when that is empty.
            List<RemindBean> floatList = RemindBeanSqlUtil.getInstance().searchAll();
            Log.d(TAG, "floatList000:" + floatList.size());
            if (floatList.size() > 0) {
                getInstance().showFloatView();
                YYFloatViewSDK.getInstance().show("locationMove");
            } else {
                YYFloatViewSDK.getInstance().destroy("locationMove");
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemindBean remindBean) {
        String remindType = remindBean.getRemindType();
        AlarmType alarmType = null;
        try {
            // A null or unrecognised type string makes valueOf throw, which is caught and falls
            // back to Float.
            alarmType = AlarmType.valueOf(remindType);
        } catch (Exception e) {
            alarmType = AlarmType.Float;
        }

        //震动
        if (remindBean.getIsVibrary()) {
            ClickUtils.vibrary(getContext(), 50);
        }

        ClickUtils.playShoud(getContext(),remindBean.getVoiceType());

        switch (alarmType) {
            case Float://悬浮窗
               alarmMethodFloat(remindBean);
                break;
            case Full:// 全屏
                // Clears the float flag and saves the reminder before launching the activity, so
                // it is no longer listed as floating.
                remindBean.setIsFloat(false);
                RemindBeanSqlUtil.getInstance().add(remindBean);//不继续闹钟- -。。。

                mIntent = new Intent(getContext(), AlarmFullActivity.class);
                mIntent.putExtra("remindID", remindBean.getRemindID());
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
                break;
            case LED://led弹幕
                remindBean.setIsFloat(false);
                RemindBeanSqlUtil.getInstance().add(remindBean);//不继续闹钟- -。。。

                mIntent = new Intent(getContext(), AlarmMarqueeActivity.class);
                mIntent.putExtra("remindID", remindBean.getRemindID());
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
                break;

            // Any other AlarmType value gets only the vibration and sound calls.
            default:
                break;
        }
    }

    /**
     * Builds a non-cancellable dialog showing the reminder's name and time when hasOp is true;
     * otherwise calls openOp instead of showing anything.
     */
    private static void alarmMethodFloat(final RemindBean remindBean) {
        if (YYPerUtils.hasOp()) {
            final Dialog dialog = LayoutDialogUtil.createCenterDailog(getContext(), R.layout.rm_dialog_alarm_sure);
            dialog.setCancelable(false);
            TextView tvContent = dialog.findViewById(R.id.id_content);
            TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
            TextView tvSure = dialog.findViewById(R.id.tv_sure);
            tvContent.setText(remindBean.getRemindName() + "\n" + remindBean.getRemindTime());

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops vibration, closes the dialog and opens the edit screen for this
                    // reminder.
                    ClickUtils.stopVibrary();//停止震动
                    dialog.dismiss();

                    Intent intent = new Intent(getContext(), AddAlarmActivity.class);
                    intent.putExtra("remindID", remindBean.getRemindID());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            });

            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only stops vibration and closes the dialog, leaving the reminder as it is.
                    ClickUtils.stopVibrary();//停止震动
                    dialog.dismiss();
                }
            });
        } else {
            YYPerUtils.openOp();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DoubleBean doubleBean) {
    }
}
