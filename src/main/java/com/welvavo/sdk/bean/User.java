/*
 * Holds the logged-in user as AutoLoginDialog builds it and AppConfig stores it, and classifies
 * the account from its login name.
 */
package com.welvavo.sdk.bean;

import com.welvavo.sdk.utils.Utils;

/**
 * 登錄的用戶
 */
public class User {
	private int id;
	private String loginname;
	private String sessionid;
	private String systemname;
	private String phone;
	private String ext;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getSystemname() {
		return systemname;
	}

	public void setSystemname(String systemname) {
		this.systemname = systemname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	/**
	 * 帳號類型：0為普通帳號（保存帳號密碼），其他為第三方帳號
	 */
	public int getAccountType() {
		// Decided only by the login name's format: "fisher01" gives 0, "wx_openid1" gives 1
		// because of the underscore, and a null name also gives 1.
		return Utils.getAccountType(loginname);
	}
}
