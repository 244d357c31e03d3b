/*
 * Shared string keys: IDENTIFY names the preferences file that SPUtil uses, and the others tag
 * Intent extras, display-board parameters and the messages SDKConfig broadcasts to all open
 * boards.
 */
package com.lanrenia.welfaresdk;

public interface Constant {
    /**
     * SPUtil reads this as its preferences file name, so changing it points every stored value at
     * a different file and earlier entries are no longer read.
     */
    String IDENTIFY = "7477SDK";
    String WEB_TITLE_ENABLE = "WEB_TITLE_ENABLE";
    String NUM = "NUM";
    String FLAG = "FLAG";
    String PAY_URL = "PAY_URL";
    String FROM = "FROM";
    String ID = "ID";
    String DATA = "DATA";
    String TIPS = "TIPS";
    String ORDERINFO = "ORDERINFO";
    String SELECT_TICKET = "SELECT_TICKET";
    String AREA_CODE = "AREA_CODE";
    String NAME = "NAME";
    String TYPE = "TYPE";
    String PAY_REFERER = "PAY_REFERER";
    String SMS_CODE = "sms_code";
    String PIC_VERIFY_RESULT = "PIC_CODE";
    String VERIFY_PAY_CODE = "VERIFY_PAY_CODE";
    String UPDATE_GAME_INFO = "UPDATA_GAME_INFO";
    String GAMEROLEINFO = "GAMEROLEINFO";
    String SERVICE_ID = "SERVICE_ID";
    String USER_INFO = "userInfo";
    String GAME_INFO_USER = "GAME_INFO_USER";

    String GAME_COIN = "GAME_COIN";

    String ADDICTION_STATUS = "addtiction_status";

    String IS_ADDICTION = "is_addtiction";

    String TX_HOME_HB = "TX_HOME_HB";

    String TX_MINE = "TX_MINE";
}
