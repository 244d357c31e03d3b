/*
 * Serializable wrapper whose list holds ChildrenBean title and content pairs directly; the nested
 * KeFuListBean, which groups children under a title, is not used by list.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;
import java.util.List;

public class KeFuBean implements Serializable {
    public List<ChildrenBean> list;

    public static class KeFuListBean {
        public String title;
        public List<ChildrenBean> children;
    }

    public static class ChildrenBean {
        public String title;
        public String content;
    }
}
