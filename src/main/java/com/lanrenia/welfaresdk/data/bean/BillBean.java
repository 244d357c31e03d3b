/*
 * Groups a list of ConsumeBean records under one date string, which defaults to "0".
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;
import java.util.List;

public class BillBean implements Serializable {
    public String date = "0";
    public List<ConsumeBean> list;
}
