/*
 * Shows a string list in a popup that outside touches can close. refreshData feeds an anonymous
 * AbstractSpinerAdapter. A tapped row dismisses the popup and passes its position to the item
 * listener, if one is set.
 */
package com.welvavo.sdk.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welvavo.sdk.Adapter.AbstractSpinerAdapter;
import com.welvavo.sdk.utils.ResourceUtil;

import java.util.List;

/**
 * 帳號下拉選擇窗口
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	private final AbstractSpinerAdapter<String> adapter;
	private AbstractSpinerAdapter.IOnItemSelectListener itemListener;

	public SpinerPopWindow(Context context, boolean focusable) {
		super(context);
		View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "ycx_spiner_window"), null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(focusable);
		setOutsideTouchable(true);
		// Color 0 is fully transparent, so only the list's own layout is visible.
		setBackgroundDrawable(new ColorDrawable(0));
		// The empty body satisfies the abstract class; all behaviour comes from
		// AbstractSpinerAdapter.
		adapter = new AbstractSpinerAdapter<String>(context) {
		};
		ListView listView = (ListView) view.findViewById(ResourceUtil.getId(context, "ycx_lv"));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void refreshData(List<String> list, int selIndex) {
		// A negative selIndex is clamped to 0 by the adapter.
		adapter.refreshData(list, selIndex);
	}

	/**
	 * Optional; without a listener, a tap only closes the popup.
	 */
	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		itemListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Dismissed before the listener runs, so the listener always sees the popup already
		// closed.
		dismiss();
		if (itemListener != null) {
			// pos indexes the list last given to refreshData.
			itemListener.onItemClick(pos);
		}
	}
}
