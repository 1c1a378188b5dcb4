/*
 * Payment record model; getType turns the type string into an int and getTitle returns date.
 */
package com.braterio.shebao.model.gongshang;

import android.util.Log;

import com.braterio.shebao.model.BaseBaoxianMode;

/**
 * 工伤缴费返回信息
 *
 */
public class GongShang_jiaofe extends BaseBaoxianMode
{
	public String type;
	public String date;
	public String total;
	public String unitPayBase;
	public String unitPayPro;
	@Override
	public int getType()
	{
		// Falls back to 0 when parsing fails, e.g. null or "x"; the exception is only logged.
		int res = 0;
		try
		{
			res = Integer.parseInt(type);
		}catch(Exception e)
		{
			Log.w("GongShang_jiaofe", e);
		}
		return res;
	}
	@Override
	public String getTitle()
	{
		return date;
	}
}
