/*
 * Holds one person's pension insurance record as Strings with getters and setters. getAiState is
 * the only accessor with logic: it returns a fixed status label when the stored state is missing.
 * toString lists most fields but leaves out aiType and user_status.
 */
package com.braterio.shebao.function.pension.model;

/**
 * 养老保险实体类
 */
public class PensionModel {
	/**
	 * Kept as text, so a caller testing for a value above 0 has to parse it first.
	 */
	private String aiType;//险种状态 大于0 表示有数据    0 即是没有数据
	private String sn_id;
	private String name;
	private String aiState;//养老险种状态
	private String is_service;
	private String company_num;//单位编号
	private String f_time;
	private String c_time;//生效日期
	private String declare_base;//申报基数
	private String pay_base;//缴费基数
	private String total;//累计缴费
	private String type;
	private String enterprise;
	private String institutions;
	private String user_status;
	

	public String getAiType() {
		return aiType;
	}

	public void setAiType(String aiType) {
		this.aiType = aiType;
	}

	@Override
	public String toString() {
		return "PensionModel [sn_id=" + sn_id + ", name=" + name
				+ ", aiState=" + aiState + ", is_service=" + is_service
				+ ", company_num=" + company_num + ", f_time=" + f_time
				+ ", c_time=" + c_time + ", declare_base=" + declare_base
				+ ", pay_base=" + pay_base + ", total=" + total + ", type="
				+ type + ", enterprise=" + enterprise + ", institutions="
				+ institutions + "]";
	}

	public String getAiState() {
		// Treats null, the four-letter text "null" and the empty string all as missing. Example:
		// after setAiState("null") this returns the fallback label, but a single space is returned
		// as is because nothing is trimmed.
		if (aiState!=null&&!"null".equals(aiState)&&!"".equals(aiState)) {
			return aiState;
		}else {
			// Fallback label meaning not insured, returned in place of null so callers can display
			// it directly.
			return "未参保";
		}
	}

	public void setAiState(String aiState) {
		// Stores the raw value; the fallback is applied only when reading through getAiState.
		this.aiState = aiState;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}

	public String getInstitutions() {
		return institutions;
	}

	public void setInstitutions(String institutions) {
		this.institutions = institutions;
	}

	public String getIs_service() {
		return is_service;
	}

	public void setIs_service(String is_service) {
		this.is_service = is_service;
	}

	public String getSn_id() {
		return sn_id;
	}

	public void setSn_id(String sn_id) {
		this.sn_id = sn_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompany_num() {
		return company_num;
	}

	public void setCompany_num(String company_num) {
		this.company_num = company_num;
	}

	public String getF_time() {
		return f_time;
	}

	public void setF_time(String f_time) {
		this.f_time = f_time;
	}

	public String getC_time() {
		return c_time;
	}

	public void setC_time(String c_time) {
		this.c_time = c_time;
	}

	public String getDeclare_base() {
		return declare_base;
	}

	public void setDeclare_base(String declare_base) {
		this.declare_base = declare_base;
	}

	public String getPay_base() {
		return pay_base;
	}

	public void setPay_base(String pay_base) {
		this.pay_base = pay_base;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
	public String getUser_status() {
		return user_status;
	}

	public void setUser_status(String user_status) {
		this.user_status = user_status;
	}
	
}
