/*
 * Serializable notice content: title, content, color, back_img and download_url.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class PublishBean implements Serializable {
    public String title;
    public String content;
    public String color;
    public String back_img;
    public String download_url;// 跳转下载地址
}
