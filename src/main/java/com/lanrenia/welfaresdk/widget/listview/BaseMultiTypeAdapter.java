/*
 * Adapter for rows with several layouts. Subclasses register a layout id per item type, and
 * optionally a default. The ListView asks getItemViewType for the SparseIntArray index of the
 * item's type, and getView inflates that type's layout, or else the default. Recycled rows are
 * reused through their BaseListHolder tag. The data list is created lazily, and every data change
 * ends in notifyDataSetChanged.
 */
package com.lanrenia.welfaresdk.widget.listview;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiTypeAdapter<D extends MultiItemType> extends BaseAdapter {

	protected Context context;
	private List<D> data;
	private SparseIntArray layouts;
	private static final int	DEFAULT_VIEW_TYPE	= -255;
	/**
	 * not type
	 */
	public final static int		TYPE_NOT_FOUND		= -404;

	public BaseMultiTypeAdapter(Context context, ArrayList<D> data) {
		this(context);
		this.data = data;
	}

	public BaseMultiTypeAdapter(Context context) {
		this.context = context;
	}

	protected void addItemType(int type, int layoutResId) {
		getLayouts().put(type, layoutResId);
	}

	protected void addDefaultItem(int layoutResId) {
		addItemType(DEFAULT_VIEW_TYPE, layoutResId);
	}

	public SparseIntArray getLayouts() {
		if (layouts == null) {
			layouts = new SparseIntArray();
		}
		return layouts;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public int getViewTypeCount() {
		// The ListView reads this when the adapter is attached, so all item types should be
		// registered before then.
		return getLayouts().size();
	}

	/** The item's own type, or TYPE_NOT_FOUND for a missing item. */
	private int getItemType(int position) {
		return getItem(position) == null ? TYPE_NOT_FOUND : getItem(position)
				.getItemType();
	}

	@Override
	public int getItemViewType(int position) {
		// Returns an index into the sorted keys rather than the type itself. With types 1 and 2
		// plus a default, the keys are -255, 1, 2, so type 2 gives 2 and an unregistered type 7
		// falls back to index 0.
		int index = getLayouts().indexOfKey(getItemType(position));
		return index >= 0 ? index : getLayouts().indexOfKey(DEFAULT_VIEW_TYPE);
	}

	@Override
	public D getItem(int position) {
		return data != null && data.size() > position ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemType(position);
		if (type == TYPE_NOT_FOUND) {
			// A position past the data has no item, so it yields null unless a layout was
			// registered under TYPE_NOT_FOUND.
			if (getLayouts().get(type, DEFAULT_VIEW_TYPE) == DEFAULT_VIEW_TYPE) {
				return null;
			}
		}
		BaseListHolder holder;
		if (convertView == null) {
			int layoutId = getLayouts().get(type, getLayouts().get(DEFAULT_VIEW_TYPE));
			convertView = View.inflate(context, layoutId, null);
			holder = new BaseListHolder(convertView);
		} else {
			holder = (BaseListHolder) convertView.getTag();
		}
		holder.setPosition(position);
		convert(holder, getItem(position));
		return convertView;
	}

	public List<D> getData() {
		if (data == null) {
			data = new ArrayList<>();
		}
		return data;
	}

	public void setData(List<D> data) {
		// Null or empty input leaves the list cleared.
		getData().clear();
		addData(data);
	}

	public void addData(List<D> data) {
		if (data != null && data.size() > 0) {
			getData().addAll(data);
		}
		notifyDataSetChanged();
	}

	public void addData(D data) {
		getData().add(data);
		notifyDataSetChanged();
	}

	protected abstract void convert(BaseListHolder holder, D data);

}
