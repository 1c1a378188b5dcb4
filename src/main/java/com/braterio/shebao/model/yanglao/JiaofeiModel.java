/*
 * Pension payment row with every amount as a public string. Only type is converted, by getType,
 * while getTitle hands back the date unchanged.
 */
package com.braterio.shebao.model.yanglao;

import android.util.Log;

import com.braterio.shebao.model.BaseBaoxianMode;

/**
 * 养老缴费明细
 *
 */
public class JiaofeiModel extends BaseBaoxianMode
{
	public String type;
	public String date;
	public String pay_base;
	public String personPayPro;
	public String personPay;
	public String personPayTotal;
	public String unityPayBase;
	public String unityPayPro;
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
			// For example, "2" gives 2, while "x" is logged and gives 0.
			Log.w("JiaofeiModel", e);
		}
		return res;
	}
	@Override
	public String getTitle()
	{
		return date;
	}
}
