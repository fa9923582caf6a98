// Stand-in for the maker's picture chooser (com.youyi.yychosesdk): picks one image through the system picker,
// written for this build.
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.content.Intent;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.util.ArrayList;

public class YYChoseSDK {
    private final Activity mActivity;

    private YYChoseSDK(Activity activity) {
        mActivity = activity;
    }

    public static YYChoseSDK getInstance(Activity activity) {
        return new YYChoseSDK(activity);
    }

    //系统选择器一次选一张，count 不用
    public void chosePic(boolean showCamera, int count, OnSelectListener listener) {
        ChoseActivity.mListener = listener;
        mActivity.startActivity(new Intent(mActivity, ChoseActivity.class));
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOri);

        void onCancel();
    }
}
