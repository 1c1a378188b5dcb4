/*
 * Response carrying ShengYuList records, handed out through IOBase's wildcard getItem.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.BaseBaoxianMode;
import com.braterio.shebao.model.shengyu.ShengYuList;

import java.util.List;

public class IOShengYuList extends IOBase
{

	List<ShengYuList> item;

	@Override
	public List<? extends BaseBaoxianMode> getItem()
	{
		return item;
	}

}
