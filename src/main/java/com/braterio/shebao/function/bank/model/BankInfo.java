/*
 * Holds one bank-withholding record as nine string fields with matching getters and setters, and a
 * toString that prints every field except type. BankActivity casts each fetched page to a List of
 * these and appends it to its list adapter.
 */
package com.braterio.shebao.function.bank.model;

public class BankInfo {

	/**
	 * Every field starts as the empty string, so a new instance's getters return non-null values
	 * until a setter is called with null; setters store what they get without checks.
	 */
	private String bankName = "";

	private String bankAccount = "";

	/**
	 * The is* flags and the start times are plain strings; nothing here parses or validates them,
	 * so their format is whatever the caller sets.
	 */
	private String isMedicalcare = "";

	private String isEndowment = "";

	private String endowmentGrade = "";

	private String endowmentStartTime = "";

	private String isSupMed = "";

	private String medStartTime = "";

	private String type = "";

	@Override
	public String toString() {
		return "BankInfo [bankName=" + bankName + ", bankAccount="
				+ bankAccount + ", isMedicalcare=" + isMedicalcare
				+ ", isEndowment=" + isEndowment + ", endowmentGrade="
				+ endowmentGrade + ", endowmentStartTime=" + endowmentStartTime
				+ ", isSupMed=" + isSupMed + ", medStartTime=" + medStartTime
				+ "]";
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getIsMedicalcare() {
		return isMedicalcare;
	}

	public void setIsMedicalcare(String isMedicalcare) {
		this.isMedicalcare = isMedicalcare;
	}

	public String getIsEndowment() {
		return isEndowment;
	}

	public void setIsEndowment(String isEndowment) {
		this.isEndowment = isEndowment;
	}

	public String getEndowmentGrade() {
		return endowmentGrade;
	}

	public void setEndowmentGrade(String endowmentGrade) {
		this.endowmentGrade = endowmentGrade;
	}

	public String getEndowmentStartTime() {
		return endowmentStartTime;
	}

	public void setEndowmentStartTime(String endowmentStartTime) {
		this.endowmentStartTime = endowmentStartTime;
	}

	public String getIsSupMed() {
		return isSupMed;
	}

	public void setIsSupMed(String isSupMed) {
		this.isSupMed = isSupMed;
	}

	public String getMedStartTime() {
		return medStartTime;
	}

	public void setMedStartTime(String medStartTime) {
		this.medStartTime = medStartTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
