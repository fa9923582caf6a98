/*
 * Drives the drawer's wallpaper switch in MainActivity through Robolectric and calls the live
 * wallpaper service's static drawing method on a recording Canvas. The switch tests check the
 * order the app needs: overlay permission first, then a tip dialog, then the system live-wallpaper
 * chooser aimed at DoubleWallpaperService, and that an already running wallpaper only shows as
 * checked. The drawing test seeds three reminders and checks both which ones are drawn and that
 * every line fits the 1080-pixel width.
 */
package com.zenmeza.ycworkalarm;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Switch;

import com.zenmeza.ycworkalarm.Activity.MainActivity;
import com.zenmeza.ycworkalarm.Alarm.DoubleUtils;
import com.zenmeza.ycworkalarm.Alarm.DoubleWallpaperService;
import com.zenmeza.ycworkalarm.Bean.RemindBean;
import com.zenmeza.ycworkalarm.Bean.RemindBeanSqlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The drawer's wallpaper switch.
public class WallpaperTest extends AppTest {

    private Switch wallpaperSwitch(MainActivity main) {
        // The switch is taken as the last child of the drawer row, so a view added after it would
        // break every test here.
        ViewGroup row = main.findViewById(R.id.id_double_layout);
        return (Switch) row.getChildAt(row.getChildCount() - 1);
    }

    @Test
    public void switchOnGoesThroughTipAndPermissionsToTheChooser() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Switch sw = wallpaperSwitch(main);
        sw.performClick();
        // Without overlay permission the first click opens the overlay settings screen and leaves
        // the switch off.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(sw.isChecked());

        ShadowSettings.setCanDrawOverlays(true);
        // With overlay and storage permissions granted, the second click reaches the tip dialog,
        // whose positive button leads on to the chooser.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sw.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the tip is expected to be recorded through DoubleUtils.
        assertTrue(DoubleUtils.getShowTip(app));
        // The started-activity queue is shared, so this reads the next intent after the settings
        // one already taken.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        // The chooser names this app's DoubleWallpaperService as the live wallpaper to preview.
        assertEquals(new ComponentName(app, DoubleWallpaperService.class), chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void switchShowsTheRunningWallpaperWithoutActing() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // Granted so the test may install DoubleWallpaperService as the current live wallpaper
        // before MainActivity opens.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager manager = WallpaperManager.getInstance(app);
        manager.setWallpaperComponent(new ComponentName(app, DoubleWallpaperService.class));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Switch sw = wallpaperSwitch(main);
        // The switch reflects the running wallpaper on start, and no dialog appears because
        // nothing was clicked.
        assertTrue(sw.isChecked());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test // The live wallpaper draws each floated reminder, name then countdown, every line inside the screen
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void wallpaperDrawsEachFloatedReminderWhole() {
        // Reminders a and b are drawn; c has false where they have true in the first boolean
        // argument, and the expected output has no line for it.
        RemindBeanSqlUtil.getInstance().add(new RemindBean(null, "a", "站会", "", "Float", "07时00分00秒", "", 0, true, true, false, 0));
        RemindBeanSqlUtil.getInstance().add(new RemindBean(null, "b", "提交季度财务报表", "", "Float", "07时21分30秒", "", 1, true, true, false, 0));
        RemindBeanSqlUtil.getInstance().add(new RemindBean(null, "c", "不浮", "", "Float", "07时21分30秒", "", 2, false, true, false, 0));
        final StringBuilder drawn = new StringBuilder();
        // A 1080×1920 canvas the size of a phone screen; only the drawText(String, float, float,
        // Paint) overload is intercepted, failing on any line that starts left of 0 or ends past
        // the width, and recording each text followed by a bar.
        Canvas phone = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                assertTrue(text, x >= 0 && x + paint.measureText(text) <= getWidth());
                drawn.append(text).append('|');
            }
        };
        DoubleWallpaperService.drawReminders(phone, new Paint());
        // matches covers the whole string, so any extra line such as c's fails it; each countdown
        // is checked only for its H时M分S秒 shape because its numbers depend on the current time.
        assertTrue(drawn.toString(), drawn.toString().matches(
                "站会\\|距离07时00分00秒仅剩：\\d+时\\d+分\\d+秒\\|提交季度财务报表\\|距离07时21分30秒仅剩：\\d+时\\d+分\\d+秒\\|"));
    }
}
