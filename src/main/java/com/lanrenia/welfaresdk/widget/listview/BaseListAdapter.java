/*
 * Single-layout list adapter. Subclasses fill each row in convert, and this class counts and
 * returns items from an optional ArrayList. It inflates the layout resolved from viewId only when
 * the ListView offers no recycled view. Otherwise it reuses the BaseListHolder stored as that
 * view's tag, so each row's child lookups stay cached.
 */
package com.lanrenia.welfaresdk.widget.listview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanrenia.welfaresdk.helper.RHelper;

import java.util.ArrayList;

public abstract class BaseListAdapter<D> extends BaseAdapter {

    /**
     * Layout name passed to RHelper.layout at inflate time; while it is null or empty, getView
     * builds no rows.
     */
    private String viewId = null;
    protected Context context;
    private ArrayList<D> data;

    public BaseListAdapter(Context context, String viewId) {
        this.viewId = viewId;
        this.context = context;
    }

    public BaseListAdapter(Context context, String viewId, ArrayList<D> data) {
        this.viewId = viewId;
        this.data = data;
        this.context = context;
    }

    public void setLayoutRes(String viewId) {
        this.viewId = viewId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public D getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no data or no layout name, nothing is built and convertView, which may be null,
        // goes back unchanged.
        if (data == null || TextUtils.isEmpty(viewId)) {
            return convertView;
        }
        BaseListHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, RHelper.layout(viewId), null);
            holder = new BaseListHolder(convertView);
        } else {
            holder = (BaseListHolder) convertView.getTag();
        }
        holder.setPosition(position);
        convert(holder, getItem(position));
        return convertView;
    }

    public ArrayList<D> getData() {
        return data;
    }

    public void setData(ArrayList<D> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    protected abstract void convert(BaseListHolder holder, D data);

}
