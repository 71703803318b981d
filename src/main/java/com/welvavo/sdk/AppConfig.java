/*
 * Holds static settings and state shared across the SDK: the server address, the page size, the
 * display and isFirst flags that Manager sets, and the logged-in user that Manager reads when it
 * reports role data.
 */
package com.welvavo.sdk;

import com.welvavo.sdk.bean.User;

public class AppConfig {
	public static final boolean isDebug = false; // 是否显示调试日志
	public static String GameNameString = "FishingHK";
	public static boolean display = false; // 由初始化接口返回的isShow决定，false=不显示
	/**
	 * Manager.init sets this to true and Manager.login sets it to false after showing the
	 * auto-login dialog, so that dialog appears at most once per init.
	 */
	public static boolean isFirst = true; // 是否显示自动登录对话框
	public static final int LISTVIEW_DATA_MORE = 0x01;
	public static final int LISTVIEW_DATA_LOADING = 0x02;
	public static final int LISTVIEW_DATA_FULL = 0x03;
	public static final int LISTVIEW_DATA_EMPTY = 0x04;

	public static int PAGE_SIZE = 10; // 每页要加载显示的数据条数

	public static String SERVER_URL = "http://127.0.0.1:8080/sdk"; // SDK服务器地址，由接入方设置

	public static final int logLevel1 = 0x02;
	public static final int logLevel2 = 0x03;
	public static final int logLevel3 = 0x04;
	public static final int logLevel4 = 0x05;
	public static final int logLevel5 = 0x06;
	public static final int logLevel6 = 0x07;

	public static User user; // 登入的用戶

	public static final int CREATEROLE = 0x02; // 创建角色
	public static final int ENTERGAME = 0x03; // 进入游戏
	public static final int LEVELCHANGE = 0x04; // 升级
	public static final int EXITGAME = 0x05; // 退出游戏

	public static void setUser(User mUser) {
		user = mUser;
	}

	public static User getUser() {
		return user;
	}

}
