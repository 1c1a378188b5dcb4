/*
 * Plain holder for one listing category: its name, how many items it contains and a colour state.
 * All three are kept as unparsed Strings with getters and setters.
 */
package com.braterio.shebao.function.pension.model;

public class PensionListingModel {

	private String date_name;//类别
	private String date_num;//包含多少个
	private String date_type;//颜色状态 1，2，3，4
	public String getDate_name() {
		return date_name;
	}
	public void setDate_name(String date_name) {
		this.date_name = date_name;
	}
	public String getDate_num() {
		return date_num;
	}
	public String getDate_type() {
		return date_type;
	}
	public void setDate_type(String date_type) {
		this.date_type = date_type;
	}
	public void setDate_num(String date_num) {
		this.date_num = date_num;
	}
}
