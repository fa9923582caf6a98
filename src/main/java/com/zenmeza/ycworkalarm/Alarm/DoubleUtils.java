/*
 * Controls the live wallpaper that draws reminder countdowns. It checks whether that wallpaper is
 * active, sends the user to the system picker to apply it, and clears the wallpaper. It also keeps
 * two values in a private preferences file: a showTip flag and the path of a saved copy of the
 * previous wallpaper. DoubleWallpaperService reads that copy before drawing.
 */
package com.zenmeza.ycworkalarm.Alarm;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenmeza.ycworkalarm.AD.MyApp;
import com.zenmeza.ycworkalarm.Util.LayoutDialogUtil;

import java.io.IOException;

//桌面壁纸倒计时开关
public class DoubleUtils {
    private static DoubleUtils instance;

    /**
     * Created lazily without synchronization.
     */
    public static DoubleUtils getInstance() {
        if (instance == null)
            instance = new DoubleUtils();
        return instance;
    }

    //当前壁纸是否为本应用的动态壁纸
    public boolean isRunning(Context context, String pkg) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // No live wallpaper gives null info, so that check comes first. The package and the
        // service class must both match for the result to be true.
        return info != null && info.getPackageName().equals(pkg) && info.getServiceName().equals(DoubleWallpaperService.class.getName());
    }

    public void open(Activity activity) {
        // Opens the system live-wallpaper preview with DoubleWallpaperService preselected; the
        // user still confirms it there.
        activity.startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, DoubleWallpaperService.class)));
    }

    public void stop() {
        try {
            // clear() resets the system wallpaper to its default; an IOException is only logged.
            WallpaperManager.getInstance(MyApp.getContext()).clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("DoubleUtils", Context.MODE_PRIVATE);
    }

    public static boolean getShowTip(Context context) {
        return sp(context).getBoolean("showTip", false);
    }

    public static void setShowTip(Context context, boolean show) {
        sp(context).edit().putBoolean("showTip", show).apply();
    }

    /**
     * Shows a cancelable dialog with a Cancel button. The listener gets true from the OK button
     * and false from Cancel, back or an outside touch.
     */
    public static void shwoTip(Activity activity, OnResultClickListener listener) {
        LayoutDialogUtil.showSureDialog(activity, "温馨提示", "开启后，悬浮提醒的倒计时会显示在桌面壁纸上，需要读取您当前的壁纸图片。", true, true, "取消", "确定", listener);
    }

    //保存的壁纸副本路径，""表示还没有
    public static void setSaveBitmap(Context context, String path) {
        sp(context).edit().putString("saveBitmap", path).apply();
    }

    /**
     * Package-private; read by DoubleWallpaperService when it loads its background.
     */
    static String getSaveBitmap(Context context) {
        return sp(context).getString("saveBitmap", "");
    }

    /**
     * Lets callers of shwoTip pass a listener without naming LayoutDialogUtil's interface.
     */
    public interface OnResultClickListener extends LayoutDialogUtil.OnResultClickListener {
    }
}
