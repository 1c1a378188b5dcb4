/*
 * Plain mutable holder with public fields and no behaviour.
 */
package com.braterio.shebao.model.vip;

/**
 * 用户会员信息：到期时间、是否付费、当前任务等级和已分享次数
 */
public class VipInfor
{
	public String time;
	public boolean isPay;
	public int taskLevel;
	public int taskCount;
}
