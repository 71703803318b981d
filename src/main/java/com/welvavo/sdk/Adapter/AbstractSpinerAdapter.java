/*
 * Base adapter for a dropdown list. refreshData swaps in the list and the highlighted index and
 * asks the list to redraw. getView inflates ycx_spiner_item only when there is no recycled row,
 * writes String.valueOf of the item into ycx_tv_item, and marks only the row at the selected index
 * as selected.
 */
package com.welvavo.sdk.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvavo.sdk.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉選擇列表的適配器，每行顯示一項的文字
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	/**
	 * 選中某項時回調
	 */
	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	protected Context context;
	private List<T> objects = new ArrayList<T>();
	private int selectedIndex;

	public AbstractSpinerAdapter(Context context) {
		this.context = context;
	}

	public void refreshData(List<T> objects, int selIndex) {
		// The caller's list is held by reference, not copied.
		this.objects = objects;
		// A negative index becomes 0, so -1 highlights the first row; an index past the end is
		// kept and simply matches no row.
		selectedIndex = selIndex < 0 ? 0 : selIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public T getItem(int pos) {
		return objects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "ycx_spiner_item"), parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(ResourceUtil.getId(context, "ycx_tv_item"));
		// String.valueOf prints "null" for a null item rather than throwing.
		tv.setText(String.valueOf(getItem(pos)));
		tv.setSelected(pos == selectedIndex);
		return convertView;
	}
}
