/*
 * Holds one entry of the news list as text: id, title, summary, time, picture address and author,
 * with getters and setters except for author, which has only a getter.
 */
package org.quanoren.activity;

/**
 * 新闻列表的一条
 */
public class NewItem {
	private String news_id;
	private String title;
	private String description;// 摘要
	/**
	 * The time is kept as unparsed text.
	 */
	private String time;
	private String url;// 图片地址
	private String author;

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAuthor() {
		return author;
	}
}
