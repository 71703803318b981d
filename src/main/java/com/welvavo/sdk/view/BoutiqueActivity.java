/*
 * Paged list of games loaded with protocol 10014 requests through AllAsyncTask. The ListView's tag
 * holds the load state, and a footer view shows the load-more text and progress. loadData(1) runs
 * at start. After that, scrolling the footer into view while the state is "more" moves it to
 * "loading" and requests the next page. Each response parses entries into Gamebean objects,
 * appends them to `list` (cleared first for page 1), sets the state from the page size, and
 * refreshes boutiqueAdapter. The list is hidden when no items are loaded.
 */
package com.welvavo.sdk.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvavo.sdk.Adapter.BoutiqueAdapter;
import com.welvavo.sdk.AppConfig;
import com.welvavo.sdk.bean.Gamebean;
import com.welvavo.sdk.listener.NetResultListener;
import com.welvavo.sdk.net.AllAsyncTask;
import com.welvavo.sdk.utils.BitmapHelp;
import com.welvavo.sdk.utils.Log;
import com.welvavo.sdk.utils.MyFloatView;
import com.welvavo.sdk.utils.ResourceUtil;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoutiqueActivity extends BaseActivity {

	private View view;
	private ListView lv;
	/**
	 * Backing list shared with boutiqueAdapter. Its size also decides the next page number.
	 */
	private List<Gamebean> list = new ArrayList<Gamebean>();
	BoutiqueAdapter boutiqueAdapter;
	private View lay_loading;
	private View lv_footer;
	private TextView lv_foot_more;
	private ProgressBar lv_foot_progress;
	private LinearLayout layout_checkmore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(
				ResourceUtil.getLayoutId(this, "ycx_layout_listview"), null);
		this.setContentView(view);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyFloatView.getInstance(this, null, null).showAgain();
	}

	private void initView() {
		view.findViewById(ResourceUtil.getId(this, "ycx_ll_black"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		((TextView) view.findViewById(ResourceUtil.getId(this, "ycx_tv_title")))
				.setText("精品");
		lv = (ListView) view.findViewById(ResourceUtil.getId(this, "ycx_lv"));
		lv.setAdapter(new BoutiqueAdapter(this, null));
		lay_loading = view.findViewById(ResourceUtil.getId(this,
				"ycx_include_loading"));
		lv_footer = getLayoutInflater().inflate(
				ResourceUtil.getLayoutId(this, "ycx_layout_listview_footer"),
				null);
		layout_checkmore = (LinearLayout) lv_footer.findViewById(ResourceUtil
				.getId(this, "ycx_ll_checkmore"));
		lv_foot_more = (TextView) lv_footer.findViewById(ResourceUtil
				.getId(this, "ycx_tv_loading"));
		lv_foot_progress = (ProgressBar) lv_footer.findViewById(ResourceUtil
				.getId(this, "ycx_pb_listview"));
		lv.addFooterView(lv_footer);
		boutiqueAdapter = new BoutiqueAdapter(this, list);
		lv.setAdapter(boutiqueAdapter);
		lv.setEnabled(true);
		// The app's scroll listener is wrapped in the xUtils PauseOnScrollListener together with
		// the shared BitmapUtils.
		lv.setOnScrollListener(new PauseOnScrollListener(BitmapHelp.getBitmapUtils(this), false, true, new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						// Nothing happens until a response has added items. Each path that adds
						// items also sets the tag, so the tag read below is set by then.
						if (list.size() != 0) {
				            boolean scrollEnd = false;
				            try {
				                // The footer's position equals the last visible position only when
				                // the footer is on screen. An exception here leaves scrollEnd
				                // false.
				                if (view.getPositionForView(lv_footer) == view.getLastVisiblePosition())
				                {
				                    scrollEnd = true;
				                }

				            } catch (Exception e) {              
				            }
				            // 列表加载状态：1 可加载更多，2 加载中，3 已全部加载
				            int lvDataState = Integer.valueOf(lv.getTag().toString());
				            if (scrollEnd && lvDataState == AppConfig.LISTVIEW_DATA_MORE) {
				            	// Marking the state "loading" before the request stops further
				            	// scroll events from starting duplicate requests until the
				            	// response resets the tag.
				            	lv.setTag(AppConfig.LISTVIEW_DATA_LOADING);
				            	int pageSize = AppConfig.PAGE_SIZE;
				            	// Example: with a page size of 10 and 20 items loaded, 20 / 10 + 1
				            	// requests page 3.
				            	int currentPage = list.size() / pageSize + 1;
				            	loadData(currentPage);
				            }
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					}

				}));
		// The first page is requested at once. It also sets the tag the scroll listener depends
		// on.
		loadData(1);
	}

	private void loadData(int pageIndex) {
		try {
			final Map<String, Object> param = new HashMap<String, Object>();
			param.put("protocol", 10014);
			param.put("pageIndex", pageIndex);
			param.put("pageSize", AppConfig.PAGE_SIZE);
			new AllAsyncTask(BoutiqueActivity.this, param,
					new NetResultListener() {
						@Override
						public void getResult(String result) {
							// The loading view is hidden on every response, including an empty
							// one.
							lay_loading.setVisibility(View.GONE);
							
							if (result != null && !TextUtils.isEmpty(result)) {
								try {
									JSONObject jsonObject = new JSONObject(result);
									int json_result = jsonObject.optInt("result");
									// "datas" is read as a string and then parsed into a JSON
									// array. A value that is not an array ends in the
									// JSONException branch. A failed page sets state 1 again
									// and hides the list only when nothing is loaded yet.
									String data = jsonObject.optString("datas");
									if (json_result == 0) {
										lv.setTag(AppConfig.LISTVIEW_DATA_MORE);
										if (list.size() == 0) {
											lv.setVisibility(View.GONE);
											Toast.makeText(BoutiqueActivity.this, "暫時無精品遊戲", Toast.LENGTH_LONG).show();
										}
									} else {
										List<Gamebean> gameList = new ArrayList<Gamebean>();
										JSONArray jsonArray = new JSONArray(data);
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject obj = (JSONObject) jsonArray.get(i);
											Gamebean gamebean = new Gamebean();
											gamebean.setGame_name(obj.optString("name"));
											gamebean.setGame_img(obj.optString("icon"));
											gamebean.setGame_size(obj.optString("size"));
											gamebean.setGame_type(obj.optString("type_name"));
											gamebean.setGame_soft_url(obj.optString("downurl"));
											gameList.add(gamebean);
										}
										Log.i("執行到這一步");
										// Any page whose size differs from PAGE_SIZE is treated as
										// the last one. Example: with PAGE_SIZE 10, a page of 7
										// sets state "full", shows the load-full text and hides
										// the check-more row. A page of exactly 10 keeps state
										// "more".
										if (gameList == null || gameList.size() != AppConfig.PAGE_SIZE) {
											lv.setTag(AppConfig.LISTVIEW_DATA_FULL);
											lv.setVisibility(View.VISIBLE);
											lv_foot_more.setText(ResourceUtil.getStringId(BoutiqueActivity.this,
															"ycx_string_load_full"));
											layout_checkmore.setVisibility(View.GONE);
										} else {
											lv.setTag(AppConfig.LISTVIEW_DATA_MORE);
											lv_foot_more.setText(ResourceUtil.getStringId(BoutiqueActivity.this,
															"ycx_string_load_more"));
											layout_checkmore.setVisibility(View.VISIBLE);
											lv.setVisibility(View.VISIBLE);
										}
										lv_foot_progress.setVisibility(View.GONE);
										if (gameList != null && gameList.size() > 0) {
											// The page number is read back from the captured
											// request map. A page-1 response then replaces the
											// list instead of appending to old items.
											int pageIndex = Integer.parseInt(param.get("pageIndex").toString());
											if (pageIndex == 1) {
												list.clear();
											}
											list.addAll(gameList);
											updateData();
										}
										lv.setVisibility(View.VISIBLE);
										// An empty first page leaves the list empty. The list is
										// hidden and a "no games" toast is shown.
										if (null != list && list.size() == 0) {
											lv.setVisibility(View.GONE);
											Toast.makeText(BoutiqueActivity.this, "暫時無精品遊戲", Toast.LENGTH_LONG).show();
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
									lv.setTag(AppConfig.LISTVIEW_DATA_MORE);
									lv.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
									Toast.makeText(BoutiqueActivity.this, "json數據異常", Toast.LENGTH_LONG).show();
								}
								
							} else {
								// An empty response allows retrying by scrolling and keeps any
								// items already shown visible.
								lv.setTag(AppConfig.LISTVIEW_DATA_MORE);
								lv.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
							}
						}
					}).execute();
		} catch (Exception e) {
		}
	}

	private void updateData() {
		// The adapter is only notified when there are items to show.
		if (null != list && list.size() > 0) {
			lv.setVisibility(View.VISIBLE);
			boutiqueAdapter.notifyDataSetChanged();
		}
	}
}
