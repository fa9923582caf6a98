// Stand-in for the maker's view SDK (com.youyi.yyviewsdklibrary): context, signature check (never passes),
// time picker and the shared-data / SDK lists, written for this build.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnTimeBack;

public class YYSDK {
    private static YYSDK mInstance;
    private Context mContext;

    public static YYSDK getInstance() {
        if (mInstance == null)
            mInstance = new YYSDK();
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    //厂商签名校验：本构建没有厂商签名，永远不通过
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    //两个开关参数此处不用：总是时、分、秒三列
    public void choseTime(Activity activity, String title, boolean flag1, boolean flag2, int hour, int min, int second, final OnTimeBack onTimeBack) {
        LinearLayout layout = new LinearLayout(activity);
        final NumberPicker hourPicker = addPicker(layout, 23, hour);
        final NumberPicker minPicker = addPicker(layout, 59, min);
        final NumberPicker secondPicker = addPicker(layout, 59, second);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onTimeBack.result(hourPicker.getValue(), minPicker.getValue(), secondPicker.getValue());
                    }
                })
                .show();
    }

    public void jumpShareList(Activity activity) {
        showList(activity, "共享数据清单", "设备标识（ANDROID_ID）：显示为侧边栏的用户ID，并写入问题反馈邮件，仅在您自己发送邮件时随邮件发出。\n"
                + "图片：您选择的提醒图片只保存在本机，不上传。");
    }

    public void jumpShareSDK(Activity activity) {
        showList(activity, "第三方SDK清单", "Android Support Library：界面组件\nGlide：加载图片\nEventBus：应用内消息传递");
    }

    private NumberPicker addPicker(LinearLayout layout, int max, int value) {
        NumberPicker picker = new NumberPicker(layout.getContext());
        picker.setMaxValue(max);
        picker.setValue(value);
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void showList(Activity activity, String title, String msg) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setPositiveButton("确定", null).show();
    }
}
