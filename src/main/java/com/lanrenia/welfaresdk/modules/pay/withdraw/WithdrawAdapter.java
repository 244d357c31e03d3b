/*
 * Turns withdrawal amounts into grid cells and tracks one selected position. convert writes each
 * item's name, hides item_tag, and gives the selected cell the primary colour and highlighted
 * background, while other cells get grey text and a rounded background. selected() moves the index
 * and redraws, so only one cell is highlighted at a time.
 */
package com.lanrenia.welfaresdk.modules.pay.withdraw;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.welfaresdk.data.bean.WithdrawBean;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.widget.listview.BaseListAdapter;
import com.lanrenia.welfaresdk.widget.listview.BaseListHolder;

import java.util.ArrayList;

public class WithdrawAdapter extends BaseListAdapter<WithdrawBean>{
    /**
     * Index into the data list, starting at 0, so the first amount is highlighted before any tap;
     * it is not checked against the list size.
     */
    private int select = 0;

    WithdrawAdapter(Context context, ArrayList<WithdrawBean> datas) {
        super(context, "sdk7477_item_withdraw_text", datas);
    }

    @Override
    protected void convert(BaseListHolder holder, WithdrawBean item) {
        holder.setText("item_text", item.name);
        holder.setViewVisibility("item_tag", View.INVISIBLE);
        TextView textView = (TextView) (holder.getView("item_text"));
        // Both branches set colour and background, so no cell keeps a highlight from an earlier
        // draw.
        if (select == holder.getPosition()){
            textView.setTextColor(context.getResources().getColor(RHelper.color("sdk7477_textColorPrimary")));
            textView.setBackground(context.getResources().getDrawable(RHelper.drawable("sdk7477_frame5_theme_hint_bg")));
        }else {
            textView.setTextColor(context.getResources().getColor(RHelper.color("sdk7477_color666")));
            textView.setBackground(context.getResources().getDrawable(RHelper.drawable("sdk7477_round_grad_5")));
        }
    }

    public int getSelect() {
        return select;
    }

    /**
     * Called from WithdrawDisplay's item click; notifyDataSetChanged reruns convert so the
     * highlight follows the new index.
     */
    void selected(int position) {
        select = position;
        notifyDataSetChanged();
    }
}
