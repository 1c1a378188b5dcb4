/*
 * Public-field record for one task level, with no logic.
 */
package com.braterio.shebao.model.vip;

/**
 * 会员任务等级：分享count次，奖励time个月会员
 */
public class VipLevel
{
	public int level;
	public int count;
	public int time;
}
