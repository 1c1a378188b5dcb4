/*
 * Medical insurance payment row. Its title comes from date_name rather than a date field, and
 * getType parses type into an int.
 */
package com.braterio.shebao.model.yiliao;

import android.util.Log;

import com.braterio.shebao.model.BaseBaoxianMode;

/**
 * 医疗缴费明细
 *
 */
public class YiliaoJiaofeiModel extends BaseBaoxianMode
{
	public String type;
	public String date_name;
	public String pay_base;
	public String persionPayPro;
	public String fact_personal;
	public String personAccountMoney;
	public String unityPayBase;
	public String untiyPayPro;
	public String fact_company;
	public String assigned_toacc;
	@Override
	public int getType()
	{
		int res = 0;
		try
		{
			res = Integer.parseInt(type);
		}catch(Exception e)
		{
			// A type of null or "x" is logged here, and the method returns 0.
			Log.w("YiliaoJiaofeiModel", e);
		}
		return res;
	}
	@Override
	public String getTitle()
	{
		return date_name;
	}
}
