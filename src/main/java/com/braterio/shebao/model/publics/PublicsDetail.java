package com.braterio.shebao.model.publics;

public class PublicsDetail
{
	public String title;
	public String content;
	public String source;
	public String path;
	public String news_id;
	public String news_create_date;

}
