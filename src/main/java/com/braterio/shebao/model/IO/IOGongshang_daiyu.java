/*
 * Response carrying GongShang_daiyu records, handed out through IOBase's wildcard getItem.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.BaseBaoxianMode;
import com.braterio.shebao.model.gongshang.GongShang_daiyu;

import java.util.List;

public class IOGongshang_daiyu extends IOBase
{
	List<GongShang_daiyu> item;

	@Override
	public List<? extends BaseBaoxianMode> getItem()
	{
		return item;
	}

}
