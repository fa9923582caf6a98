/*
 * Singleton holding a SQLite helper for a tip database whose single table keys text content by a
 * unique tipID. initDbHelp only creates the helper; the database file and table are made on first
 * open.
 */
package com.zenmeza.ycworkalarm.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//提示数据库
public class TipBeanSqlUtil {
    private static TipBeanSqlUtil instance;
    private SQLiteOpenHelper mHelper;

    public static TipBeanSqlUtil getInstance() {
        if (instance == null)
            instance = new TipBeanSqlUtil();
        return instance;
    }

    public void initDbHelp(Context context) {
        mHelper = new SQLiteOpenHelper(context, "tip.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE tip (id INTEGER PRIMARY KEY AUTOINCREMENT, tipID TEXT UNIQUE, content TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}
