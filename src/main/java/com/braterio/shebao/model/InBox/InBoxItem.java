/*
 * Inbox entry with an id, title, content and creation date, all kept as strings.
 */
package com.braterio.shebao.model.InBox;

import com.braterio.shebao.model.BaseModel;

/*in box*/
public class InBoxItem extends BaseModel
{
	public String id;
	public String title;
	public String content;
	public String create_date;
}
