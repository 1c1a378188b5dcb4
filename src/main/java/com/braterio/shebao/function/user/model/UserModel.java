/*
 * Holds the user profile that Gson fills from the personal-center reply. Every field starts as
 * "无", and every setter passes its value through check, so null, "" or the literal "null" become
 * "无". Gson sets fields directly rather than through setters, so raw server values can reach the
 * fields. Most getters normalise them again on read. getSn_id, getUser_name and getSex return the
 * field as stored, and getCompany_num has its own rule. The class is Serializable so instances can
 * be serialized.
 */
package com.braterio.shebao.function.user.model;

import java.io.Serializable;

public class UserModel implements Serializable {
	private String sn_id = "无";
	private String user_name = "无";
	private String sex = "无";
	private String user_card = "无";
	private String user_states = "无";
	private String company_num = "无";
	private String aiState = "无";
	private String hiState = "无";
	private String biState = "无";
	private String wiState = "无";
	private String uiState = "无";
	private String carNo = "无";
	private String address = "无";
	private String phone = "无";
	public String getSn_id() {
		return sn_id;
	}
	public void setSn_id(String sn_id) {
		this.sn_id = check(sn_id);
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = check(user_name);
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = check(sex);
	}
	public String getUser_card() {
		return check(user_card);
	}
	public void setUser_card(String user_card) {
		this.user_card = check(user_card);
	}
	public String getAiState() {
		return check(aiState);
	}
	public void setAiState(String aiState) {
		this.aiState = check(aiState);
	}
	public String getHiState() {
		return check(hiState);
	}
	public void setHiState(String hiState) {
		this.hiState = check(hiState);
	}
	public String getBiState() {
		return check(biState);
	}
	public void setBiState(String biState) {
		this.biState = check(biState);
	}
	public String getWiState() {
		return check(wiState);
	}
	public void setWiState(String wiState) {
		this.wiState = check(wiState);
	}
	public String getUiState() {
		return check(uiState);
	}
	public void setUiState(String uiState) {
		this.uiState = check(uiState);
	}
	public String getCarNo() {
		return check(carNo);
	}
	public void setCarNo(String carNo) {
		this.carNo = check(carNo);
	}
	public String getAddress() {
		return check(address);
	}
	public void setAddress(String address) {
		this.address = check(address);
	}
	public String getPhone() {
		return check(phone);
	}
	public void setPhone(String phone) {
		this.phone = check(phone);
	}
	public String getUser_states() {
		return check(user_states);
	}
	public void setUser_states(String user_states) {
		this.user_states = check(user_states);
	}
	public String getCompany_num() {
		// Unlike the other getters, null gives "" rather than "无", and "" or "null" pass through
		// unchanged.
		return company_num==null?"":company_num;
	}
	public void setCompany_num(String company_num) {
		this.company_num = check(company_num);
	}
	
	/**
	 * check(null), check("") and check("null") all return "无", while check("12") returns "12".
	 */
	private String check(String name) {
		if(name==null||name.equals("null")||name.equals(""))
			return "无";
		else
			return name;
	}
	
}
