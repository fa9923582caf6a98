/*
 * Robolectric tests for the alarm path. Reminders stored through RemindBeanSqlUtil are caught by
 * the alarm timer and posted to MyApp. MyApp opens a screen for Full and LED, and shows an overlay
 * dialog with vibration and a ring for Float and unknown types. Helpers store reminders due two
 * seconds after construction, then collect started activities while idling the main looper. The
 * tests also check weekday rules, disabled reminders and single firing, plus the countdown and
 * weekday text helpers.
 */
package com.zenmeza.ycworkalarm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.TextView;

import com.zenmeza.ycworkalarm.Activity.AddAlarmActivity;
import com.zenmeza.ycworkalarm.Activity.AlarmFullActivity;
import com.zenmeza.ycworkalarm.Activity.AlarmMarqueeActivity;
import com.zenmeza.ycworkalarm.Alarm.DelayTimeBean;
import com.zenmeza.ycworkalarm.Bean.RemindBean;
import com.zenmeza.ycworkalarm.Bean.RemindBeanSqlUtil;
import com.zenmeza.ycworkalarm.Util.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The alarm timer posts each due reminder once; MyApp alerts by its type.
public class AlarmTest extends AppTest {
    // Due in 2 s; "today" is the day of that moment (0 Sunday .. 6 Saturday)
    private final Calendar due = Calendar.getInstance();
    { due.add(Calendar.SECOND, 2); }
    /**
     * DAY_OF_WEEK is 1 for Sunday, so subtracting one matches the repeat digits. Taking it from
     * due keeps a run near midnight on the day the reminder fires.
     */
    private final int today = due.get(Calendar.DAY_OF_WEEK) - 1;

    private RemindBean store(String id, String fmt, String repeat, String type, boolean enable) {
        // fmt selects padded or unpadded hours, so both formats are parsed; the fields are the due
        // clock time.
        String time = String.format(fmt, due.get(Calendar.HOUR_OF_DAY), due.get(Calendar.MINUTE), due.get(Calendar.SECOND));
        // A null id lets the database assign one. isFloat is stored true so the Full and LED test
        // can see it turn false.
        RemindBean bean = new RemindBean(null, id, "N" + id, repeat, type, time, "", 0, true, enable, false, 0);
        RemindBeanSqlUtil.getInstance().add(bean);
        return bean;
    }

    // Lets the timer run past the due second, then returns the screens MyApp opened, "class id", sorted
    private List<String> opened() throws InterruptedException {
        List<String> list = new ArrayList<>();
        // 35 rounds of 100 ms cover 3.5 s, past the 2 s due time plus a tick. Each round drains
        // the main looper and the started-activity queue.
        for (int i = 0; i < 35; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent it; (it = shadowOf(app).getNextStartedActivity()) != null; )
                list.add(it.getComponent().getClassName() + " " + it.getStringExtra("remindID"));
        }
        // Sorted so the assertion does not depend on which reminder the timer posted first.
        Collections.sort(list);
        return list;
    }

    @Test // Enabled reminders due now reach MyApp: Full and LED store isFloat false and open their screen
    public void dueReminderOpensItsScreen() throws Exception {
        store("f", "%d时%02d分%02d秒", "", "Full", true);
        store("l", "%02d时%02d分%02d秒", "", "LED", true);
        assertEquals(Arrays.asList(AlarmFullActivity.class.getName() + " f", AlarmMarqueeActivity.class.getName() + " l"), opened());
        // Firing a Full or LED reminder leaves it stored with isFloat false.
        assertFalse(RemindBeanSqlUtil.getInstance().searchByID("f").getIsFloat());
        assertFalse(RemindBeanSqlUtil.getInstance().searchByID("l").getIsFloat());
    }

    @Test // Timer rules: fires on a listed day or every day (empty), in both time formats; not on an unlisted day, not disabled; once
    public void timerFiresOncePerOccurrenceOnListedDays() throws Exception {
        // others holds the six weekday digits other than today. listed pairs one of them with
        // today, so only today's digit can make it fire.
        String others = "0123456".replace(String.valueOf(today), "");
        store("listed", "%02d时%02d分%02d秒", others.charAt(2) + "" + today, "Full", true);
        // Every day except today, so it must not fire.
        store("unlisted", "%d时%02d分%02d秒", others, "Full", true);
        // Today is listed, but enable false keeps it out of the timer's list.
        store("disabled", "%d时%02d分%02d秒", "" + today, "Full", false);
        store("daily", "%d时%02d分%02d秒", "", "Full", true);
        String full = AlarmFullActivity.class.getName();
        // One entry per fired reminder shows each fires once, even though the timer checks every
        // second for 3.5 s.
        assertEquals(Arrays.asList(full + " daily", full + " listed"), opened());
    }

    private Dialog fire(RemindBean bean) {
        // Posting the bean directly bypasses the timer; idling the main looper lets queued
        // main-thread work show the dialog.
        EventBus.getDefault().post(bean);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test // Float (and an unknown type): vibration, its ring, the dialog over other apps; cancel edits, OK closes; no permission: the permission screen
    public void floatDialogButtons() {
        // Overlay permission is granted so the dialog can appear over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        // Registers ring2 with the shadow player so create succeeds; voiceType 2 below selects it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.ring2), new ShadowMediaPlayer.MediaInfo());
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects one shadow per created player, so players.get(i) is the ring of round i.
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(s));
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        // Bell is not an AlarmType, so the second round checks that an unknown type gets the Float
        // dialog.
        String[] types = {"Float", "Bell"};
        int[] buttons = {R.id.tv_cancel, R.id.tv_sure};
        for (int i = 0; i < 2; i++) {
            // isVibrary true and voiceType 2 turn on vibration and ring2.
            RemindBean bean = new RemindBean(null, "r" + i, "上班", "", types[i], "7时05分00秒", "", 0, false, true, true, 2);
            Dialog dialog = fire(bean);
            assertEquals("上班\n7时05分00秒", ((TextView) dialog.findViewById(R.id.id_content)).getText().toString());
            assertEquals(TYPE_APPLICATION_OVERLAY, dialog.getWindow().getAttributes().type);
            assertTrue(vibrator.isVibrating());
            assertEquals(R.raw.ring2, players.get(i).getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(i).getState());
            // Round 0 presses cancel and round 1 presses OK; both must close the dialog and stop
            // the vibration.
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing() || vibrator.isVibrating());
            Intent next = shadowOf(app).getNextStartedActivity();
            // Cancel opens the edit screen for r0; OK starts nothing.
            if (i == 0) {
                assertEquals(AddAlarmActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("r0", next.getStringExtra("remindID"));
            } else {
                assertNull(next);
            }
        }
        // Without overlay permission no new dialog appears, so the latest dialog stays the earlier
        // one. The permission settings screen is started instead.
        ShadowSettings.setCanDrawOverlays(false);
        Dialog last = ShadowDialog.getLatestDialog();
        assertEquals(last, fire(new RemindBean(null, "r2", "x", "", "Float", "7时05分00秒", "", 0, false, true, false, 0)));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
    }

    /**
     * Recomputes the same arithmetic as TimeUtils.getSecondOfDay(Calendar) independently.
     */
    private static int secondOfDay() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
    }

    @Test // getDelayTime: a time later today counts down, an earlier one rolls to tomorrow, in both formats; getWeekDay text
    public void delayTimeAndWeekDay() {
        for (String fmt : new String[]{"%02d时%02d分%02d秒", "%d时%02d分%02d秒"}) {
            // 3725 s is 1 h 2 min 5 s. A time that far ahead counts down 1:2:5, and one that far
            // behind rolls to 86400 - 3725 = 82675, which is 22:57:55.
            for (int ahead : new int[]{3725, -3725}) {
                int now;
                String left;
                // Repeats if the second changed during the computation, so now matches the clock
                // that getDelayTime read.
                do {
                    now = secondOfDay();
                    // Adding 86400 and taking the modulo wraps targets across midnight.
                    int t = (now + ahead + 86400) % 86400;
                    DelayTimeBean d = TimeUtils.getDelayTime(String.format(fmt, t / 3600, t / 60 % 60, t % 60));
                    left = d.getHour() + ":" + d.getMin() + ":" + d.getSecond();
                } while (now != secondOfDay());
                assertEquals(ahead > 0 ? "1:2:5" : "22:57:55", left);
            }
        }
        String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        for (int i = 0; i < 7; i++) {
            assertEquals(week[i], TimeUtils.getWeekDay("" + i));
        }
        // All seven digits and an empty string both give the every-day text.
        assertEquals("每天", TimeUtils.getWeekDay("0123456"));
        assertEquals("每天", TimeUtils.getWeekDay(""));
        // Several listed days are joined by spaces in weekday order.
        assertEquals("周一 周二 周三 周四 周五", TimeUtils.getWeekDay("12345"));
    }
}
