/*
 * Creates the on-device database file login_info.db holding one login table, and exposes the table
 * name and column names that LoginInfoDao uses to build its SQL; the short constructor fixes the
 * schema version at 1.
 */
package com.lanrenia.welfaresdk.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginInfoHelper extends SQLiteOpenHelper {
    public static final String uid = "uid";
    public static final String username = "username";
    public static final String pwd = "pwd";
    public String dbName = "login_info";

    public LoginInfoHelper(Context context, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "login_info.db", factory, version);
    }

    public LoginInfoHelper(Context context) {
        super(context, "login_info.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uid, username and pwd follow _id in this order, which LoginInfoDao's positional insert
        // depends on.
        db.execSQL("create table " + dbName + "(_id integer primary key autoincrement,"
                + uid + " varchar(20),"
                + username + " varchar(20),"
                + pwd + " varchar(20)"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On a version change the rows are deleted but the table and its schema are kept as they
        // were.
        db.execSQL("delete from " + dbName);
    }
}
