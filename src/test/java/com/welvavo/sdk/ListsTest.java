/*
 * Tests for the three paged list screens (boutique, gifts, notices), which fill a ListView from
 * server.lists keyed by protocol number. give seeds the rows, and open builds a screen and waits
 * for its loading view to go. reachFooter imitates a fling to the footer, which loads the next
 * page. With PAGE_SIZE 3 and five rows, the first page shows three rows plus the footer row. The
 * second page brings the count to five plus the footer and marks the list as fully loaded. The
 * activity and list fields hold the screen under test.
 */
package com.welvavo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvavo.sdk.view.BoutiqueActivity;
import com.welvavo.sdk.view.GiftActivity;
import com.welvavo.sdk.view.NoticeActivity;
import com.welvavo.sdk.view.WebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ListsTest extends SdkTestCase {

	private Activity activity;
	private ListView list;

	/**
	 * Each field gets its own name plus the 1-based row number, so row position 4 holds "name5".
	 */
	private void give(int protocol, int count, String... fields) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 1; i <= count; i++) {
			JSONObject row = new JSONObject();
			for (String field : fields) {
				row.put(field, field + i);
			}
			rows.add(row);
		}
		server.lists.put(protocol, rows);
	}

	private void open(Class<? extends Activity> type) throws Exception {
		activity = Robolectric.buildActivity(type).setup().get();
		list = (ListView) find(activity, "ycx_lv");
		// The loading view going away marks the arrival of the first page.
		waitFor(() -> find(activity, "ycx_include_loading").getVisibility() == View.GONE);
	}

	private String footer() {
		// The footer is a view inside the list, and it is counted by the adapter as the last item.
		return ((TextView) list.findViewById(activity.getResources().getIdentifier("ycx_tv_loading", "id", activity.getPackageName()))).getText().toString();
	}

	private String row(int position, String field) {
		// A null convertView makes the adapter inflate a fresh row for the position.
		return ((TextView) find(list.getAdapter().getView(position, null, list), field)).getText().toString();
	}

	/** Scrolls to the footer and lets the list settle, as a player's fling does. */
	private void reachFooter() throws Exception {
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// setSelection reports no scroll-state change, so the list's private scroll listener is
		// read by reflection and given SCROLL_STATE_IDLE by hand.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Waits until the list's tag no longer reads 2, which the tests treat as a page load still
		// running.
		waitFor(() -> !"2".equals(String.valueOf(list.getTag())));
	}

	private String pageTwoThenAllLoaded() throws Exception {
		assertEquals("載入更多", footer());
		reachFooter();
		// Request 0 fetched page one; request 1 asks for page 2.
		assertEquals(2, server.requests.get(1).getInt("pageIndex"));
		assertEquals(5 + 1, list.getAdapter().getCount());
		assertEquals("已全部載入", footer());
		// Once everything is loaded, reaching the footer again sends no third request.
		reachFooter();
		assertEquals(2, server.requests.size());
		return row(4, "ycx_tv_name");
	}

	@Test
	public void boutiqueGamesInPagesWithIconsAndDownload() throws Exception {
		// PAGE_SIZE is static; at 3, five rows span two pages.
		AppConfig.PAGE_SIZE = 3;
		// An 8x8 PNG in the temp directory gives the icon loader a file URL to decode with no
		// network.
		File icon = new File(System.getProperty("java.io.tmpdir"), "icon.png");
		try (FileOutputStream out = new FileOutputStream(icon)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		give(10014, 5, "name", "size", "type_name", "downurl");
		for (JSONObject row : server.lists.get(10014)) {
			row.put("icon", "file://" + icon.getPath());
		}
		open(BoutiqueActivity.class);
		assertEquals(3 + 1, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("name1", ((TextView) find(first, "ycx_tv_name")).getText().toString());
		assertEquals("size1", ((TextView) find(first, "ycx_tv_size")).getText().toString());
		assertEquals("type_name1", ((TextView) find(first, "ycx_tv_type")).getText().toString());
		// Icons load asynchronously, so the test waits for the drawable.
		waitFor(() -> ((ImageView) find(first, "ycx_iv_icon")).getDrawable() != null);
		find(first, "ycx_btn_download").performClick();
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("downurl1", download.getDataString());
		assertEquals("name5", pageTwoThenAllLoaded());
		click(activity.getWindow().getDecorView(), "ycx_ll_black");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void giftsInPages() throws Exception {
		AppConfig.PAGE_SIZE = 3;
		give(10015, 5, "name", "icon_url", "content");
		open(GiftActivity.class);
		assertEquals("content1", row(0, "ycx_tv_detail"));
		assertEquals("name5", pageTwoThenAllLoaded());
	}

	@Test
	public void noticesInPagesOpenTheirPage() throws Exception {
		AppConfig.PAGE_SIZE = 3;
		give(10016, 5, "name", "url", "content");
		open(NoticeActivity.class);
		assertEquals("content2", row(1, "ycx_tv_detail"));
		// Position 3 is the footer (three rows plus footer), so clicking it starts nothing.
		list.performItemClick(null, 3, 3);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals("name2", ((TextView) find(page, "ycx_tv_title")).getText().toString());
		assertEquals("url2", shadowOf((android.webkit.WebView) find(page, "ycx_webview")).getLastLoadedUrl());
		click(page.getWindow().getDecorView(), "ycx_ll_black");
		assertTrue(page.isFinishing());
		assertEquals("name5", pageTwoThenAllLoaded());
	}

	private void failedPageKeepsTheItems() throws Exception {
		reachFooter();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(3 + 1, list.getAdapter().getCount());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void failedLaterPagesKeepTheItemsAndLoadOnTheNextScroll() throws Exception {
		AppConfig.PAGE_SIZE = 3;
		// Each pair is a screen and its protocol number; SERVER_URL is set back to the fake server
		// at the start of each round and again before the final load.
		for (Object[] screen : new Object[][] {{BoutiqueActivity.class, 10014}, {GiftActivity.class, 10015}, {NoticeActivity.class, 10016}}) {
			AppConfig.SERVER_URL = server.url();
			give((Integer) screen[1], 5, "name", "content");
			open((Class<? extends Activity>) screen[0]);
			// Removing the rows makes the page-two request fail while the first page stays on
			// screen, with no toast.
			List<JSONObject> rows = server.lists.remove(screen[1]);
			ShadowToast.reset();
			failedPageKeepsTheItems();
			assertEquals(0, ShadowToast.shownToastCount());
			// An HTML reply and then a stopped server give two more failures, and the three shown
			// rows survive each of them.
			answerAll("<html>busy</html>");
			failedPageKeepsTheItems();
			// stop(0) closes the server at once, so the next request cannot connect.
			answerAll("").stop(0);
			failedPageKeepsTheItems();
			AppConfig.SERVER_URL = server.url();
			server.lists.put((Integer) screen[1], rows);
			// With the rows back, the next scroll loads page two, which the earlier failures did
			// not block.
			reachFooter();
			assertEquals("name5", row(4, "ycx_tv_name"));
		}
	}

	private void openHidden(Class<? extends Activity> type, String toast) throws Exception {
		ShadowToast.reset();
		open(type);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void refusedEmptyAndBrokenRepliesHideTheList() throws Exception {
		// Each entry is a screen, its protocol and the toast it shows when there is nothing to
		// list.
		Object[][] screens = {{BoutiqueActivity.class, 10014, "暫時無精品遊戲"}, {GiftActivity.class, 10015, "暫時無禮包訊息"},
				{NoticeActivity.class, 10016, "暫時無公告訊息"}};
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) screen[0];
			AppConfig.SERVER_URL = server.url();
			// A missing list and an empty list both hide the list with the no-data toast; an HTML
			// reply hides it with the JSON error toast.
			server.lists.remove(screen[1]);
			openHidden(type, (String) screen[2]);
			server.lists.put((Integer) screen[1], new ArrayList<>());
			openHidden(type, (String) screen[2]);
			answerAll("<html>busy</html>");
			openHidden(type, "json數據異常");
		}
	}
}
