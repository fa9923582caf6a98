/*
 * Reads and writes floating-window settings in a private SharedPreferences file named DataUtil;
 * each getter supplies a default when the value is unset.
 */
package com.zenmeza.ycworkalarm.Util;

import android.content.Context;
import android.content.SharedPreferences;

//悬浮窗等设置
public class DataUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE);
    }

    //key: "X" 或 "Y"
    public static int getlocation(Context context, String key) {
        // Stored as "locationX" or "locationY"; defaults to 0.
        return sp(context).getInt("location" + key, 0);
    }

    public static void setlocation(Context context, int value, String key) {
        sp(context).edit().putInt("location" + key, value).apply();
    }

    public static int getAlpha(Context context) {
        // Defaults to 100 when never set.
        return sp(context).getInt("alpha", 100);
    }

    public static void setAlpha(Context context, int alpha) {
        sp(context).edit().putInt("alpha", alpha).apply();
    }

    //屏幕宽度的百分比
    public static int getSize(Context context) {
        // Defaults to 100, the full width.
        return sp(context).getInt("size", 100);
    }

    public static void setSize(Context context, int size) {
        sp(context).edit().putInt("size", size).apply();
    }

    //0移动 1暂停 2收边
    public static int getBallType(Context context) {
        // Defaults to 0.
        return sp(context).getInt("ballType", 0);
    }

    public static void setBallType(Context context, int type) {
        sp(context).edit().putInt("ballType", type).apply();
    }

    public static boolean getFisrt(Context context) {
        // True until setFisrt(false) is stored.
        return sp(context).getBoolean("first", true);
    }

    public static void setFisrt(Context context, boolean first) {
        sp(context).edit().putBoolean("first", first).apply();
    }
}
