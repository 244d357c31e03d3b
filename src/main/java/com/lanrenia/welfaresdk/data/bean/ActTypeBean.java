/*
 * Serializable bean holding an integer type code and its name.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class ActTypeBean implements Serializable {
    public int type;
    public String name;
}
