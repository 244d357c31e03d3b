/*
 * Stores and reads login records (uid, username, pwd) in a local SQLite table whose table and
 * column names come from LoginInfoHelper. Each method gets a database handle from the helper, runs
 * one statement or query, and closes the handle again, so the shared db field only carries the
 * handle of the current call. insert works as an upsert: it looks the uid up through findToId
 * first and, when a row exists, delegates to update instead of adding a second row. Rows are
 * always matched by the uid column, never by the autoincrement _id key.
 */
package com.lanrenia.welfaresdk.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrenia.welfaresdk.data.bean.LoginBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息dao层
 */

public class LoginInfoDao {
    /**
     * Reassigned at the start of each method and closed at its end, so it is only meaningful
     * within a single call.
     */
    private SQLiteDatabase db;
    private LoginInfoHelper helper;

    public LoginInfoDao(Context con) {
        helper = new LoginInfoHelper(con);
        // Opening the database here also runs LoginInfoHelper.onCreate on first use, so the table
        // exists before any other method runs.
        db = helper.getWritableDatabase();
    }

    public void insert(LoginBean bean) {
        // findToId opens and closes its own handle, which is why the else branch fetches the
        // handle again before writing.
        LoginBean info = findToId(bean.uid);
        if (info != null) {
            update(bean.uid, bean);
        } else {
            db = helper.getWritableDatabase();
            // The leading null lets SQLite assign the autoincrement _id; the three placeholders
            // fill uid, username and pwd in the table's column order.
            db.execSQL("insert into " + helper.dbName + " values(null,?,?,?)",
                    new Object[]{
                            bean.uid, bean.username, bean.pwd
                    });
            db.close();
        }
    }

    public void deleteFromId(String id) {
        db = helper.getWritableDatabase();
        db.execSQL("delete from " + helper.dbName + " where uid=?", new Object[]{id});
        db.close();
    }

    public void deleteAll() {
        db = helper.getWritableDatabase();
        db.execSQL("delete from " + helper.dbName);
        db.close();
    }

    /**
     * key must be a column name such as LoginInfoHelper.username; every row with the given uid is
     * changed, and no matching row simply changes nothing.
     */
    public void updateForKey(String id, String key, String value) {
        db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(key, value);
        String whereClause = LoginInfoHelper.uid + "=?";
        String[] whereArgs = {String.valueOf(id)};
        db.update(helper.dbName, values, whereClause, whereArgs);
        db.close();
    }

    /**
     * key and value are parallel arrays; value must be at least as long as key or the loop throws,
     * and a repeated key keeps its later value.
     */
    public void updateForKeys(String id, String[] key, String[] value) {
        db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        for (int i = 0; i < key.length; i++) {
            values.put(key[i], value[i]);
        }
        String whereClause = LoginInfoHelper.uid + "=?";
        String[] whereArgs = {String.valueOf(id)};
        db.update(helper.dbName, values, whereClause, whereArgs);
        db.close();
    }

    /**
     * id selects the rows to change while bean.uid is written into the uid column, so this can
     * also move a record to a new uid.
     */
    public void update(String id, LoginBean bean) {
        db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LoginInfoHelper.uid, bean.uid);
        values.put(LoginInfoHelper.username, bean.username);
        values.put(LoginInfoHelper.pwd, bean.pwd);

        String whereClause = LoginInfoHelper.uid + "=?";
        String[] whereArgs = {String.valueOf(id)};
        db.update(helper.dbName, values, whereClause, whereArgs);

        db.close();
    }

    /**
     * Returns null when no row has this uid; when several rows match, only the first one read is
     * used.
     */
    public LoginBean findToId(String id) {
        LoginBean bean = null;
        db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + helper.dbName + " where uid=?", new String[]{id});
        if (cursor.moveToNext()) {
            bean = new LoginBean();
            bean.uid = (cursor.getString(cursor.getColumnIndex(LoginInfoHelper.uid)));
            bean.username = (cursor.getString(cursor.getColumnIndex(LoginInfoHelper.username)));
            bean.pwd = (cursor.getString(cursor.getColumnIndex(LoginInfoHelper.pwd)));
        }
        cursor.close();
        db.close();
        return bean;
    }

    /**
     * Reads every row and returns an empty list, never null, when the table is empty.
     */
    public List<LoginBean> queryAllPersonData() {
        db = helper.getWritableDatabase();
        Cursor cursor = db.query(helper.dbName, null, null, null, null, null, null, null);
        List<LoginBean> persons = new ArrayList<>();
        // moveToFirst is called only when rows exist, and the loop then advances exactly getCount
        // times.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String id = cursor.getString(cursor.getColumnIndex(LoginInfoHelper.uid));
                String name = cursor.getString(cursor.getColumnIndex(LoginInfoHelper.username));
                String pwd = cursor.getString(cursor.getColumnIndex(LoginInfoHelper.pwd));
                LoginBean person = new LoginBean();
                person.username = (name);
                person.uid = (id);
                person.pwd = (pwd);
                persons.add(person);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return persons;
    }
}
