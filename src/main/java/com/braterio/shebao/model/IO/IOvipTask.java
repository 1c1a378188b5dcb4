/*
 * Response pairing a status array with the list of VIP levels.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.vip.VipLevel;

import java.util.List;

/**
 * vip任务
 *
 */
public class IOvipTask
{
	public String[] status;
	public List<VipLevel> taskList;
}
