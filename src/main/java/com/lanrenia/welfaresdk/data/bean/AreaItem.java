package com.lanrenia.welfaresdk.data.bean;

import com.lanrenia.welfaresdk.widget.listview.MultiItemType;

/**
 * One row of the phone area-code list (Send/getAreaCodeList): type 0 is a heading (title), type 1
 * an entry (name and code).
 */
public class AreaItem implements MultiItemType {

    /**
     * Only type has a setter. title, name and code stay null unless filled by reflection, such as
     * Gson by field name.
     */
    private int type;
    private String title;
    private String name;
    private String code;

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public void setItemType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
