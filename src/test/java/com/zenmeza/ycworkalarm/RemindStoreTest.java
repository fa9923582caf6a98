package com.zenmeza.ycworkalarm;

import com.zenmeza.ycworkalarm.Bean.RemindBean;
import com.zenmeza.ycworkalarm.Bean.RemindBeanSqlUtil;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

// The store's rules that adding, editing and switching reminders rest on.
public class RemindStoreTest extends AppTest {
    private final RemindBeanSqlUtil store = RemindBeanSqlUtil.getInstance();

    private static String ids(List<RemindBean> list) {
        StringBuilder sb = new StringBuilder();
        for (RemindBean b : list) sb.append(b.getRemindID());
        return sb.toString();
    }

    private void add(String id, String name, boolean isFloat, boolean enable) {
        store.add(new RemindBean(null, id, name, "", "Float", "8时00分00秒", "", 0, isFloat, enable, false, 0));
    }

    // a: plain and enabled; b: floated, off; c: floated and enabled
    @Before
    public void storeThree() {
        add("a", "一", false, true);
        add("b", "二", true, false);
        add("c", "三", true, true);
    }

    // add of a known remindID (an edit arrives with id null) replaces it; delByID removes only that one
    @Test
    public void addReplacesByRemindIdAndDelRemovesOnlyThatOne() {
        add("b", "改", true, false);
        assertEquals(3, store.searchAll().size());
        assertEquals("改", store.searchByID("b").getRemindName());
        assertNull(store.searchByID("x"));
        store.delByID("b");
        assertEquals("ac", ids(store.searchAll()));
    }

    // the alarm list keeps the enabled ones; the float list filters on the flag
    @Test
    public void searchesFilterOnEnableAndFloat() {
        assertEquals("ac", ids(store.searchAllAlarmList()));
        assertEquals("bc", ids(store.searchAllFloatList(true)));
        assertEquals("a", ids(store.searchAllFloatList(false)));
    }
}
