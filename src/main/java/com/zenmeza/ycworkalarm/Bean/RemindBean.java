/*
 * One reminder as stored in the remind table: identity, display name, repeat weekdays, alert type,
 * time of day, image, sort position, flags and ring choice. Only isFloat and enable can change
 * after construction. RemindBeanSqlUtil builds instances from rows and writes them back.
 */
package com.zenmeza.ycworkalarm.Bean;

//一条提醒
public class RemindBean {
    /**
     * Database row id. It is null for a reminder not yet stored, so the insert leaves it to the
     * database.
     */
    private Long id;
    /**
     * Text key used for lookup, deletion and replacement; the table holds at most one row per
     * value.
     */
    private String remindID;
    private String remindName;
    private String remindRepeat;//重复：0周日..6周六
    private String remindType;//AlarmType名称
    /**
     * Time-of-day text such as "7时05分00秒", parsed by TimeUtils.getSecondOfDay.
     */
    private String remindTime;
    private String img;
    /**
     * Primary sort key of every query; ties fall back to id.
     */
    private int sortNum;
    /**
     * Floating reminders have their countdown drawn by the live wallpaper.
     */
    private boolean isFloat;
    /**
     * Only enabled reminders are scanned by the alarm timer.
     */
    private boolean enable;
    private boolean isVibrary;
    /**
     * Index into ClickUtils' ring list.
     */
    private int voiceType;

    public RemindBean(Long id, String remindID, String remindName, String remindRepeat, String remindType, String remindTime, String img, int sortNum, boolean isFloat, boolean enable, boolean isVibrary, int voiceType) {
        this.id = id;
        this.remindID = remindID;
        this.remindName = remindName;
        this.remindRepeat = remindRepeat;
        this.remindType = remindType;
        this.remindTime = remindTime;
        this.img = img;
        this.sortNum = sortNum;
        this.isFloat = isFloat;
        this.enable = enable;
        this.isVibrary = isVibrary;
        this.voiceType = voiceType;
    }

    public Long getId() {
        return id;
    }

    public String getRemindID() {
        return remindID;
    }

    public String getRemindName() {
        return remindName;
    }

    public String getRemindRepeat() {
        return remindRepeat;
    }

    public String getRemindType() {
        return remindType;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public String getImg() {
        return img;
    }

    public int getSortNum() {
        return sortNum;
    }

    public boolean getIsFloat() {
        return isFloat;
    }

    public void setIsFloat(boolean isFloat) {
        this.isFloat = isFloat;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean getIsVibrary() {
        return isVibrary;
    }

    public int getVoiceType() {
        return voiceType;
    }
}
