/*
 * Response carrying DaiyuModel records; the public list is also returned through IOBase's wildcard
 * getItem.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.BaseBaoxianMode;
import com.braterio.shebao.model.yanglao.DaiyuModel;

import java.util.List;

/**
 * 养老待遇
 *
 */
public class IOyanglaoDaiyu extends IOBase
{

	public List<DaiyuModel> item;

	@Override
	public List<? extends BaseBaoxianMode> getItem()
	{
		return item;
	}

}
