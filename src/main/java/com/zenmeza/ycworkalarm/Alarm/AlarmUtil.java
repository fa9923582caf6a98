/*
 * Runs one background timer that ticks every second. On each tick it finds enabled reminders whose
 * time of day fell inside the second just passed and posts each one on the default EventBus for
 * subscribers to present. startTimerAlarm does nothing while a timer exists, and cancelTimer
 * clears it so that a later start creates a fresh one.
 */
package com.zenmeza.ycworkalarm.Alarm;

import android.text.TextUtils;

import com.zenmeza.ycworkalarm.Bean.RemindBean;
import com.zenmeza.ycworkalarm.Bean.RemindBeanSqlUtil;
import com.zenmeza.ycworkalarm.Util.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

//闹钟定时器：每秒检查一次到点的提醒
public class AlarmUtil {
    private static Timer mTimer;

    public static synchronized void startTimerAlarm() {
        if (mTimer != null) {
            return;
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            private int mLastSecond = -1;//上次检查的秒数

            @Override
            public void run() {
                Calendar c = Calendar.getInstance();
                int now = TimeUtils.getSecondOfDay(c);
                // On the first tick the window is the single second before now, so a reminder due
                // exactly now fires. After that the window starts at the previous tick, so a late
                // tick still covers the seconds it skipped.
                int last = mLastSecond < 0 ? now - 1 : mLastSecond;
                mLastSecond = now;
                // Calendar numbers Sunday as 1, so subtracting one gives the 0 Sunday..6 Saturday
                // digits that repeat strings use.
                String today = String.valueOf(c.get(Calendar.DAY_OF_WEEK) - 1);
                for (RemindBean bean : RemindBeanSqlUtil.getInstance().searchAllAlarmList()) {
                    // Example across midnight: with last 86399 and now 0, the test becomes time >
                    // 86399 or time <= 0, so a reminder at 0 fires once.
                    int time = TimeUtils.getSecondOfDay(bean.getRemindTime());
                    // 区间(last, now]，跨零点时分两段
                    boolean due = now >= last ? time > last && time <= now : time > last || time <= now;
                    String repeat = bean.getRemindRepeat();
                    // An empty repeat string means every day; otherwise today's digit must appear
                    // somewhere in it.
                    if (due && (TextUtils.isEmpty(repeat) || repeat.contains(today))) {
                        EventBus.getDefault().post(bean);
                    }
                }
            }
        }, 0, 1000);
    }

    public static synchronized void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
