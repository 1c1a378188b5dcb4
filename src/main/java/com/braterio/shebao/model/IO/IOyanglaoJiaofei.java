/*
 * Response carrying JiaofeiModel records; the public list is also returned through IOBase's
 * wildcard getItem.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.BaseBaoxianMode;
import com.braterio.shebao.model.yanglao.JiaofeiModel;

import java.util.List;

/**
 * 养老缴费
 *
 */
public class IOyanglaoJiaofei extends IOBase
{
	public List<JiaofeiModel> item;

	@Override
	public List<? extends BaseBaoxianMode> getItem()
	{
		return item;
	}
}
