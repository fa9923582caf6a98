/*
 * Stores reminders in one SQLite table and returns them as RemindBean lists. initDbHelp must run
 * before any other call, because every read and write goes through the helper it creates. Each
 * write then notifies the application object so it rechecks alarms and the floating list. All
 * reads share one query ordered by sortNum then id, and columns are mapped by their positions in
 * COLUMNS.
 */
package com.zenmeza.ycworkalarm.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenmeza.ycworkalarm.AD.MyApp;

import java.util.ArrayList;
import java.util.List;

//提醒数据库
public class RemindBeanSqlUtil {
    private static final String TABLE = "remind";
    /**
     * This order must match the index reads in search.
     */
    private static final String[] COLUMNS = {"id", "remindID", "remindName", "remindRepeat", "remindType", "remindTime",
            "img", "sortNum", "isFloat", "enable", "isVibrary", "voiceType"};
    private static RemindBeanSqlUtil instance;
    private SQLiteOpenHelper mHelper;

    public static RemindBeanSqlUtil getInstance() {
        if (instance == null)
            instance = new RemindBeanSqlUtil();
        return instance;
    }

    public void initDbHelp(Context context) {
        // Schema version 1; onUpgrade does nothing, so the table comes only from onCreate on a
        // fresh database.
        mHelper = new SQLiteOpenHelper(context, "remind.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // remindID is UNIQUE, which is what lets add replace by that key; booleans are
                // stored as INTEGER 1 or 0.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, remindID TEXT UNIQUE, remindName TEXT,"
                        + " remindRepeat TEXT, remindType TEXT, remindTime TEXT, img TEXT, sortNum INTEGER, isFloat INTEGER,"
                        + " enable INTEGER, isVibrary INTEGER, voiceType INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    //新增或按remindID替换
    public void add(RemindBean bean) {
        ContentValues values = new ContentValues();
        if (bean.getId() != null) {
            values.put("id", bean.getId());
        }
        values.put("remindID", bean.getRemindID());
        values.put("remindName", bean.getRemindName());
        values.put("remindRepeat", bean.getRemindRepeat());
        values.put("remindType", bean.getRemindType());
        values.put("remindTime", bean.getRemindTime());
        values.put("img", bean.getImg());
        values.put("sortNum", bean.getSortNum());
        values.put("isFloat", bean.getIsFloat());
        values.put("enable", bean.getEnable());
        values.put("isVibrary", bean.getIsVibrary());
        values.put("voiceType", bean.getVoiceType());
        // CONFLICT_REPLACE deletes any row that clashes on id or remindID, then inserts this one.
        // So re-adding an existing remindID with a null id gives the row a new autoincrement id.
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        changed();
    }

    public List<RemindBean> searchAll() {
        return search(null, null);
    }

    public List<RemindBean> searchAllAlarmList() {
        // Only enabled reminders; AlarmUtil's timer scans this list every second.
        return search("enable = 1", null);
    }

    public List<RemindBean> searchAllFloatList(boolean isFloat) {
        // Booleans are stored as 1 or 0, so the flag is compared as that text.
        return search("isFloat = ?", new String[]{isFloat ? "1" : "0"});
    }

    public RemindBean searchByID(String remindID) {
        // A null key returns null without querying.
        if (remindID == null)
            return null;
        List<RemindBean> list = search("remindID = ?", new String[]{remindID});
        // remindID is unique, so at most one row matches.
        return list.size() > 0 ? list.get(0) : null;
    }

    public void delByID(String remindID) {
        mHelper.getWritableDatabase().delete(TABLE, "remindID = ?", new String[]{remindID});
        changed();
    }

    //数据变化后刷新闹钟和悬浮窗
    private void changed() {
        MyApp.getInstance().checkAlarm();
        MyApp.getInstance().checkFloatList();
    }

    private List<RemindBean> search(String selection, String[] args) {
        List<RemindBean> list = new ArrayList<>();
        // Ordered by sortNum, then id, so equal sort numbers keep the order in which rows were
        // last inserted.
        Cursor c = mHelper.getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "sortNum, id");
        while (c.moveToNext()) {
            // Columns 8 to 10 come back as booleans by comparison with 1.
            list.add(new RemindBean(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getString(5), c.getString(6), c.getInt(7), c.getInt(8) == 1, c.getInt(9) == 1,
                    c.getInt(10) == 1, c.getInt(11)));
        }
        c.close();
        return list;
    }
}
