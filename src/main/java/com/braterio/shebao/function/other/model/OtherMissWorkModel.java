/*
 * Bean with two string fields, uiState and pay_base, using plain accessors; toString prints both.
 */
package com.braterio.shebao.function.other.model;

/**
 * 失业保险
 */
public class OtherMissWorkModel {
	
	private String uiState;//险情
	private String pay_base;//缴费基数
	
	public String getUiState() {
		return uiState;
	}
	public void setUiState(String uiState) {
		this.uiState = uiState;
	}
	public String getPay_base() {
		return pay_base;
	}
	public void setPay_base(String pay_base) {
		this.pay_base = pay_base;
	}
	@Override
	public String toString() {
		return "OtherMissWorkModel [uiState=" + uiState + ", pay_base="
				+ pay_base + "]";
	}
	
}
