/*
 * Response pairing a status array with one grid detail.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.gride.GrideDetail;

/*网格详情*/
public class IOgrideDetail
{
	public String[] status;
	public GrideDetail item;
}
