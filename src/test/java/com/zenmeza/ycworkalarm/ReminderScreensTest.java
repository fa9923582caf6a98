/*
 * Exercises the reminder screens end to end under Robolectric: MainActivity is built fresh before
 * each test, a click on it queues an AddAlarmActivity intent, and open builds the editor from that
 * very intent. After the editor saves, pausing and resuming MainActivity makes its list reload,
 * and the RemindBeanSqlUtil singleton is read to check what was stored. Every started intent lands
 * in one queue, so the helpers must take them in the order they were started: for a picture, the
 * permission screen, the system permission request, ChoseActivity, then its GET_CONTENT picker.
 * The tests expect the store to begin with the two seeded reminders.
 */
package com.zenmeza.ycworkalarm;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.youyi.yychosesdk.SDK.ChoseActivity;
import com.youyi.yypermissionlibrary.SDK.PerActivity;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.zenmeza.ycworkalarm.Activity.AddAlarmActivity;
import com.zenmeza.ycworkalarm.Activity.MainActivity;
import com.zenmeza.ycworkalarm.Alarm.AlarmUtil;
import com.zenmeza.ycworkalarm.Bean.RemindBean;
import com.zenmeza.ycworkalarm.Bean.RemindBeanSqlUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Add, edit, delete, switch and picture, reached from MainActivity's list.
public class ReminderScreensTest extends AppTest {
    /**
     * Rebuilt for each test by openMain; setup() takes MainActivity through create, start and
     * resume, so its views exist before a test clicks anything.
     */
    private ActivityController<MainActivity> main;
    /**
     * The same singleton the app writes to; tests read it to check what a screen stored and write
     * to it directly to set up counts, as in the VIP case.
     */
    private final RemindBeanSqlUtil store = RemindBeanSqlUtil.getInstance();

    @Before
    public void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private ListView list() {
        return main.get().findViewById(R.id.id_listview);
    }

    /**
     * Asks the adapter for a fresh row view rather than the one on screen; clicking its buttons
     * runs whatever listeners getView attached to it.
     */
    private View row(int i) {
        return list().getAdapter().getView(i, null, list());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    // the next started activity: one queue for all activities
    private Intent next() {
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private Intent started(Class<?> c) {
        Intent i = next();
        // Fails with a NullPointerException when nothing was started, since getComponent is then
        // read on a null intent.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    // clicks v on MainActivity and opens the editor it starts
    private AddAlarmActivity open(View v) {
        v.performClick();
        // The editor is built from the exact intent MainActivity queued, so whatever that intent
        // carries reaches it as the app sent it.
        return Robolectric.buildActivity(AddAlarmActivity.class, started(AddAlarmActivity.class)).setup().get();
    }

    private static void click(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    /**
     * Clicks the title bar's third child, index 2, which acts as save; index 1 holds the title
     * text checked in the edit test.
     */
    private static void save(Activity editor) {
        ((ViewGroup) editor.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
    }

    // Every choice of the editor is stored and the list shows the new row.
    @Test
    public void addStoresTheChoicesAndTheListShowsIt() {
        AddAlarmActivity e = open(main.get().findViewById(R.id.bt_add_remind));
        ((MyEditView) e.findViewById(R.id.id_edit_name)).setText("开会");
        // Opens the time dialog, whose content view holds two NumberPickers: the first takes the
        // hour and the second the minute, as the expected 7时05分00秒 shows.
        click(e, R.id.id_edit_time);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup cols = (ViewGroup) shadowOf(picker).getView();
        ((NumberPicker) cols.getChildAt(0)).setValue(7);
        ((NumberPicker) cols.getChildAt(1)).setValue(5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the button click queued before the next steps read
        // the editor.
        shadowOf(Looper.getMainLooper()).idle();
        // Each click toggles a box. The expected repeat 0246 means days 1, 3 and 5 end unticked
        // and the rest ticked, so a new reminder starts with all seven days ticked; the digits
        // follow the box order cb_7, then cb_1 to cb_6, used in the edit test.
        click(e, R.id.cb_1, R.id.cb_3, R.id.cb_5, R.id.alarm_type_full, R.id.id_checkbox_vibrate);
        // ShadowMediaPlayer throws on a data source it has no MediaInfo for, so the ring2 resource
        // URI is registered before the preview button plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.ring2),
                new ShadowMediaPlayer.MediaInfo());
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // A one-element array lets the lambda hand out the shadow of the player that the ring
        // button creates.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = shadow);
        click(e, R.id.bt_ring_2);
        assertEquals(R.raw.ring2, player[0].getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        save(e);
        // The list is expected to reload on resume; the new reminder lands at index 2, after the
        // two seeded ones.
        main.pause().resume();
        assertEquals(3, list().getCount());
        assertEquals("开会", text(row(2), R.id.id_name));
        assertEquals("7时05分00秒   周日 周二 周四 周六", text(row(2), R.id.id_detail));
        RemindBean b = store.searchAll().get(2);
        // Packs repeat days, type, voice, vibrate and enable into one string; voice 2 matches the
        // bt_ring_2 choice and Full matches the alarm_type_full click.
        assertEquals("0246|Full|2|true|true", b.getRemindRepeat() + "|" + b.getRemindType() + "|"
                + b.getVoiceType() + "|" + b.getIsVibrary() + "|" + b.getEnable());
    }

    // Refusals: an empty name stores nothing; a sixth reminder needs VIP.
    @Test
    public void addRefusesAnEmptyNameAndASixthWithoutVip() {
        AddAlarmActivity e = open(main.get().findViewById(R.id.bt_add_remind));
        // Saving with the name left empty must show the toast and keep the editor open, leaving
        // the two seeded reminders as the only stored ones.
        save(e);
        assertEquals("请输入名称！", ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());
        assertEquals(2, store.searchAll().size());

        // Three direct inserts bring the store to five, the most a user without VIP may have, so
        // the next add is refused.
        for (int i = 0; i < 3; i++)
            store.add(new RemindBean(null, "x" + i, "x", "", "Float", "8时00分00秒", "", i, false, false, false, 0));
        View add = main.get().findViewById(R.id.bt_add_remind);
        add.performClick();
        // No editor intent is queued; the support-library AlertDialog below carries the refusal
        // instead.
        assertNull(next());
        android.support.v7.app.AlertDialog vip = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("普通用户最多只能添加5个提醒哦！", text(vip.getWindow().getDecorView(), android.R.id.message));

        // Setting the vip flag in the YYPaySDK preferences lifts the limit; commit writes it
        // before the next click reads it.
        app.getSharedPreferences("YYPaySDK", 0).edit().putBoolean("vip", true).commit();
        add.performClick();
        started(AddAlarmActivity.class);
    }

    // The edit button loads the reminder; saving replaces it under the same remindID.
    @Test
    public void editLoadsTheReminderAndSavingReplacesIt() {
        RemindBean seed = store.searchAll().get(1);
        // Opens the editor through the row's edit button; the editor must then show its edit
        // title, a visible delete button and the stored values.
        AddAlarmActivity e = open(row(1).findViewById(R.id.bt_edit));
        assertEquals("编辑提醒", ((TextView) ((ViewGroup) e.findViewById(R.id.id_title_bar)).getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, e.findViewById(R.id.bt_del).getVisibility());
        assertEquals("下班打卡", ((MyEditView) e.findViewById(R.id.id_edit_name)).getText());
        assertEquals("18时00分00秒", text(e.getWindow().getDecorView(), R.id.id_edit_time));
        // Read in this order the boxes give one digit per day, Sunday first, so the seeded
        // Monday-to-Friday reminder reads 0111110.
        int[] boxes = {R.id.cb_7, R.id.cb_1, R.id.cb_2, R.id.cb_3, R.id.cb_4, R.id.cb_5, R.id.cb_6};
        StringBuilder ticked = new StringBuilder();
        for (int id : boxes) ticked.append(((CompoundButton) e.findViewById(id)).isChecked() ? "1" : "0");
        assertEquals("0111110", ticked.toString());
        for (int id : new int[]{R.id.alarm_type_float, R.id.bt_ring_1, R.id.id_checkbox_vibrate})
            assertTrue(((CompoundButton) e.findViewById(id)).isChecked());

        ((MyEditView) e.findViewById(R.id.id_edit_name)).setText("晚会");
        save(e);
        main.pause().resume();
        // Still two rows, so saving an edit replaces the reminder instead of adding one, and
        // searchByID finds the new name under the old remindID.
        assertEquals(2, list().getCount());
        assertEquals("晚会", store.searchByID(seed.getRemindID()).getRemindName());
    }

    // A row tap opens the editor on that reminder; delete removes it from store and list.
    @Test
    public void deleteRemovesTheReminder() {
        String id = store.searchAll().get(0).getRemindID();
        // Tapping the row itself, not its edit button, also opens the editor on that reminder.
        AddAlarmActivity e = open(row(0));
        // Delete finishes the editor at once and removes the stored reminder without any save
        // click.
        click(e, R.id.bt_del);
        assertTrue(e.isFinishing());
        assertNull(store.searchByID(id));
        main.pause().resume();
        // The second seeded reminder moves up to index 0.
        assertEquals(1, list().getCount());
        assertEquals("下班打卡", text(row(0), R.id.id_name));
    }

    // A row's switch stores enable; the alarm timer runs while any reminder is enabled.
    @Test
    public void rowSwitchStoresEnableAndTheAlarmTimerFollows() {
        View first = row(0).findViewById(R.id.id_switch), second = row(1).findViewById(R.id.id_switch);
        // mTimer is read by reflection; null here means no timer runs while both seeded reminders
        // are off, which the toggles below assume.
        assertNull(ReflectionHelpers.getStaticField(AlarmUtil.class, "mTimer"));
        first.performClick();
        second.performClick();
        // The clicks turn the first on, the second on, then the first off, leaving only the second
        // enabled, and that alone must keep the timer alive.
        first.performClick();
        assertFalse(store.searchAll().get(0).getEnable());
        assertTrue(store.searchAll().get(1).getEnable());
        assertNotNull(ReflectionHelpers.getStaticField(AlarmUtil.class, "mTimer"));
        // Turning off the last enabled reminder must clear the timer back to null.
        second.performClick();
        assertNull(ReflectionHelpers.getStaticField(AlarmUtil.class, "mTimer"));
    }

    /**
     * Draws a red w×h image with a blue band over the middle half of the columns, x from w/4 up to
     * 3w/4. For 40×20 that is columns 10 to 29, exactly the 20×20 square a centred crop keeps,
     * while a crop off centre would take in red at one edge.
     */
    private File png(int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        for (int x = w / 4; x < w * 3 / 4; x++) for (int y = 0; y < h; y++) b.setPixel(x, y, Color.BLUE);
        // Written under the app's cache dir as a PNG so the picker result can hand it over as a
        // file URI.
        File f = File.createTempFile("pick", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    // answers the editor's permission request
    private void permit(boolean granted) {
        // Builds the permission screen from its intent; creating it asks the system for the
        // permissions listed in its permissions extra.
        Intent ask = started(PerActivity.class);
        PerActivity per = Robolectric.buildActivity(PerActivity.class, ask).setup().get();
        String[] perms = ask.getStringArrayExtra("permissions");
        int[] results = new int[perms.length]; // 0: granted
        if (!granted) java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // Dropping the request intent from the queue leaves the editor's next step as the next
        // started activity a test reads.
        next(); // the system's request
        // Answers with request code 1, the code PerActivity passes to requestPermissions.
        per.onRequestPermissionsResult(1, perms, results);
    }

    // answers the system picker opened from the editor
    private void pick(int resultCode, Intent data) {
        ChoseActivity chose = Robolectric.buildActivity(ChoseActivity.class, started(ChoseActivity.class)).setup().get();
        // next() here takes the GET_CONTENT intent ChoseActivity started in onCreate, and
        // receiveResult feeds resultCode and data back to it as the answer to that request.
        shadowOf(chose).receiveResult(next(), resultCode, data);
    }

    // Permission, picker, centred square crop, saved PNG shown and stored with the reminder.
    @Test
    public void pictureIsCroppedSavedShownAndStored() throws Exception {
        String id = store.searchAll().get(0).getRemindID();
        AddAlarmActivity e = open(row(0));
        click(e, R.id.id_edit_img);
        permit(true);
        // The 40×20 image is cropped to its centred 20×20 square, which is all blue.
        pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(40, 20))));
        save(e);
        String path = store.searchByID(id).getImg();
        // The stored path points to the saved PNG; pixel (0, 10) on its left edge is blue only if
        // the crop began at column 10.
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals("20x20", saved.getWidth() + "x" + saved.getHeight());
        assertEquals(Color.BLUE, saved.getPixel(0, 10));
        int shown = 0; // Glide loads off the main thread
        // Polls up to 40 times, 50 ms apart, about two seconds in all, idling the main looper each
        // time so the loaded bitmap can reach the ImageView; the loop stops as soon as pixel (1,
        // 1) reads blue.
        for (int i = 0; i < 40 && shown != Color.BLUE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Drawable d = ((ImageView) e.findViewById(R.id.id_edit_img)).getDrawable();
            if (d instanceof BitmapDrawable) shown = ((BitmapDrawable) d).getBitmap().getPixel(1, 1);
        }
        assertEquals(Color.BLUE, shown);
    }

    // A refused permission or a cancelled pick keeps the old picture.
    @Test
    public void refusedPermissionOrCancelledPickKeepsThePicture() {
        RemindBean seed = store.searchAll().get(0);
        AddAlarmActivity e = open(row(0));
        click(e, R.id.id_edit_img);
        permit(false);
        // After a refusal no picker is started.
        assertNull(next());
        // With the permissions granted at app level, the second click is expected to go straight
        // to ChoseActivity without a permission screen, since pick reads ChoseActivity as the next
        // started activity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(e, R.id.id_edit_img);
        pick(Activity.RESULT_CANCELED, null);
        save(e);
        // Neither path changed the picture, so saving keeps the seeded img value.
        assertEquals(seed.getImg(), store.searchByID(seed.getRemindID()).getImg());
    }
}
