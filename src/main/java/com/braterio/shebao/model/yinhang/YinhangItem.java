/*
 * Bank withholding details read through getters only: bank name and account, endowment and medical
 * enrolment flags, and the grade and start times, all kept as strings.
 */
package com.braterio.shebao.model.yinhang;

import com.braterio.shebao.model.BaseModel;

/**
 * 银行代扣信息
 *
 */
public class YinhangItem extends BaseModel {

	private String bankName;

	private String bankAccount;

	private String isEndowment;

	private String endowmentGrade;

	private String endowmentStartTime;

	private String isMedicalcare;

	private String isSupMed;

	private String medStartTime;

	/**
	 * Season code "1" to "4", kept as text.
	 */
	private String type;

	public String getBankName() {
		return bankName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public String getIsEndowment() {
		return isEndowment;
	}

	public String getEndowmentGrade() {
		return endowmentGrade;
	}

	public String getEndowmentStartTime() {
		return endowmentStartTime;
	}

	public String getIsMedicalcare() {
		return isMedicalcare;
	}

	public String getIsSupMed() {
		return isSupMed;
	}

	public String getMedStartTime() {
		return medStartTime;
	}

	/**
	 * Returns the raw text with no conversion to int, so callers needing a number must parse it
	 * themselves.
	 */
	public String getType() {
		return type;
	}
}
