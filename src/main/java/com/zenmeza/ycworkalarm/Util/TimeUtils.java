/*
 * Converts between reminder time text and seconds of the day, computes countdowns and weekday
 * labels, and issues increasing string IDs.
 */
package com.zenmeza.ycworkalarm.Util;

import android.text.TextUtils;

import com.zenmeza.ycworkalarm.Alarm.DelayTimeBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeUtils {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static long mLastID;

    //唯一ID：同一毫秒内也不重复
    public static synchronized String createID() {
        // If the clock has not moved past the last ID, the next one is last + 1. Example: two
        // calls in millisecond 1000 give 1000 and 1001.
        long id = Math.max(System.currentTimeMillis(), mLastID + 1);
        mLastID = id;
        return String.valueOf(id);
    }

    public static String getAlarmTimeNow() {
        Calendar c = Calendar.getInstance();
        // Hours are not zero-padded, so 7:05 reads 7时05分00秒.
        return String.format("%d时%02d分%02d秒", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    //"08时30分00秒" / "7时05分00秒" -> 当天的秒数
    public static int getSecondOfDay(String time) {
        // Splitting on any of the three characters gives hour, minute and second; trim and
        // parseInt accept padded or unpadded parts.
        String[] parts = time.split("[时分秒]");
        return Integer.parseInt(parts[0].trim()) * 3600 + Integer.parseInt(parts[1].trim()) * 60 + Integer.parseInt(parts[2].trim());
    }

    //现在的秒数
    public static int getSecondOfDay(Calendar c) {
        return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
    }

    //距离下次该时刻的时分秒，已过则算到明天
    public static DelayTimeBean getDelayTime(String time) {
        // Adding 86400 before the modulo keeps the result non-negative, and an equal time gives 0.
        // Example: target 25200 with now 28925 gives 82675, which is 22:57:55.
        int delay = (getSecondOfDay(time) - getSecondOfDay(Calendar.getInstance()) + 86400) % 86400;
        return new DelayTimeBean(delay / 3600, delay % 3600 / 60, delay % 60);
    }

    public static String getWeekDay(String repeat) {
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Digits are matched anywhere in the string, so their order and duplicates do not
            // matter.
            if (!TextUtils.isEmpty(repeat) && repeat.contains(String.valueOf(i))) {
                days.add(WEEK[i]);
            }
        }
        // No digits and all seven digits both give the same every-day label.
        return days.size() == 0 || days.size() == 7 ? "每天" : TextUtils.join(" ", days);
    }
}
