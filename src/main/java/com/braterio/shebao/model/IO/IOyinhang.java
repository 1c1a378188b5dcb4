/*
 * Response pairing a status array with a list of YinhangItem entries.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.yinhang.YinhangItem;

import java.util.List;

public class IOyinhang
{
	public String[] status;
	public List<YinhangItem> item;
}
