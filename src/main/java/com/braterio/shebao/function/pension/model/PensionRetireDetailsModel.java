/*
 * One pension payout entry. PensionRetireExAdapter uses type and date for the group row, and
 * bankName and pensionBase for its child.
 */
package com.braterio.shebao.function.pension.model;

//养老保险退休待遇model
public class PensionRetireDetailsModel {

	private String date;// 期号
	private String type;// 季度 1-4
	private String bankName;// 发放银行
	private String pensionBase;// 养老金

	public String getDate() {
		return date;
	}

	public String getType() {
		return type;
	}

	public String getBankName() {
		return bankName;
	}

	public String getPensionBase() {
		return pensionBase;
	}
}
