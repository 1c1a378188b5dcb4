/*
 * Carries the single result string returned after posting a question.
 */
package com.braterio.shebao.function.reply.model;

/**
 * 发布资讯结果，"成功"为发布成功
 */
public class ReplyEnquiryModel {
	private String result;

	public String getResult() {
		return result;
	}
}
