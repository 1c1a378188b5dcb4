/*
 * Unemployment insurance payment row held as public strings. getType parses type into an int code,
 * and getTitle returns the date.
 */
package com.braterio.shebao.model.shiye;

import android.util.Log;

import com.braterio.shebao.model.BaseBaoxianMode;

/**
 * 失业缴费明细
 *
 */
public class ShiyeListModel extends BaseBaoxianMode
{
	public String type;
	public String date;
	public String pay_base;
	public String personPayPro;
	public String personPay;
	public String total;
	public String unitPayBase;
	public String unitPayPro;
	public String unityPay;
	@Override
	public int getType()
	{
		int res = 0;
		try
		{
			res = Integer.parseInt(type);
		}catch(Exception e)
		{
			// A parsing failure, including a null type, is only logged, and 0 is returned.
			Log.w("ShiyeListModel", e);
		}
		return res;
	}
	@Override
	public String getTitle()
	{
		return date;
	}
}
