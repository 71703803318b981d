/*
 * Binds a list of Gamebean to ycx_item_boutique rows. Each row shows the icon through the shared
 * BitmapUtils, the name, size and type texts, and a download button. The button opens the game's
 * soft url with an ACTION_VIEW intent. Rows are recycled, so every bind rewrites all four views
 * and the click listener.
 */
package com.welvavo.sdk.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvavo.sdk.bean.Gamebean;
import com.welvavo.sdk.utils.BitmapHelp;
import com.welvavo.sdk.utils.ResourceUtil;

import java.util.List;

/**
 * 精品遊戲列表：圖標、名稱、大小、類型和下載按鈕
 */
public class BoutiqueAdapter extends BaseAdapter {

	private final Context context;
	private final List<Gamebean> list;

	public BoutiqueAdapter(Context context, List<Gamebean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than failing; getItem and getView are only asked for
		// positions below this count.
		return list == null ? 0 : list.size();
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
			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "ycx_item_boutique"), parent, false);
		}
		// Final so the click listener captures the game of this bind, not the game of an earlier
		// bind that used the same recycled row.
		final Gamebean game = list.get(position);
		BitmapHelp.getBitmapUtils(context).display((ImageView) convertView.findViewById(ResourceUtil.getId(context, "ycx_iv_icon")), game.getGame_img());
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "ycx_tv_name"))).setText(game.getGame_name());
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "ycx_tv_size"))).setText(game.getGame_size());
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "ycx_tv_type"))).setText(game.getGame_type());
		// Set on every bind, replacing the listener left from the row's previous use.
		convertView.findViewById(ResourceUtil.getId(context, "ycx_btn_download")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(game.getGame_soft_url()));
				// Needed because the context may not be an Activity, and starting an activity from
				// any other context without this flag throws.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
