/*
 * Response carrying ShiyeListModel records, handed out through IOBase's wildcard getItem.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.BaseBaoxianMode;
import com.braterio.shebao.model.shiye.ShiyeListModel;

import java.util.List;

public class IOShiYeList extends IOBase
{

	List<ShiyeListModel> item;

	@Override
	public List<? extends BaseBaoxianMode> getItem()
	{
		return item;
	}
}
