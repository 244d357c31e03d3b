/*
 * Feeds area items to a two-type list: type 0 rows are section headings and type 1 rows are
 * selectable entries showing a name and code. The constructor maps each type to its layout,
 * convert renders a row by its item's type, and isEnabled stops headings from taking taps.
 */
package com.lanrenia.welfaresdk.modules.account.phone.areacode;

import android.content.Context;

import com.lanrenia.welfaresdk.data.bean.AreaItem;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.widget.listview.BaseListHolder;
import com.lanrenia.welfaresdk.widget.listview.BaseMultiTypeAdapter;

class AreaCodeAdapter extends BaseMultiTypeAdapter<AreaItem> {

    public AreaCodeAdapter(Context context) {
        super(context);
        addItemType(0, RHelper.layout("sdk7477_display_login_area_code_title"));
        addItemType(1, RHelper.layout("sdk7477_display_login_area_code_content"));
    }

    @Override
    protected void convert(BaseListHolder holder, AreaItem item) {
        // Only types 0 and 1 are rendered; any other type leaves the holder as it was.
        switch (item.getItemType()) {
            case 0:
                setTitleView(holder, item);
                break;

            case 1:
                setContentView(holder, item);
                break;
        }
    }

    private void setContentView(BaseListHolder holder, AreaItem item) {
        // The code follows the name inside full-width parentheses with a plus sign, e.g. code 44
        // gives "name（+44）".
        holder.setText("tv_area_content", item.getName() + "（+" + item.getCode() + "）");
        holder.getItemView().setEnabled(true);
    }

    private void setTitleView(BaseListHolder holder, AreaItem item) {
        holder.setText("tv_area_title", item.getTitle());
        // Disabling the heading's view matches isEnabled below, so headings neither look nor act
        // pressable.
        holder.getItemView().setEnabled(false);
    }

    /**
     * Only entries take a tap; a heading carries no code of its own.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 1;
    }
}
