/*
 * Returns device and app details: an Android ID as the device identifier, brand, model, Android
 * release and this app's version name.
 */
package com.zenmeza.ycworkalarm.wxapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.zenmeza.ycworkalarm.AD.MyApp;

//设备信息
public class PhoneUtil {

    //系统不再给应用IMEI，用ANDROID_ID代替
    public static String getIMEI(Context context) {
        // On API 26 and later this value is scoped to the app's signing key and the user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersion() {
        Context context = MyApp.getContext();
        try {
            // An unknown package returns the empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
