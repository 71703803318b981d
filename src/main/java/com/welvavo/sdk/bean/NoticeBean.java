/*
 * Holds one notice: the name and detail NoticeAdapter shows, plus a page address.
 */
package com.welvavo.sdk.bean;

/**
 * 公告
 */
public class NoticeBean {
	private String name;
	/**
	 * Page address; NoticeAdapter does not display it.
	 */
	private String url;
	private String detail;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
