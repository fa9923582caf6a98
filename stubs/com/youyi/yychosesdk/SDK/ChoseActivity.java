// Stand-in for the maker's picture chooser (com.youyi.yychosesdk): opens the system picker and copies the
// picked image to the cache dir, written for this build.
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ChoseActivity extends Activity {
    static YYChoseSDK.OnSelectListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = resultCode == RESULT_OK && data != null && data.getData() != null ? copy(data.getData()) : null;
        if (path == null) {
            mListener.onCancel();
        } else {
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(new Photo(path));
            mListener.onResult(photos, false);
        }
        finish();
    }

    //复制到缓存目录，失败返回 null
    private String copy(Uri uri) {
        File file = new File(getCacheDir(), "chose_" + System.currentTimeMillis());
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0)
                out.write(buffer, 0, len);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
