/*
 * Defines the SQLite file and its single role_info table, in which every column is text.
 * SQLiteOpenHelper runs onCreate the first time the file is opened, and runs onUpgrade when
 * DATABASE_VERSION is higher than the stored version. An upgrade drops the table and recreates it
 * empty. DatabaseManager reads and writes rows using the public column-name constants declared
 * here.
 */
package com.lanrenia.sdk.analy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "cps_role.db";
    /**
     * Raising this number triggers onUpgrade on the next open, which discards the stored role row.
     */
    private static final int DATABASE_VERSION = 2;
    public static final String TABLE_ROLE_INFO = "role_info";

    /**
     * SQL statements and Cursor lookups use these string values, so renaming a string changes the
     * schema while renaming the Java constant does not.
     */
    public static final String ID = "id";
    public static final String GID = "gid";
    public static final String UID = "uid";
    public static final String USERNAME = "username";
    public static final String SID = "sid";
    public static final String LEVEL = "level";
    public static final String TIME = "time";
    public static final String SNAME = "sName";
    public static final String SSTARTTIME = "sStartTime";

    public static final String ROLE = "role";//角色信息
    public static final String LEVEL_FLAG = "level_flag";//是否匹配上
    public static final String ROLENAME = "roleName"; //角色名称
    public static final String ROLEID = "roleId";//角色ID
    public static final String CREATEROLETIME = "createRoleTime";//游戏角色注册时间
    public static final String ROLELEVEL = "roleLevel";//角色等级
    public static final String ROLEPOWER = "rolePower";//角色战力
    public static final String ROLECLDAYS = "roleCumulativeLoginDays";//累计登录天数
    public static final String ROLELLOGINTIME = "roleLastLoginTime";//最后一次登录时间
    public static final String ROLEALRECHARGE = "roleAccumulatesRecharge";//角色累计充值金额
    public static final String ROLERECHARGEDAY = "roleRechargeDay";//	角色充值时间

    /**
     * There is no primary key or unique constraint; DatabaseManager keeps one row by always using
     * id "1". Columns are accessed by name, so a new column must be added here, in getRole and in
     * both writes.
     */
    private static final String CREATE_ROLE_INFO_SQL = "CREATE TABLE " +
            TABLE_ROLE_INFO + "("
            + ID + " text,"
            + GID + " text,"
            + UID + " text,"
            + USERNAME + " text,"
            + SID + " text,"
            + LEVEL + " text,"
            + TIME + " text,"
            + ROLE + " text,"
            + SNAME + " text,"
            + SSTARTTIME + " text,"
            + ROLENAME + " text,"
            + ROLEID + " text,"
            + CREATEROLETIME + " text,"
            + ROLELEVEL + " text,"
            + ROLEPOWER + " text,"
            + ROLECLDAYS + " text,"
            + ROLELLOGINTIME + " text,"
            + ROLEALRECHARGE + " text,"
            + ROLERECHARGEDAY + " text"
            + ");";


    /**
     * Uses the default database name and version, and passes a null factory so SQLite uses its
     * standard cursor.
     */
    public DBHelper(Context context) {
        this(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * A different name opens a separate database file, and a different version changes when
     * onUpgrade runs.
     */
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    /**
     * Runs once, only when the database file is first created, inside the helper's open
     * transaction.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建表
        db.execSQL(CREATE_ROLE_INFO_SQL);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls onUpgrade only for a higher version, so this branch holds
        // whenever the method runs. For example, going from version 1 to 2 drops and rebuilds the
        // table.
        if (newVersion > oldVersion) {
            // Nothing is migrated: getRole returns null until saveOrUpdate writes the row again.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROLE_INFO);
            onCreate(db);
        }
    }

}
