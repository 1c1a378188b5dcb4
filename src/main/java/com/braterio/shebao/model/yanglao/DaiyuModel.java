/*
 * Pension payout row whose getTitle is the date and whose getType parses the type text.
 */
package com.braterio.shebao.model.yanglao;

import android.util.Log;

import com.braterio.shebao.model.BaseBaoxianMode;

/**
 * 养老待遇明细
 *
 */
public class DaiyuModel extends BaseBaoxianMode
{
	public String type;
	public String date;
	public String bankName;
	public String pensionBase;
	@Override
	public int getType()
	{
		int res = 0;
		try
		{
			res = Integer.parseInt(type);
		}catch(Exception e)
		{
			// A bad or null type logs a warning and yields 0.
			Log.w("DaiyuModel", e);
		}
		return res;
	}
	@Override
	public String getTitle()
	{
		return date;
	}
}
