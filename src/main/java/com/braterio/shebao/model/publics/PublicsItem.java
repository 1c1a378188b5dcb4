package com.braterio.shebao.model.publics;

/**
 * 政策法规列表model
 */
public class PublicsItem
{
	public String title;
	public String path;
	public String news_id;
	public String news_create_date;
	public String content;
	public String ispush;
	
}
