// Stand-in for the maker's crop library (com.youyi.yycutsdklibrary): crops the centred square of an image,
// written for this build.
package com.youyi.yycutsdklibrary.SDK;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYCutSDK {

    public static YYCutSDK getInstance(Activity activity) {
        return new YYCutSDK();
    }

    public void cut(String path, boolean flag, CutShape shape, OnYYCutListener listener) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            listener.result(false, "图片无法读取", null);
            return;
        }
        int side = Math.min(src.getWidth(), src.getHeight());
        listener.result(true, "", Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side));
    }

    public enum CutShape {
        Squar
    }

    public interface OnYYCutListener {
        void result(boolean success, String info, Bitmap bitmap);
    }
}
