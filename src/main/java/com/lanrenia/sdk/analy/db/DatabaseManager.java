/*
 * Lazily created singleton that holds one writable SQLite connection and stores a single DbRole as
 * the role_info row whose id is "1". saveOrUpdate asks ifExists whether that row is present, then
 * calls updateData or insertData. getRole reads the row back into a DbRole column by column. Each
 * data method catches and prints its own exceptions, so a failure shows up only as a null role, a
 * false existence check or a skipped write. close releases the connection and the helper and
 * clears the singleton, so the next getInstance opens the database again.
 */
package com.lanrenia.sdk.analy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {

    /**
     * Set on the first getInstance call and reset to null by close.
     */
    private static DatabaseManager instance;
    private DBHelper dbHelper;
    private SQLiteDatabase sqLiteDatabase;

    /**
     * Opening with getWritableDatabase can create or upgrade the file through DBHelper, so the
     * first getInstance does disk work. Any open failure propagates out of getInstance.
     */
    private DatabaseManager(Context context) {
        dbHelper = new DBHelper(context);
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    /**
     * The context is used only when the instance is first created. Later calls ignore it, so null
     * is accepted once an instance exists.
     */
    public static final DatabaseManager getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new RuntimeException("Context is null.");
            }
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    /**
     * If the existence check throws, ifExists reports false and an insert is attempted.
     */
    public void saveOrUpdate(DbRole dbRole) {
        if (ifExists()) {
            updateData(dbRole);
        } else {
            insertData(dbRole);
        }
    }

    /**
     * Returns null when there is no row with id "1", when the connection is closed, or when the
     * query throws. If reading a column throws after the row is found, the exception is caught and
     * the DbRole is returned with only the fields set before that point.
     */
    public DbRole getRole() {
        DbRole dbRole = null;
        try {
            // After close() this field is null, so on a retained reference this call throws
            // NullPointerException, which the catch below absorbs.
            if (sqLiteDatabase.isOpen()) {
                Cursor cursor = sqLiteDatabase.query(DBHelper.TABLE_ROLE_INFO, null, "id=?", new String[]{"1"}, null, null, null);
                // The cursor starts before the first row, so moveToNext reads only the first
                // matching row.
                if (cursor.moveToNext()) {
                    dbRole = new DbRole();
                    dbRole.setGid(cursor.getString(cursor.getColumnIndex(DBHelper.GID)));
                    dbRole.setLevel(cursor.getString(cursor.getColumnIndex(DBHelper.LEVEL)));
                    dbRole.setRole(cursor.getString(cursor.getColumnIndex(DBHelper.ROLE)));
                    dbRole.setSid(cursor.getString(cursor.getColumnIndex(DBHelper.SID)));
                    dbRole.setTime(cursor.getString(cursor.getColumnIndex(DBHelper.TIME)));
                    dbRole.setUid(cursor.getString(cursor.getColumnIndex(DBHelper.UID)));
                    dbRole.setUsername(cursor.getString(cursor.getColumnIndex(DBHelper.USERNAME)));
                    dbRole.setsName(cursor.getString(cursor.getColumnIndex(DBHelper.SNAME)));
                    dbRole.setsStartTime(cursor.getString(cursor.getColumnIndex(DBHelper.SSTARTTIME)));
                    dbRole.setRoleName(cursor.getString(cursor.getColumnIndex(DBHelper.ROLENAME)));
                    dbRole.setRoleId(cursor.getString(cursor.getColumnIndex(DBHelper.ROLEID)));
                    dbRole.setCreateRoleTime(cursor.getString(cursor.getColumnIndex(DBHelper.CREATEROLETIME)));
                    dbRole.setRoleLevel(cursor.getString(cursor.getColumnIndex(DBHelper.ROLELEVEL)));
                    dbRole.setRolePower(cursor.getString(cursor.getColumnIndex(DBHelper.ROLEPOWER)));
                    dbRole.setRoleCumulativeLoginDays(cursor.getString(cursor.getColumnIndex(DBHelper.ROLECLDAYS)));
                    dbRole.setRoleLastLoginTime(cursor.getString(cursor.getColumnIndex(DBHelper.ROLELLOGINTIME)));
                    dbRole.setRoleAccumulatesRecharge(cursor.getString(cursor.getColumnIndex(DBHelper.ROLEALRECHARGE)));
                    dbRole.setRoleRechargeDay(cursor.getString(cursor.getColumnIndex(DBHelper.ROLERECHARGEDAY)));
                }
                cursor.close();
            } else {
                throw new RuntimeException("The DataBase has already closed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dbRole;
    }

    /**
     * A null getter value is stored as SQL NULL. insertOrThrow raises SQLException on failure, and
     * the catch only prints it.
     */
    private void insertData(DbRole dbRole) {
        try {
            if (sqLiteDatabase.isOpen()) {
                ContentValues values = new ContentValues();
                // The fixed id "1" is what getRole, ifExists and updateData look up.
                values.put(DBHelper.ID, "1");
                values.put(DBHelper.GID, dbRole.getGid());
                values.put(DBHelper.UID, dbRole.getUid());
                values.put(DBHelper.USERNAME, dbRole.getUsername());
                values.put(DBHelper.SID, dbRole.getSid());
                values.put(DBHelper.LEVEL, dbRole.getLevel());
                values.put(DBHelper.TIME, dbRole.getTime());
                values.put(DBHelper.ROLE, dbRole.getRole());
                values.put(DBHelper.SNAME, dbRole.getsName());
                values.put(DBHelper.SSTARTTIME, dbRole.getsStartTime());
                values.put(DBHelper.ROLENAME, dbRole.getRoleName());
                values.put(DBHelper.ROLEID, dbRole.getRoleId());
                values.put(DBHelper.CREATEROLETIME, dbRole.getCreateRoleTime());
                values.put(DBHelper.ROLELEVEL, dbRole.getRoleLevel());
                values.put(DBHelper.ROLEPOWER, dbRole.getRolePower());
                values.put(DBHelper.ROLECLDAYS, dbRole.getRoleCumulativeLoginDays());
                values.put(DBHelper.ROLELLOGINTIME, dbRole.getRoleLastLoginTime());
                values.put(DBHelper.ROLEALRECHARGE, dbRole.getRoleAccumulatesRecharge());
                values.put(DBHelper.ROLERECHARGEDAY, dbRole.getRoleRechargeDay());
                sqLiteDatabase.insertOrThrow(DBHelper.TABLE_ROLE_INFO, null, values);
            } else {
                throw new RuntimeException("The DataBase has already closed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites every column of the id "1" row. The affected-row count is ignored, so when no row
     * matches, nothing is written and nothing is reported.
     */
    private void updateData(DbRole dbRole) {
        try {
            if (sqLiteDatabase.isOpen()) {
                ContentValues values = new ContentValues();
                // Writing the id back keeps it "1", so getRole and ifExists still find the row.
                values.put(DBHelper.ID, "1");
                values.put(DBHelper.GID, dbRole.getGid());
                values.put(DBHelper.UID, dbRole.getUid());
                values.put(DBHelper.USERNAME, dbRole.getUsername());
                values.put(DBHelper.SID, dbRole.getSid());
                values.put(DBHelper.LEVEL, dbRole.getLevel());
                values.put(DBHelper.TIME, dbRole.getTime());
                values.put(DBHelper.ROLE, dbRole.getRole());
                values.put(DBHelper.SNAME, dbRole.getsName());
                values.put(DBHelper.SSTARTTIME, dbRole.getsStartTime());
                values.put(DBHelper.ROLENAME, dbRole.getRoleName());
                values.put(DBHelper.ROLEID, dbRole.getRoleId());
                values.put(DBHelper.CREATEROLETIME, dbRole.getCreateRoleTime());
                values.put(DBHelper.ROLELEVEL, dbRole.getRoleLevel());
                values.put(DBHelper.ROLEPOWER, dbRole.getRolePower());
                values.put(DBHelper.ROLECLDAYS, dbRole.getRoleCumulativeLoginDays());
                values.put(DBHelper.ROLELLOGINTIME, dbRole.getRoleLastLoginTime());
                values.put(DBHelper.ROLEALRECHARGE, dbRole.getRoleAccumulatesRecharge());
                values.put(DBHelper.ROLERECHARGEDAY, dbRole.getRoleRechargeDay());
                sqLiteDatabase.update(DBHelper.TABLE_ROLE_INFO, values, "id=?", new String[]{"1"});
            } else {
                throw new RuntimeException("The DataBase has already closed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when at least one row has id "1"; the loop marks a match on any row it sees.
     */
    private boolean ifExists() {
        boolean flag = false;
        try {
            if (sqLiteDatabase.isOpen()) {
                Cursor cursor = sqLiteDatabase.query(DBHelper.TABLE_ROLE_INFO, null, "id=?", new String[]{"1"}, null, null, null);
                while (cursor.moveToNext()) {
                    flag = true;
                }
                cursor.close();
            } else {
                throw new RuntimeException("The DataBase has already closed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Closes the connection before the helper and then clears the singleton. Any reference to this
     * object that is kept afterwards holds null fields.
     */
    public void close() {
        if (sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
            sqLiteDatabase = null;
        }
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
        if (instance != null) {
            instance = null;
        }
    }
}
