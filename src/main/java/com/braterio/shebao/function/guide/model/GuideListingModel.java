/*
 * Plain data holder for one guide list entry, filled by Gson from the list reply, so its field
 * names must match the JSON keys exactly (wf_title, create_date and so on). GuideAdapter shows the
 * title and the creation date, and the list screen passes id on to the detail screen.
 */
package com.braterio.shebao.function.guide.model;

public class GuideListingModel {
	private String id;
	private String wf_title;
	private String phone;
	private String supervision_telephone;
	private String create_date;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getWf_title() {
		return wf_title;
	}
	public void setWf_title(String wf_title) {
		this.wf_title = wf_title;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getSupervision_telephone() {
		return supervision_telephone;
	}
	public void setSupervision_telephone(String supervision_telephone) {
		this.supervision_telephone = supervision_telephone;
	}
	public String getCreate_date() {
		return create_date;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	
}
