/*
 * One entry of the question list, parsed by ReplyAPI and shown by ReplyAdapter, which displays its
 * title, content and submit time.
 */
package com.braterio.shebao.function.reply.model;

/**
 * 你问我答列表
 */
public class ReplyListingModel {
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
