/*
 * Binds a list of NoticeBean to ycx_item_notice rows showing name and detail; recycled rows are
 * rewritten on every bind.
 */
package com.welvavo.sdk.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvavo.sdk.bean.NoticeBean;
import com.welvavo.sdk.utils.ResourceUtil;

import java.util.List;

/**
 * 公告列表：名稱和內容
 */
public class NoticeAdapter extends BaseAdapter {

	private final Context context;
	private final List<NoticeBean> list;

	public NoticeAdapter(Context context, List<NoticeBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null; an empty list shows no rows.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "ycx_item_notice"), parent, false);
		}
		// Only name and detail are shown; the notice url is not read by this adapter.
		NoticeBean notice = list.get(position);
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "ycx_tv_name"))).setText(notice.getName());
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "ycx_tv_detail"))).setText(notice.getDetail());
		return convertView;
	}
}
