/*
 * One row of the inbox question list: an id plus title, content and submit time, all kept as text.
 */
package com.braterio.shebao.function.inbox.model;

/**
 * 收信箱问答列表
 */
public class InboxEnquireModel {
	private String id;
	private String title;
	private String content;
	private String submit_time;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getSubmit_time() {
		return submit_time;
	}
}
