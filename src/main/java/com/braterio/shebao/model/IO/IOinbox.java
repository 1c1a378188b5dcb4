/*
 * Response pairing a status array with a list of inbox items.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.InBox.InBoxItem;

import java.util.List;

public class IOinbox
{
	public String[] status;
	public List<InBoxItem> item;
}
