/*
 * Read-only detail of one inbox question: the title, submit time and content, plus the answer text
 * and its reply date, all as strings.
 */
package com.braterio.shebao.function.inbox.model;

/**
 * 收信箱问答详情
 */
public class InboxEnquierDetailsModel {
	private String title;
	private String submit_time;
	private String content;
	private String answer;
	private String reply_date;

	public String getTitle() {
		return title;
	}

	public String getSubmit_time() {
		return submit_time;
	}

	public String getContent() {
		return content;
	}

	public String getAnswer() {
		return answer;
	}

	public String getReply_date() {
		return reply_date;
	}
}
