/*
 * Opens the full-screen countdown (AlarmFullActivity) and the LED countdown (AlarmMarqueeActivity)
 * from the main list's first sample row, then checks what each screen shows. clickRow builds one
 * MainActivity and returns the intent that a row button started. tick posts an UpdateTimeBean on
 * the default EventBus, drains the main looper, and compares the three countdown fields with
 * TimeUtils.getDelayTime. tap clicks the screen root and checks the close-on-second-tap rule. The
 * tests rely on the sample reminder being first in the store, and on AppTest's cleanup between
 * tests.
 */
package com.zenmeza.ycworkalarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeza.ycworkalarm.AD.MyApp;
import com.zenmeza.ycworkalarm.Activity.AlarmFullActivity;
import com.zenmeza.ycworkalarm.Activity.AlarmMarqueeActivity;
import com.zenmeza.ycworkalarm.Activity.MainActivity;
import com.zenmeza.ycworkalarm.Alarm.DelayTimeBean;
import com.zenmeza.ycworkalarm.Bean.RemindBean;
import com.zenmeza.ycworkalarm.Bean.RemindBeanSqlUtil;
import com.zenmeza.ycworkalarm.Bean.UpdateTimeBean;
import com.zenmeza.ycworkalarm.Util.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The full-screen and LED countdowns opened from a row of the main list.
public class CountdownTest extends AppTest {

    /**
     * Built on the first clickRow call and then reused, so two clicks in one test act on the same
     * list and store. JUnit creates a fresh instance for each test, so this field starts null
     * every time.
     */
    private MainActivity main;

    // Clicks a button of the first sample row (上班打卡 08时30分00秒); returns what it started
    private Intent clickRow(int button) {
        if (main == null) main = Robolectric.setupActivity(MainActivity.class);
        ListView list = main.findViewById(R.id.id_listview);
        // getView(0, null, list) asks the adapter for a new row view instead of the laid-out one,
        // so the click reaches the listeners the adapter binds for row 0.
        list.getAdapter().getView(0, null, list).findViewById(button).performClick();
        // getNextStartedActivity removes the queued intent, so each click is read once. A null
        // result means the button started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // A tick (UpdateTimeBean) refreshes the screen: it shows getDelayTime("08时30分00秒") as h:m:s
    private static String tick(Activity a) {
        String shown, expected;
        long second;
        // Retried until the wall-clock second is the same before and after. This keeps the screen
        // and the expected value within one second; otherwise a tick just before a second boundary
        // could show one value and compute the next.
        do {
            second = System.currentTimeMillis() / 1000;
            EventBus.getDefault().post(new UpdateTimeBean(""));
            // Runs the main-thread delivery of the posted event before the fields are read.
            shadowOf(Looper.getMainLooper()).idle();
            DelayTimeBean d = TimeUtils.getDelayTime("08时30分00秒");
            // The joined strings are compared, so the screen must show exactly what getDelayTime
            // returns, including any padding.
            expected = d.getHour() + ":" + d.getMin() + ":" + d.getSecond();
            shown = text(a, R.id.remind_less_hour) + ":" + text(a, R.id.remind_less_min) + ":" + text(a, R.id.remind_less_second);
        } while (second != System.currentTimeMillis() / 1000);
        assertEquals(expected, shown);
        return shown;
    }

    private static void tap(Activity a, boolean closes) {
        a.findViewById(R.id.rel_main).performClick();
        // A first tap must leave the screen open and show the exit hint toast; a tap that closes
        // it marks the activity finishing.
        assertEquals(closes, a.isFinishing());
        if (!closes) assertEquals("再点击一次即可退出！", ShadowToast.getTextOfLatestToast());
    }

    @Test // Full-screen countdown of the row's reminder, ticking; a second tap within 2 s closes it, later not
    public void fullScreenFromRow() throws Exception {
        Intent intent = clickRow(R.id.bt_full);
        assertEquals(AlarmFullActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(RemindBeanSqlUtil.getInstance().searchAll().get(0).getRemindID(), intent.getStringExtra("remindID"));
        Activity full = Robolectric.buildActivity(AlarmFullActivity.class, intent).setup().get();
        assertEquals("上班打卡", text(full, R.id.remind_name));
        assertEquals("距离08时30分00秒仅剩：", text(full, R.id.remind_time));
        // The expected size is 30% of half of MyApp.mHeight, using integer division. For example,
        // mHeight 1920 gives 960, then 960*30/100 = 288 px. A delta of 0 demands an exact match.
        assertEquals(MyApp.mHeight / 2 * 30 / 100, ((TextView) full.findViewById(R.id.remind_less_hour)).getTextSize(), 0);
        String before = tick(full);
        tap(full, false);
        // 2.1 s lets the 2-second double-tap window lapse, so the next tap only warns again. It
        // also moves the clock, so the next tick must differ from before.
        Thread.sleep(2100);
        assertNotEquals(before, tick(full));
        tap(full, false);
        tap(full, true);
    }

    @Test // The LED button unfloats the reminder and opens its countdown, name larger, ticking; double tap closes
    public void ledScreenFromRow() throws Exception {
        // With overlay permission granted, the float button floats the reminder instead of
        // warning.
        ShadowSettings.setCanDrawOverlays(true);
        // Floating starts no activity, so the next started intent is null.
        assertNull(clickRow(R.id.bt_float));
        assertTrue(RemindBeanSqlUtil.getInstance().searchAll().get(0).getIsFloat());
        Intent intent = clickRow(R.id.bt_led);
        RemindBean bean = RemindBeanSqlUtil.getInstance().searchAll().get(0);
        // Opening the LED screen cleared the float flag set just before.
        assertFalse(bean.getIsFloat());
        assertEquals(AlarmMarqueeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(bean.getRemindID(), intent.getStringExtra("remindID"));
        Activity led = Robolectric.buildActivity(AlarmMarqueeActivity.class, intent).setup().get();
        assertEquals("上班打卡", text(led, R.id.remind_name));
        assertEquals("距离08时30分00秒仅剩：", text(led, R.id.remind_time));
        TextView name = led.findViewById(R.id.remind_name);
        assertTrue(name.getTextSize() > ((TextView) led.findViewById(R.id.remind_less_hour)).getTextSize());
        String before = tick(led);
        tap(led, false);
        // The tap after this 1.1 s pause still closes the LED screen, so its double-tap window
        // outlasts that pause.
        Thread.sleep(1100);
        assertNotEquals(before, tick(led));
        tap(led, true);
    }

    @Test // Error paths: no network warns and opens nothing; no or an unknown remindID closes the screen at once
    public void fullScreenNeedsNetworkAndReminder() {
        // With no active network, the full button toasts and opens nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(clickRow(R.id.bt_full));
        assertEquals("请先打开网络", ShadowToast.getTextOfLatestToast());
        // Both a missing extra and an id absent from the store finish the full screen during
        // setup.
        for (String id : new String[]{null, "gone"}) {
            Intent intent = new Intent(app, AlarmFullActivity.class).putExtra("remindID", id);
            assertTrue(Robolectric.buildActivity(AlarmFullActivity.class, intent).setup().get().isFinishing());
        }
        Intent led = new Intent(app, AlarmMarqueeActivity.class).putExtra("remindID", "gone");
        // create() alone is enough, because the LED screen decides to finish in onCreate.
        assertTrue(Robolectric.buildActivity(AlarmMarqueeActivity.class, led).create().get().isFinishing());
    }

    @Test // Both screens are landscape, where two-digit hours, minutes and seconds stay on one line,
          // and the LED screen's long name stays on one line as a running marquee
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi") // a 1080x1920 phone held sideways
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void countdownsFitTheScreenSideways() throws Exception {
        // Ten minutes and eleven seconds ago, the countdown wraps to the next day: 86400 − 611 =
        // 85789 s = 23:49:49. That makes every field two digits wide, the widest case.
        String time = new SimpleDateFormat("HH时mm分ss秒").format(new Date(System.currentTimeMillis() - 611000)); // 23:49:49 left
        RemindBeanSqlUtil.getInstance().add(new RemindBean(null, "long", "提交季度财务报表和会议纪要", "", "LED", time, "", 0, false, true, false, 0));
        Activity led = null;
        // After the loop, led holds the last screen built, the marquee one.
        for (Class<? extends Activity> c : new Class[]{AlarmFullActivity.class, AlarmMarqueeActivity.class}) {
            led = Robolectric.buildActivity(c, new Intent(app, c).putExtra("remindID", "long")).setup().get();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, led.getPackageManager().getActivityInfo(led.getComponentName(), 0).screenOrientation);
            assertEquals("23", text(led, R.id.remind_less_hour));
            for (int id : new int[]{R.id.remind_name, R.id.remind_less_hour, R.id.remind_less_min, R.id.remind_less_second})
                assertEquals(1, ((TextView) led.findViewById(id)).getLineCount());
        }
        TextView name = led.findViewById(R.id.remind_name);
        // The name is wider than its view, so only the marquee keeps it on one line. A TextView
        // runs its marquee only while focused or selected, hence the focus check.
        assertTrue(name.getPaint().measureText("提交季度财务报表和会议纪要") > name.getWidth());
        assertEquals(TextUtils.TruncateAt.MARQUEE, name.getEllipsize());
        assertTrue(name.isFocused());
    }
}
