/*
 * Integer codes for three callback outcomes: success 2000, failure 2001, cancel 2002.
 */
package com.lanrenia.welfaresdk.api.listener;

public class NotifierStatus {
    /**
     * 回调状态值
     * */
    public static final int SUCCESS = 2000;
    public static final int FAIL = 2001;
    public static final int CANCEL = 2002;

}
