/*
 * A single string field with a getter; callers must parse it before using it as a number.
 */
package com.braterio.shebao.function.service;

/**
 * 推送轮询时间（分钟）
 */
public class PullTimes {
	private String times;

	public String getTimes() {
		return times;
	}
}
