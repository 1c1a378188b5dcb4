/*
 * Holds one guide detail as text (its title, creation date and body), readable only through
 * getters.
 */
package com.braterio.shebao.function.guide.model;

/**
 * 办事指南详情
 */
public class GuideDetailsModel {
	private String wf_title;
	private String create_date;
	private String content;

	public String getWf_title() {
		return wf_title;
	}

	public String getCreate_date() {
		return create_date;
	}

	public String getContent() {
		return content;
	}
}
