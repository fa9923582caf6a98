// Stand-in for the maker's view SDK (com.youyi.yyviewsdklibrary): plain toasts, written for this build.
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.widget.Toast;

import com.youyi.yyviewsdklibrary.YYSDK;

public class ToastUtil {

    public static void warning(String msg) {
        show(msg);
    }

    public static void success(String msg) {
        show(msg);
    }

    public static void info(String msg) {
        show(msg);
    }

    private static void show(String msg) {
        Toast.makeText(YYSDK.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
