/*
 * Writes bitmaps as PNG files into the app's private files directory. It returns the absolute
 * path, or an empty string when writing fails.
 */
package com.zenmeza.ycworkalarm.Util;

import android.graphics.Bitmap;

import com.zenmeza.ycworkalarm.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;

//图片保存到应用目录
public class ImgUtil {

    /**
     * Appends .png; an existing file with that name is overwritten.
     */
    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        return save(bitmap, name + ".png");
    }

    public static String saveBitmpToFile(Bitmap bitmap, String fileName) {
        return save(bitmap, fileName);
    }

    private static String save(Bitmap bitmap, String fileName) {
        File file = new File(MyApp.getContext().getFilesDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
