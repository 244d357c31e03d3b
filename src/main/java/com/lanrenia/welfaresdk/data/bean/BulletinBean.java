package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

/**
 * A notice of operate/notice and operate/userNotice.
 */
public class BulletinBean implements Serializable {
    /**
     * Any field is null when the notice omits it.
     */
    public String title;
    public String content;
    public String url;
}
