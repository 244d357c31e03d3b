/*
 * Shows the area-code list fetched from the server, filters it as the user types, and hands the
 * chosen code back to the login board. onCreate wires the search box, adapter and tap handler,
 * then starts the fetch. getData keeps the full result in list, so search can rebuild filtered
 * views from it without fetching again. A tap sends the code to LoginDisplay under "AREA_CODE" and
 * closes the AreaCodeDisplay board by its class-name tag.
 */
package com.lanrenia.welfaresdk.modules.account.phone.areacode;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.AreaItem;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.modules.account.login.LoginDisplay;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.widget.listview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class AreaCodeView extends BaseView implements LoadMoreListView.LoadMoreListener {
    private LoadMoreListView lvContainer;
    private EditText etKey;

    private AreaCodeAdapter adapter;
    /**
     * Unfiltered copy of the last successful fetch; search always filters from this, and it stays
     * empty until a fetch succeeds.
     */
    private List<AreaItem> list = new ArrayList<>();

    public AreaCodeView(Activity context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_login_area_code");
    }

    @Override
    public void onCreate() {
        lvContainer = (LoadMoreListView) getView("lv_container");
        etKey = (EditText) getView("et_key");
        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke filters again from the full list.
                search(s.toString());
            }
        });

        adapter = new AreaCodeAdapter(context);
        lvContainer.setLoadMoreListener(this);
        lvContainer.setAdapter(adapter);
        lvContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The null check skips positions with no backing item; headings are already kept
                // out by the adapter's isEnabled.
                if (parent.getItemAtPosition(position) != null) {
                    DisplayBoardManager.getInstance().sendMsg(LoginDisplay.TAG, "AREA_CODE", ((AreaItem) parent.getItemAtPosition(position)).getCode());
                    DisplayBoardManager.getInstance().closeDisplayBoard(AreaCodeDisplay.class.getName());
                }
            }
        });

        getData();
    }

    private void search(String searchKey) {
        if (TextUtils.isEmpty(searchKey)) {
            adapter.setData(list);
        } else {
            List<AreaItem> tempList = new ArrayList<>();
            for (AreaItem item : list) {
                // Case-sensitive substring match on either field, e.g. key "8" keeps both code 86
                // and code 852.
                if (item.getCode().contains(searchKey) || item.getName().contains(searchKey)) {
                    tempList.add(item);
                }
            }

            adapter.setData(tempList);
        }
    }

    @Override
    public void onLoadMore() {
        // The whole list comes from one request, so there is nothing more to page in and the
        // loader is just marked done.
        lvContainer.loadComplete();
    }

    public void getData() {
        HttpController.getInstance().areaCodeList(new HttpUtil.HttpCall<List<AreaItem>>() {
            @Override
            public void onSuccess(int code, List<AreaItem> items) {
                // The adapter shows the server list itself while list holds a separate copy; text
                // typed before this arrives is not applied again.
                adapter.setData(items);
                list.clear();
                list.addAll(items);
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }
}
