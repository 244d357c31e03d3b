/*
 * Keeps one process-wide instance that holds a single writable handle to the order database,
 * opened when the instance is built, and maps rows of T_Order to and from PayH5OrderBean.
 * getInstance(Context) must run before the no-argument getInstance, which otherwise returns null.
 * insertOrder looks the order id up first and then either calls updateOrder or inserts a row, so
 * ORDERID acts as the upsert key even though the table does not enforce it. Each method catches
 * and prints its own exceptions, so a failure shows up as a partial or empty list or as a silent
 * no-op.
 */
package com.lanrenia.welfaresdk.utils.wechath5.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrenia.welfaresdk.data.bean.PayH5OrderBean;

import java.util.ArrayList;
import java.util.List;

public class DBUtils {
    public static final String TAG = "DBUtils";
    private DBHelper dbHelper;
    /**
     * Opened once in the constructor and shared by every read and write below.
     */
    private SQLiteDatabase writableDB;
    private Context mContext;
    private static DBUtils mInstance;

    private DBUtils(Context context) {
        mContext = context;
        dbHelper = new DBHelper(mContext);
        writableDB = dbHelper.getWritableDatabase();
    }

    /**
     * 单例
     */
    public static DBUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DBUtils.class) {
                // The second check under the lock stops two threads that both saw null from
                // building two instances; a context passed after the first call is ignored.
                if (mInstance == null) {
                    mInstance = new DBUtils(context);
                }
            }
        }
        return mInstance;
    }

    public static DBUtils getInstance() {
        return mInstance;
    }

    /**
     * 查询所有订单数据
     */
    public List<PayH5OrderBean> getData() {
        List<PayH5OrderBean> dataList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // All-null arguments select every column of every row, with no ORDER BY.
            cursor = writableDB.query(T_Order.TABLE, null, null, null, null, null, null);
            if (cursor != null) {
                // On an empty table moveToFirst leaves the cursor after the last row, so the loop
                // is skipped and an empty list is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String uid = cursor.getString(cursor.getColumnIndex(T_Order.UID));
                    String username = cursor.getString(cursor.getColumnIndex(T_Order.USERNAME));
                    String orderId = cursor.getString(cursor.getColumnIndex(T_Order.ORDERID));
                    String payMoney = cursor.getString(cursor.getColumnIndex(T_Order.PAYMONEY));
                    int times = cursor.getInt(cursor.getColumnIndex(T_Order.TIMES));

                    PayH5OrderBean bean = new PayH5OrderBean();
                    bean.setUid(uid);
                    bean.setUsername(username);
                    bean.setOrderId(orderId);
                    bean.setPayMoney(payMoney);
                    bean.setTimes(times);

                    dataList.add(bean);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Rows added before the failure stay in the returned list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataList;
    }

    /**
     * 插入数据
     */
    public void insertOrder(PayH5OrderBean orderBean) {
        if (orderBean == null) {
            return;
        }

        StringBuffer sb = new StringBuffer();
        Cursor cursor = null;
        try {
            sb.append("SELECT * from ").append(T_Order.TABLE);
            // The rawQuery below uses String.valueOf, which turns a null order id into the text
            // "null" rather than a null bind argument.
            sb.append(" WHERE " + T_Order.ORDERID + " = ?");
            //判断该订单是否存在
            cursor = writableDB.rawQuery(sb.toString(), new String[]{String.valueOf(orderBean.getOrderId())});
            // Any number of matching rows leads to updateOrder, which rewrites all of them.
            if (cursor != null && cursor.getCount() > 0) {
                //数据库下有对应订单，更新该订单
                updateOrder(orderBean);
            } else {
                //数据库下没有对应订单，插入新的订单
                ContentValues values = new ContentValues();
                values.put(T_Order.UID, orderBean.getUid());
                values.put(T_Order.USERNAME, orderBean.getUsername());
                values.put(T_Order.ORDERID, orderBean.getOrderId());
                values.put(T_Order.PAYMONEY, orderBean.getPayMoney());
                values.put(T_Order.TIMES, orderBean.getTimes());

                writableDB.insert(T_Order.TABLE, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 更新数据
     */
    public void updateOrder(PayH5OrderBean bean) {
        try {
            ContentValues values = new ContentValues();
            values.put(T_Order.UID, bean.getUid());
            values.put(T_Order.USERNAME, bean.getUsername());
            values.put(T_Order.ORDERID, bean.getOrderId());
            values.put(T_Order.PAYMONEY, bean.getPayMoney());
            values.put(T_Order.TIMES, bean.getTimes());

            String[] params = new String[]{
                    bean.getOrderId(),
            };
            // Every column, ORDERID included, is overwritten in all rows whose ORDERID equals the
            // bean's; a null bean throws inside the try and is only printed.
            writableDB.update(T_Order.TABLE, values, T_Order.ORDERID + "=?", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除数据
     */
    public void deleteOrder(PayH5OrderBean bean) {
        try {
            String[] params = new String[]{
                    bean.getOrderId(),
            };
            // Removes every row with this order id; a null bean is caught the same way as in
            // updateOrder.
            writableDB.delete(T_Order.TABLE, T_Order.ORDERID + "=?", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        // mInstance stays set, so later getInstance calls return this same object.
        writableDB.close();
    }
}
