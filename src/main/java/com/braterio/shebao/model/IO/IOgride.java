/*
 * Response pairing a status array with a list of grid items.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.gride.GrideItem;

import java.util.List;

/*网格首页*/
public class IOgride
{
	public String[] status;
	public List<GrideItem> item;
}
