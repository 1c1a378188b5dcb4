/*
 * Birth insurance payment row held as public strings. getType and getTitle supply the colour code
 * and title that a BaseBaoxianMode list row reads.
 */
package com.braterio.shebao.model.shengyu;

import android.util.Log;

import com.braterio.shebao.model.BaseBaoxianMode;

/**
 * 生育缴费明细
 *
 */
public class ShengYuList extends BaseBaoxianMode
{
	public String type;
	public String date;
	public String unitPayBase;
	public String unitPayPro;
	public String fact_company;
	@Override
	public int getType()
	{
		int res = 0;
		try
		{
			res = Integer.parseInt(type);
		}catch(Exception e)
		{
			// A null or non-numeric type, say "x", is logged and gives 0.
			Log.w("ShengYuList", e);
		}
		return res;
	}
	@Override
	public String getTitle()
	{
		return date;
	}
}
