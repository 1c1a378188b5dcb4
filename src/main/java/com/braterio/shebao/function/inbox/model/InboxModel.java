/*
 * One inbox policy message with title, content and creation date, all strings exposed only through
 * getters.
 */
package com.braterio.shebao.function.inbox.model;

/**
 * 收信箱政策信息
 */
public class InboxModel {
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
