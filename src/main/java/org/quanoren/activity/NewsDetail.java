/*
 * Holds one news article for the detail screen as text: title, creation date, source, body content
 * and a path, plus an id that can be set but has no getter here.
 */
package org.quanoren.activity;

/**
 * 新闻详情
 */
public class NewsDetail {
	private String news_id;
	private String title;
	private String news_create_date;
	private String source;
	private String content;
	/**
	 * Nothing in this class interprets path; it is kept as given.
	 */
	private String path;

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNews_create_date() {
		return news_create_date;
	}

	public void setNews_create_date(String news_create_date) {
		this.news_create_date = news_create_date;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
