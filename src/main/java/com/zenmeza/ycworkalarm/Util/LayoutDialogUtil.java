/*
 * Builds two kinds of dialog. One is a centered, title-less dialog from a layout, shown at once
 * and returned so callers can find its views and dismiss it. The other is a confirm dialog that
 * reports OK as true and any other close as false through OnResultClickListener.
 */
package com.zenmeza.ycworkalarm.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class LayoutDialogUtil {

    //居中弹窗；非Activity时作为悬浮窗显示
    @SuppressWarnings("deprecation")
    public static Dialog createCenterDailog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Without an activity window the dialog needs a system overlay type. API 26 and later
        // accept TYPE_APPLICATION_OVERLAY; earlier versions use TYPE_PHONE. Either way, showing it
        // needs the overlay permission.
        if (!(context instanceof Activity)) {
            window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
        return dialog;
    }

    public static void showSureDialog(Activity activity, String title, String msg, boolean cancelable, boolean showCancel, String cancelText, String sureText, final OnResultClickListener listener) {
        // The cancel listener fires only when cancelable is true, on back or an outside touch.
        // Button clicks dismiss without cancelling, so each close calls result exactly once.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.result(false);//返回键或点外部取消
                    }
                })
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true);
                    }
                });
        // Without this button, OK and cancellation are the only ways to close; if cancelable is
        // also false, only OK remains.
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        builder.show();
    }

    public interface OnResultClickListener {
        void result(boolean isOpen);
    }
}
