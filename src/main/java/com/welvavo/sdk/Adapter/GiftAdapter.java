/*
 * Binds a list of GiftBean to ycx_item_gift rows with icon, name and detail. The icon is loaded
 * from im_url through the shared BitmapUtils. Rows are recycled, so each bind rewrites all three
 * views.
 */
package com.welvavo.sdk.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvavo.sdk.bean.GiftBean;
import com.welvavo.sdk.utils.BitmapHelp;
import com.welvavo.sdk.utils.ResourceUtil;

import java.util.List;

/**
 * 禮包列表：圖標、名稱和內容
 */
public class GiftAdapter extends BaseAdapter {

	private final Context context;
	private final List<GiftBean> list;

	public GiftAdapter(Context context, List<GiftBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Unlike BoutiqueAdapter there is no null check, so the list must be non-null.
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
			// Inflated only when the ListView has no row to recycle.
			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "ycx_item_gift"), parent, false);
		}
		GiftBean gift = list.get(position);
		BitmapHelp.getBitmapUtils(context).display((ImageView) convertView.findViewById(ResourceUtil.getId(context, "ycx_iv_icon")), gift.getIm_url());
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "ycx_tv_name"))).setText(gift.getName());
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "ycx_tv_detail"))).setText(gift.getDetail());
		return convertView;
	}
}
