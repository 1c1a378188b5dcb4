/*
 * Medical card transaction row with pharmacy, amount, time and several coded fields kept as
 * strings. getTitle returns date, and getType parses type.
 */
package com.braterio.shebao.model.yiliao;

import android.util.Log;

import com.braterio.shebao.model.BaseBaoxianMode;

/**
 * 医疗刷卡明细
 *
 */
public class YiliaoShuaka extends BaseBaoxianMode
{
	public String type;
	public String date;
	public String pharmacy_name;
	public String con_amount;
	public String cons_time;
	public String akb081;
	public String ake026;
	public String ake029;
	public String ake034;
	public String ake035;
	public String ake039;
	@Override
	public int getType()
	{
		int res = 0;
		try
		{
			res = Integer.parseInt(type);
		}catch(Exception e)
		{
			// Unparsable type text is logged, and 0 is returned instead.
			Log.w("YiliaoShuaka", e);
		}
		return res;
	}
	@Override
	public String getTitle()
	{
		return date;
	}
}
