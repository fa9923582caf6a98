/*
 * Launches MainActivity on a fresh app and reads the rows through the adapter's getView and the
 * beans through RemindBeanSqlUtil, so it checks both what is shown and what is stored, then
 * launches again to check the count.
 */
package com.zenmeza.ycworkalarm;

import android.widget.ListView;
import android.widget.TextView;

import com.zenmeza.ycworkalarm.Activity.MainActivity;
import com.zenmeza.ycworkalarm.Bean.RemindBean;
import com.zenmeza.ycworkalarm.Bean.RemindBeanSqlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The app starts and MainActivity opens with the two sample reminders, seeded once.
public class StartTest extends AppTest {

    @Test
    public void firstLaunchSeedsTheTwoSampleReminders() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.id_listview);
        assertEquals(2, list.getAdapter().getCount());
        String[][] expected = {{"上班打卡", "08时30分00秒"}, {"下班打卡", "18时00分00秒"}};
        for (int i = 0; i < 2; i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.id_name)).getText().toString());
            String detail = ((TextView) row.findViewById(R.id.id_detail)).getText().toString();
            // Only the ends of the detail text are fixed: the time leads, and the five weekday
            // names from Monday to Friday close it.
            assertTrue(detail, detail.startsWith(expected[i][1]) && detail.endsWith("周一 周二 周三 周四 周五"));
        }
        List<RemindBean> stored = RemindBeanSqlUtil.getInstance().searchAll();
        for (RemindBean bean : stored) {
            // Every seeded reminder must have its picture written to a file that exists.
            assertTrue(new File(bean.getImg()).isFile());
        }

        // A second launch in the same app must find the seeding done and add nothing.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(2, RemindBeanSqlUtil.getInstance().searchAll().size());
    }
}
