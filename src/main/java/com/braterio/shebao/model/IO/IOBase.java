/*
 * Base for responses whose subclasses return their typed record list through getItem.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.BaseBaoxianMode;

import java.util.List;

public abstract class IOBase
{
	public abstract List<? extends BaseBaoxianMode> getItem();
	public String[] status;
}
