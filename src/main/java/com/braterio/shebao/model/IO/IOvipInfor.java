/*
 * Response pairing a status array with the user's VIP information.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.vip.VipInfor;

/**
 * VIP信息
 *
 */
public class IOvipInfor
{
	public String[] status;
	public VipInfor userTask;
}
