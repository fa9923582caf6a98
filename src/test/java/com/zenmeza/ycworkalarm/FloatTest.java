/*
 * Checks the overlay window that the float button adds through the WindowManager, along with its
 * settings screen and the close-list screens. main() sets the overlay permission before building
 * MainActivity. window() finds the single TYPE_APPLICATION_OVERLAY view in the shadow window
 * manager, and params, text and drag act on that view. The window is built from the position,
 * size, alpha and ball type stored through DataUtil and the isFloat flags in RemindBeanSqlUtil,
 * and writes back to them. The tests use the first two sample rows, 上班打卡 and 下班打卡.
 */
package com.zenmeza.ycworkalarm;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.zenmeza.ycworkalarm.Activity.*;
import com.zenmeza.ycworkalarm.Bean.RemindBean;
import com.zenmeza.ycworkalarm.Bean.RemindBeanSqlUtil;
import com.zenmeza.ycworkalarm.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// The floating window, its settings and the close lists.
public class FloatTest extends AppTest {

    private MainActivity main(boolean overlay) {
        // Set before setup so the row buttons see the permission state under test.
        ShadowSettings.setCanDrawOverlays(overlay);
        return Robolectric.setupActivity(MainActivity.class);
    }

    private View row(Activity a, int i) {
        ListView list = a.findViewById(R.id.id_listview);
        // A new row view from the adapter, so clicks reach the listeners bound for row i.
        return list.getAdapter().getView(i, null, list);
    }

    private void floatRow(MainActivity a, int i) {
        row(a, i).findViewById(R.id.bt_float).performClick();
    }

    // the one overlay window, or null
    private View window() {
        View found = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                // Fails if a second overlay view exists, so a leaked window is caught as well.
                assertNull(found);
                found = v;
            }
        }
        return found;
    }

    private WindowManager.LayoutParams params() {
        return (WindowManager.LayoutParams) window().getLayoutParams();
    }

    private String text(int id) {
        return ((TextView) window().findViewById(id)).getText().toString();
    }

    private void touch(View w, int action, int x, int y) {
        // Coordinates are relative to the view; down time, event time and meta state are all 0.
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void drag(int dx, int dy) {
        View w = window();
        // Starts at (10,10) and moves by dx,dy in one step, then lifts at the same point.
        touch(w, MotionEvent.ACTION_DOWN, 10, 10);
        touch(w, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
        touch(w, MotionEvent.ACTION_UP, 10 + dx, 10 + dy);
    }

    private String next() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private List<RemindBean> all() {
        return RemindBeanSqlUtil.getInstance().searchAll();
    }

    // Without overlay permission a warning and the permission screen, nothing stored.
    @Test
    public void floatWithoutPermissionWarnsAndOpensThePermissionScreen() {
        MainActivity a = main(false);
        floatRow(a, 0);
        assertEquals("请先打开悬浮权限！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(RemindBeanSqlUtil.getInstance().searchAllFloatList(true).isEmpty());
        assertNull(window());
    }

    // With it, stored floated; window at the stored place, size and alpha; counts down each tick; drag stored.
    @Test
    public void floatShowsTheWindowAsStoredAndCountsDown() throws Exception {
        MainActivity a = main(true);
        assertNull(window());
        // Only X is stored; the window is still expected at y 300.
        DataUtil.setlocation(app, 120, "X");
        DataUtil.setSize(app, 50);
        DataUtil.setAlpha(app, 80);
        floatRow(a, 0);
        assertTrue(all().get(0).getIsFloat());
        // A stored size of 50 gives half the screen width; for example, 1080 px gives 540 wide and
        // 540*3/10 = 162 high.
        int width = app.getResources().getDisplayMetrics().widthPixels / 2;
        WindowManager.LayoutParams p = params();
        assertArrayEquals(new int[]{120, 300, width, width * 3 / 10}, new int[]{p.x, p.y, p.width, p.height});
        // A stored alpha of 80 becomes view alpha 0.8.
        assertEquals(0.8f, window().getAlpha(), 0.001f);
        assertEquals("距离08时30分00秒仅剩：", text(R.id.remind_time));

        ((TextView) window().findViewById(R.id.remind_less_second)).setText("x");
        // Polls for up to 25 × 100 ms, idling the looper each time, until the window's own timer
        // overwrites the planted "x". This shows it ticks without events posted by the test.
        for (int i = 0; i < 25 && text(R.id.remind_less_second).equals("x"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Calendar c = Calendar.getInstance();
        // Seconds left until 08:30:00, wrapped into the next day. For example, at 09:00:00: (30600
        // − 32400 + 86400) % 86400 = 84600, which is 23:30:00.
        int left = (8 * 3600 + 30 * 60 - c.get(Calendar.HOUR_OF_DAY) * 3600 - c.get(Calendar.MINUTE) * 60
                - c.get(Calendar.SECOND) + 86400) % 86400;
        int shown = Integer.parseInt(text(R.id.remind_less_hour)) * 3600
                + Integer.parseInt(text(R.id.remind_less_min)) * 60 + Integer.parseInt(text(R.id.remind_less_second));
        // Allows 2 s of slack between reading the screen and computing the expected value.
        assertTrue(shown + " vs " + left, Math.abs(shown - left) <= 2);

        // From the stored (120, 300), a drag of (50, 80) stores (170, 380).
        drag(50, 80);
        assertEquals(170, DataUtil.getlocation(app, "X"));
        assertEquals(380, DataUtil.getlocation(app, "Y"));
    }

    // Rules: one floated -> no refresh, close unfloats it; several -> refresh cycles, tap edits the shown one,
    // close opens the close list.
    @Test
    public void windowCloseAndRefreshWithOneAndSeveral() {
        MainActivity a = main(true);
        floatRow(a, 0);
        // With a single floated reminder, the refresh button is hidden.
        assertEquals(View.GONE, window().findViewById(R.id.id_refresh).getVisibility());
        window().findViewById(R.id.id_setting).performClick();
        assertEquals(AlarmSettingActivity.class.getName(), next());
        // With one floated reminder, close unfloats it and removes the window.
        window().findViewById(R.id.id_close).performClick();
        assertFalse(all().get(0).getIsFloat());
        assertNull(window());

        floatRow(a, 0);
        floatRow(a, 1);
        assertEquals("上班打卡", text(R.id.remind_name));
        // The "\r(1/2)" suffix gives the shown reminder's place among the floated ones.
        assertEquals("距离08时30分00秒仅剩：\r(1/2)", text(R.id.remind_time));
        window().findViewById(R.id.id_refresh).performClick();
        assertEquals("下班打卡", text(R.id.remind_name));
        String time = text(R.id.remind_time);
        assertTrue(time, time.contains("18时00分00秒") && time.endsWith("(2/2)"));
        // A tap without movement opens the editor for the reminder currently shown, which after
        // the refresh is row 1.
        touch(window(), MotionEvent.ACTION_DOWN, 10, 10);
        touch(window(), MotionEvent.ACTION_UP, 10, 10);
        assertEquals(all().get(1).getRemindID(), shadowOf(app).getNextStartedActivity().getStringExtra("remindID"));
        // Refresh wraps from the last floated reminder back to the first.
        window().findViewById(R.id.id_refresh).performClick();
        assertEquals("上班打卡", text(R.id.remind_name));
        // With several floated, close opens the close list and leaves both flags set.
        window().findViewById(R.id.id_close).performClick();
        assertEquals(CloseFloatListActivity.class.getName(), next());
        assertEquals(2, RemindBeanSqlUtil.getInstance().searchAllFloatList(true).size());
    }

    // Size and alpha stored and applied at once; the type buttons store 0/1/2 and rebuild; resume checks the stored one.
    @Test
    public void settingsApplyToTheShownWindow() {
        floatRow(main(true), 0);
        // Stored before the settings screen opens, so the screen's resume must check the slide
        // button.
        DataUtil.setBallType(app, 2);
        AlarmSettingActivity s = Robolectric.setupActivity(AlarmSettingActivity.class);
        assertTrue(((RadioButton) s.findViewById(R.id.id_bt_slide)).isChecked());
        ((SeekBar) s.findViewById(R.id.id_ball_seekbar_width)).setProgress(40);
        ((SeekBar) s.findViewById(R.id.id_ball_seekbar_alpha)).setProgress(50);
        // A progress of 40 means 40% of the screen width; for example, 1080 px gives 432 wide and
        // 129 high.
        int width = app.getResources().getDisplayMetrics().widthPixels * 40 / 100;
        assertEquals(width, params().width);
        assertEquals(width * 3 / 10, params().height);
        assertEquals(0.5f, window().getAlpha(), 0.001f);
        assertEquals(40, DataUtil.getSize(app));
        assertEquals(50, DataUtil.getAlpha(app));

        View old = window();
        // Changing the type rebuilds the window, so window() returns a new view.
        s.findViewById(R.id.id_bt_stop).performClick();
        assertEquals(1, DataUtil.getBallType(app));
        assertNotSame(old, window());
        // With type 1, a 250 px drag left ends at x 300. Type 2 ends the same drag at 0, and type
        // 0 follows the finger, so 100 px right gives x 100.
        drag(-250, 0);
        assertEquals(300, params().x);
        s.findViewById(R.id.id_bt_slide).performClick();
        assertEquals(2, DataUtil.getBallType(app));
        drag(-250, 0);
        assertEquals(0, params().x);
        s.findViewById(R.id.id_bt_move).performClick();
        assertEquals(0, DataUtil.getBallType(app));
        drag(100, 0);
        assertEquals(100, params().x);
    }

    // A finger held on the drawer's top strip opens the dev lists; each list's row flips the float flag; no reminders closes each.
    @Test
    public void closeListsToggleTheFloatFlag() {
        MainActivity a = main(true);
        View left = a.findViewById(R.id.id_left);
        ((DrawerLayout) a.findViewById(R.id.id_drawlayout)).openDrawer(left, false);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        left.getLocationInWindow(at);
        View root = a.getWindow().getDecorView();
        // Pressed 5 px below the drawer's top edge, centered horizontally, and held past the
        // long-press timeout by advancing the looper clock.
        touch(root, MotionEvent.ACTION_DOWN, at[0] + left.getWidth() / 2, at[1] + 5); // the drawer's top strip
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(root, MotionEvent.ACTION_UP, at[0] + left.getWidth() / 2, at[1] + 5);
        // The long press starts two list screens.
        assertEquals(DevingAlarm002.class.getName(), next()); // latest first
        assertEquals(DevingAlarm001.class.getName(), next());
        Class<?>[] lists = {CloseFloatListActivity.class, DevingAlarm001.class, DevingAlarm002.class, DevingAlarm003.class,
                DevingAlarm004.class, DevingAlarm005.class, DevingAlarm006.class, DevingAlarm007.class};
        // All eight list screens must share the same row behavior.
        for (Class<?> c : lists) {
            View row = row(Robolectric.setupActivity((Class<? extends Activity>) c), 1);
            // The first click floats row 1 and shows its window, and the row's check mark replaces
            // the empty box. The second click unfloats it and removes the window.
            row.performClick();
            assertTrue(all().get(1).getIsFloat());
            assertEquals("下班打卡", text(R.id.remind_name));
            assertEquals(View.VISIBLE, row.findViewById(R.id.id_check).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.id_uncheck).getVisibility());
            row.performClick();
            assertFalse(all().get(1).getIsFloat());
            assertNull(window());
            assertEquals(View.VISIBLE, row.findViewById(R.id.id_uncheck).getVisibility());
        }
        // Once every reminder is deleted, each list screen finishes during setup.
        for (RemindBean b : all())
            RemindBeanSqlUtil.getInstance().delByID(b.getRemindID());
        for (Class<?> c : lists)
            assertTrue(Robolectric.setupActivity((Class<? extends Activity>) c).isFinishing());
    }
}
