/*
 * Response pairing a status array with a list of YiliaoShuaka records.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.yiliao.YiliaoShuaka;

import java.util.List;

/**
 * 医疗刷卡记录
 *
 */
public class IOyiLiaoShuaka
{
	public String[] status;
	public List<YiliaoShuaka> item;
}
