/*
 * Response pairing a status array with one update-information item.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.UpdateInfor;

/**
 * 接口升级返回信息
 *
 */
public class IOupdate
{
	public String[]		status;
	public UpdateInfor	item;
}
