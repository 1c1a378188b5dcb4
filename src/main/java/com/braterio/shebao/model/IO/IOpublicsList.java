/*
 * Policy list response holding a status array, a sticky string and the page of items.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.publics.PublicsItem;

import java.util.List;

public class IOpublicsList
{
	public String[] status;
	public String sticky;
	public List<PublicsItem> item;
}
