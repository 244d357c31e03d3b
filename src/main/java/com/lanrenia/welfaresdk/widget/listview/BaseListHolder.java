/*
 * Row holder that attaches itself as its root view's tag and caches child views by resource id, so
 * repeated lookups by the same name run findViewById once per row. The setters cast the found view
 * to ImageView or TextView as needed.
 */
package com.lanrenia.welfaresdk.widget.listview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.welfaresdk.helper.RHelper;

import java.util.HashMap;
import java.util.Map;

public class BaseListHolder {

    private View mRootView;
    private Map<Integer, View> views = new HashMap<>();
    private int position;

    public void setImageRes(String viewName, String imgName) {
        ((ImageView) getView(viewName)).setImageResource(RHelper.drawable(imgName));
    }

    public void setText(String viewName, String text) {
        ((TextView) getView(viewName)).setText(text);
    }

    public void setTextColor(String viewName, int color) {
        ((TextView) getView(viewName)).setTextColor(color);
    }

    public void setViewVisibility(String viewName, int visibility) {
        getView(viewName).setVisibility(visibility);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public BaseListHolder(View view) {
        mRootView = view;
        // The adapters read this tag back from recycled rows instead of building a new holder.
        mRootView.setTag(this);
    }

    public View getItemView() {
        return mRootView;
    }

    public View getView(String viewName) {
        int id = RHelper.id(viewName);
        // A null findViewById result is not cached, so a missing view is searched for again on
        // every call.
        if (views.get(id) == null) {
            View itemView = mRootView.findViewById(id);
            views.put(id, itemView);
            return itemView;
        }
        return views.get(id);
    }
}
