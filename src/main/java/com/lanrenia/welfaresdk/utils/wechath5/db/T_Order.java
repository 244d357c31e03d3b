/*
 * Holds the table name, its column names and the SQL that DBHelper runs to create the table, with
 * an auto-increment ID key that DBUtils never sets.
 */
package com.lanrenia.welfaresdk.utils.wechath5.db;

public class T_Order {
    public final static String TABLE = "T_ORDER";

    //创建表语句
    public final static String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + "ID INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "UID TEXT, "
            + "USERNAME TEXT, "
            + "ORDERID TEXT, "
            + "PAYMONEY TEXT, "
            + "TIMES INTEGER" + ")";

    // 表格每列的标题
    public final static String UID = "UID";
    public final static String USERNAME = "USERNAME";
    /**
     * Not declared unique; DBUtils finds orders by this column.
     */
    public final static String ORDERID = "ORDERID";
    public final static String PAYMONEY = "PAYMONEY";
    public final static String TIMES = "TIMES";
}
