// Stand-in for the maker's permission library (com.youyi.yypermissionlibrary): an empty screen that asks the
// runtime permissions and answers the listener, written for this build.
package com.youyi.yypermissionlibrary.SDK;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PerActivity extends Activity {
    static OnPerListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            requestPermissions(getIntent().getStringArrayExtra("permissions"), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        StringBuilder denied = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                denied.append(denied.length() == 0 ? "" : ",").append(permissions[i]);
        }
        mListener.result(denied.length() == 0, denied.toString());
        finish();
    }
}
