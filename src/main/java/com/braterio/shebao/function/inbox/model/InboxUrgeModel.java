/*
 * One inbox payment reminder; InboxUrgeAdapter shows its title, content and create date in each
 * row.
 */
package com.braterio.shebao.function.inbox.model;

/**
 * 收信箱催缴信息
 */
public class InboxUrgeModel {
	private String title;
	private String content;
	private String create_date;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_date() {
		return create_date;
	}
}
