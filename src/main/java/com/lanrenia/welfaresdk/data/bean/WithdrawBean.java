/*
 * Holds one withdrawal option: an integer amount starting at zero, and a name.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class WithdrawBean implements Serializable {
    public int money = 0;
    public String name;
}
