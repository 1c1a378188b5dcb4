/*
 * Response carrying YiliaoJiaofeiModel records; the package-private list is returned through
 * IOBase's wildcard getItem.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.BaseBaoxianMode;
import com.braterio.shebao.model.yiliao.YiliaoJiaofeiModel;

import java.util.List;

/**
 * 医疗缴费记录
 *
 */
public class IOyiLiaoJiaofei extends IOBase
{

	List<YiliaoJiaofeiModel> item;

	@Override
	public List<? extends BaseBaoxianMode> getItem()
	{
		return item;
	}

}
