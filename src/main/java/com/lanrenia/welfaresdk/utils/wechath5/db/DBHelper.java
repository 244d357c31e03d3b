/*
 * Opens the SQLite file DB_NAME at schema version 1001 and creates the order table from
 * T_Order.CREATE only when the file is first made; onUpgrade is empty, so a version change alters
 * no tables.
 */
package com.lanrenia.welfaresdk.utils.wechath5.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "sdk7477.db";
    private static final int DB_VERSION = 1001;
    private final Context mContext;

    public DBHelper(Context ctx) {
        super(ctx, DB_NAME, null, DB_VERSION);
        mContext = ctx;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(T_Order.CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
