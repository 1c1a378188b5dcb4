/*
 * Record model whose fields stay as strings; getType parses the type string into an int and
 * getTitle uses date as the title.
 */
package com.braterio.shebao.model.gongshang;

import android.util.Log;

import com.braterio.shebao.model.BaseBaoxianMode;

public class GongShang_daiyu extends BaseBaoxianMode
{

	public String type;

	public String	sn_id;

	public String	date;

	public String	yae134;

	public String	aaa079;

	public String	total;

	public String	aae117;

	public String	aae019;

	public String	unitPayBase;

	public String	unitPayPro;

	public String	aab004;

	public String	aaf002;

	public String	aae009;

	public String	aae008;

	public String	user_name;

	public String	sex;

	public String	is_pay;

	public String	aae010;

	@Override
	public int getType()
	{
		// Returned when type is null or not an integer: "3" gives 3, "a" gives 0, and the failure
		// is only logged.
		int res = 0;
		try
		{
			res = Integer.parseInt(type);
		}
		catch (Exception e)
		{
			Log.w("GongShang_jiaofe" , e);
		}
		return res;
	}

	@Override
	public String getTitle()
	{
		return date;
	}

}
