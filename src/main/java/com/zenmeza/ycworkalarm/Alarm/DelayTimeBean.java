/*
 * Hours, minutes and seconds left until a reminder's next occurrence, as split by
 * TimeUtils.getDelayTime; the fields are never changed after construction.
 */
package com.zenmeza.ycworkalarm.Alarm;

//剩余时间
public class DelayTimeBean {
    private int hour;
    private int min;
    private int second;

    public DelayTimeBean(int hour, int min, int second) {
        this.hour = hour;
        this.min = min;
        this.second = second;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public int getSecond() {
        return second;
    }
}
