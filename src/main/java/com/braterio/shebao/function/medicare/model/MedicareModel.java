/*
 * Holds the insurance summary parsed from the "item" object, with every value kept as a string.
 * MedicareAPI also builds one by hand as an error marker. In that case hiState is set to "-99" and
 * total holds the server's result code rather than a balance.
 */
package com.braterio.shebao.function.medicare.model;

public class MedicareModel {

	private String hiType;//保险类型

	/**
	 * Normally the enrolment state. The value "-99" marks the error placeholder described for
	 * total.
	 */
	private String hiState;// 参保状态

	private String user_status;// 缴费状态

	private String pay_base;// 缴费基数

	private String supMed;// 补充医疗保险

	/**
	 * Normally the account balance. In the error placeholder it holds the result code, which
	 * MedicareActivity shows as the alert message.
	 */
	private String total;// 账户余额

	public String getHiType() {
		return hiType;
	}

	public void setHiType(String hiType) {
		this.hiType = hiType;
	}

	public String getUser_status() {
		return user_status;
	}

	public void setUser_status(String user_status) {
		this.user_status = user_status;
	}

	public String getHiState() {
		return hiState;
	}

	public void setHiState(String hiState) {
		this.hiState = hiState;
	}

	public String getPay_base() {
		return pay_base;
	}

	public void setPay_base(String pay_base) {
		this.pay_base = pay_base;
	}

	public String getSupMed() {
		return supMed;
	}

	public void setSupMed(String supMed) {
		this.supMed = supMed;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
