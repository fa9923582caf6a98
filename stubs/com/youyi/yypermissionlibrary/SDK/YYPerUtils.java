// Stand-in for the maker's permission library (com.youyi.yypermissionlibrary): overlay permission and runtime
// permission requests, written for this build.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

public class YYPerUtils {
    private static Context mContext;

    public static void initContext(Context context) {
        mContext = context;
    }

    public static boolean hasOp() {
        return Settings.canDrawOverlays(mContext);
    }

    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void image(Activity activity, String why, OnPerListener listener) {
        ask(activity, why, listener, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void sdThree(Activity activity, String why, OnPerListener listener) {
        ask(activity, why, listener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void sdMIThree(Activity activity, String why, OnPerListener listener) {
        sdThree(activity, why, listener);
    }

    private static void ask(Activity activity, String why, OnPerListener listener, String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, why, Toast.LENGTH_SHORT).show();
                PerActivity.mListener = listener;
                activity.startActivity(new Intent(activity, PerActivity.class).putExtra("permissions", permissions));
                return;
            }
        }
        listener.result(true, "");
    }
}
