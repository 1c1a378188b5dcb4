/*
 * Response carrying GongShang_jiaofe records; getItem returns the package-private list as the
 * wildcard type IOBase declares.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.BaseBaoxianMode;
import com.braterio.shebao.model.gongshang.GongShang_jiaofe;

import java.util.List;

/**
 * 工伤缴费
 *
 */
public class IOGongshang_Jiaofei extends IOBase
{

	List<GongShang_jiaofe> item;

	@Override
	public List<? extends BaseBaoxianMode> getItem()
	{
		return item;
	}

}
