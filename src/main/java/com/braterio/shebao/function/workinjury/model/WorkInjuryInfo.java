/*
 * Holds one person's work-injury record as plain strings: state, pay adjustment base, disability
 * level, care level, type and sex. Each field has a getter and setter, and nothing is validated or
 * converted.
 */
package com.braterio.shebao.function.workinjury.model;

public class WorkInjuryInfo {
	/**
	 * WorkInjuryActivity compares this with "3" to decide which rows to hide.
	 */
	private String wiType;
	private String sex;
	public String getWiType() {
		return wiType;
	}

	public void setWiType(String wiType) {
		this.wiType = wiType;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * 工伤状态
	 */
	private String wiState;
	/**
	 * 待遇调整基数 
	 */
	private String pay_base;
	/**
	 * 伤残等级
	 */
	private String disabilityLev;
	/**
	 * 护理等级
	 */	
	private String careLev;

	/**
	 * Prints only the four commented fields, so wiType and sex never appear in log output of this
	 * object.
	 */
	@Override
	public String toString() {
		return "WorkInjuryInfo [wiState=" + wiState + ", pay_base=" + pay_base
				+ ", disabilityLev=" + disabilityLev + ", careLev=" + careLev
				+ "]";
	}

	public String getWiState() {
		return wiState;
	}

	public void setWiState(String wiState) {
		this.wiState = wiState;
	}

	public String getPay_base() {
		return pay_base;
	}

	public void setPay_base(String pay_base) {
		this.pay_base = pay_base;
	}

	public String getDisabilityLev() {
		return disabilityLev;
	}

	public void setDisabilityLev(String disabilityLev) {
		this.disabilityLev = disabilityLev;
	}

	public String getCareLev() {
		return careLev;
	}

	public void setCareLev(String careLev) {
		this.careLev = careLev;
	}
	
	
	
}
