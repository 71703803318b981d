/*
 * Shows a server-fetched, paged list of notices and opens a tapped notice in WebViewActivity.
 * initView wires the back button, title and footer, binds NoticeAdapter to list and registers the
 * item-click handler and the paging scroll listener. It then requests page 1 through loadData. The
 * AllAsyncTask callback parses each reply into NoticeBean objects, merges them into list and sets
 * the ListView tag. The scroll listener reads that tag to decide whether to fetch the next page.
 */
package com.welvavo.sdk.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvavo.sdk.Adapter.BoutiqueAdapter;
import com.welvavo.sdk.Adapter.NoticeAdapter;
import com.welvavo.sdk.AppConfig;
import com.welvavo.sdk.bean.NoticeBean;
import com.welvavo.sdk.listener.NetResultListener;
import com.welvavo.sdk.net.AllAsyncTask;
import com.welvavo.sdk.utils.BitmapHelp;
import com.welvavo.sdk.utils.ResourceUtil;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity{
	private View view;
	NoticeAdapter noticeAdapter;
	private ListView lv;
	private View lay_loading;
	private LinearLayout layout_checkmore;
	private TextView lv_foot_more;
	private ProgressBar lv_foot_progress;
	private View lv_footer;
	/**
	 * Shared by noticeAdapter, the click handler and the network callback. ListView positions map
	 * straight onto indexes here because no header views are added.
	 */
	private List<NoticeBean> list = new ArrayList<NoticeBean>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "ycx_layout_listview"), null);
		setContentView(view);
		initView();
		
	}
	

	private void initView() {
		view.findViewById(ResourceUtil.getId(this, "ycx_ll_black")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		((TextView)view.findViewById(ResourceUtil.getId(this, "ycx_tv_title"))).setText("公告");
		lv = (ListView)view.findViewById(ResourceUtil.getId(this, "ycx_lv"));
		lv.setAdapter(new BoutiqueAdapter(NoticeActivity.this, null));
		lay_loading = view.findViewById(ResourceUtil.getId(this, "ycx_include_loading"));
		
		lv_footer = getLayoutInflater().inflate(
				ResourceUtil.getLayoutId(NoticeActivity.this, "ycx_layout_listview_footer"), null);
		layout_checkmore = (LinearLayout) lv_footer.findViewById(ResourceUtil.getId(this, "ycx_ll_checkmore"));
		lv_foot_more = (TextView) lv_footer.findViewById(ResourceUtil.getId(this, "ycx_tv_loading"));
		lv_foot_progress = (ProgressBar) lv_footer.findViewById(ResourceUtil.getId(this, "ycx_pb_listview"));
		// The footer must be added before setAdapter, because older Android releases reject
		// addFooterView once an adapter is present.
		lv.addFooterView(lv_footer);
		noticeAdapter = new NoticeAdapter(NoticeActivity.this, list);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// the footer view sits after the last item
				if (position >= list.size()) {
					return;
				}
				NoticeBean b = list.get(position);
				// The tapped entry's name and url are passed to WebViewActivity as extras under
				// the keys name and url.
				Intent intent = new Intent(NoticeActivity.this,WebViewActivity.class);
				intent.putExtra("name", b.getName());
				intent.putExtra("url", b.getUrl());
				startActivity(intent);
			}
		});
		lv.setAdapter(noticeAdapter);
		lv.setEnabled(true);
		// PauseOnScrollListener from xUtils wraps the paging listener so image loading can pause
		// during flings, while state changes still reach the code below.
		lv.setOnScrollListener(new PauseOnScrollListener(BitmapHelp.getBitmapUtils(this),false,true,new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
						// Until some notices are held, there is no page to continue from, so
						// footer checks are skipped.
						if(list.size()!=0){
							
							boolean loadMore=false;
							try {
								// The footer being the last visible row means the user reached the
								// bottom. A failed lookup leaves loadMore false, so nothing is
								// fetched.
								loadMore = view.getPositionForView(lv_footer) == view
										.getLastVisiblePosition();
							} catch (Exception e) {
								
							}
							// tag 1: more pages available, 2: loading, 3: all loaded
							int lvDataState = Integer.valueOf(lv.getTag().toString());
							// Setting the tag to loading first makes repeated scroll-state events
							// during the request fail this check, preventing overlapping fetches.
							if (loadMore && lvDataState == AppConfig.LISTVIEW_DATA_MORE) {
								lv.setTag(AppConfig.LISTVIEW_DATA_LOADING);
								// The page to fetch follows from the item count. For example, 30
								// items with a page size of 15 gives 30 / 15 + 1 = 3.
								int pageIndex = list.size() / AppConfig.PAGE_SIZE + 1;
								loadData(pageIndex);
							}
						}
					}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

				}
			}));
		loadData(1);
	}
	
	/**
	 * Packs protocol, page index and page size into the request map and lets AllAsyncTask call
	 * back with the raw reply. Exceptions thrown while building or starting the task are swallowed
	 * silently.
	 */
	private void loadData(final int pageIndex) {
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("protocol", 10016);
			map.put("pageIndex", pageIndex);
			map.put("pageSize", AppConfig.PAGE_SIZE);
			AllAsyncTask task = new AllAsyncTask(context, map,
	                new NetResultListener() {
	                    @Override
	                    public void getResult(String str) {
	                        lay_loading.setVisibility(View.GONE);
	                        if ( str == null || TextUtils.isEmpty(str)) {
	                        	// Without a reply, the tag goes back to MORE so reaching the
	                        	// footer again retries. The list is hidden only when nothing has
	                        	// been loaded yet.
	                        	lv.setTag(AppConfig.LISTVIEW_DATA_MORE);
	                        	lv.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
	                        } else {
	                            try {
	                                JSONObject object = new JSONObject(str);
	                                int result = object.optInt("result");
	                                String datas = object.optString("datas");
	                                // Only a non-zero result is parsed as a datas array. A zero
	                                // result falls through to the retry branch below.
	                                if (result != 0) {
	                                	List<NoticeBean> noticeBeans = new ArrayList<NoticeBean>();
	                                	JSONArray jsonArray = new JSONArray(datas);
	                                	for(int i=0;i<jsonArray.length();i++){
	                                		JSONObject obj = (JSONObject) jsonArray.get(i);
	                                		NoticeBean b = new NoticeBean();
	                                		b.setName(obj.optString("name"));
	                                		// Each notice keeps only its name, url and content;
	                                		// unlike gifts, no id is read.
	                                		b.setUrl(obj.optString("url"));
	                                		b.setDetail(obj.optString("content"));
	                                		noticeBeans.add(b);
	                                	}
	                                    // A page exactly PAGE_SIZE long leaves the tag at MORE and
	                                    // shows the load-more prompt. Anything shorter sets FULL
	                                    // and hides the prompt, ending further requests from
	                                    // scrolling.
	                                    if (noticeBeans != null && noticeBeans.size() == AppConfig.PAGE_SIZE) {
	                                    	lv.setTag(AppConfig.LISTVIEW_DATA_MORE);
	                                    	lv_foot_more.setText(ResourceUtil.getStringId(NoticeActivity.this, "ycx_string_load_more"));
											layout_checkmore.setVisibility(View.VISIBLE);
											lv.setVisibility(View.VISIBLE);
	                                    } else {
	                                        lv.setTag(AppConfig.LISTVIEW_DATA_FULL);
	                                        lv.setVisibility(View.VISIBLE);
	                                        lv_foot_more.setText(ResourceUtil.getStringId(NoticeActivity.this, "ycx_string_load_full"));
											layout_checkmore.setVisibility(View.GONE);
	                                    }
	                                    lv_foot_progress.setVisibility(View.GONE);
	                                    if (noticeBeans != null && noticeBeans.size() > 0) {
	                                        // The first page clears earlier items so a reload does
	                                        // not duplicate them. Later pages are appended after
	                                        // what is already held.
	                                        if (Integer.parseInt(map.get("pageIndex").toString()) == 1) {
	                                            list.clear();
	                                        }
	                                        list.addAll(noticeBeans);
	                                        updateData();
	                                    }
	                                    lv.setVisibility(View.VISIBLE);
	                                    // When no notices exist even after merging, the list is
	                                    // hidden and a toast reports that none are available.
	                                    if(list != null && list.size() == 0){
	                                    	lv.setVisibility(View.GONE);
	                                    	Toast.makeText(NoticeActivity.this, "暫時無公告訊息", Toast.LENGTH_LONG).show();
	                                    }
	                                }else{
	                                	// For a zero result, the tag returns to MORE to allow
	                                	// another try. The toast shows only if the list is still
	                                	// empty.
	                                	lv.setTag(AppConfig.LISTVIEW_DATA_MORE);
	                                	if (list.size() == 0) {
	                                		lv.setVisibility(View.GONE);
	                                		Toast.makeText(NoticeActivity.this, "暫時無公告訊息", Toast.LENGTH_LONG).show();
	                                	}
	                                }
	                            } catch (JSONException e) {
	                                e.printStackTrace();
	                                // A parse failure keeps earlier items visible, resets the tag
	                                // for a retry and shows a data-error toast.
	                                lv.setTag(AppConfig.LISTVIEW_DATA_MORE);
	                                lv.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
	                                Toast.makeText(NoticeActivity.this, "json數據異常", Toast.LENGTH_LONG).show();
	                            }
	                        }
	                    }
	                });
	        task.execute();
		} catch (Exception e) {
		}
	}
	/**
	 * Refreshes the adapter only when items exist. Callers must add to list before calling it.
	 */
	private void updateData() {
		if(list !=null && list.size() > 0){
			lv.setVisibility(View.VISIBLE);
			noticeAdapter.notifyDataSetChanged();
		}
	}
}
