/*
 * Plain bean for one bank-deduction row. OtherBankAdapter reads its four string fields and passes
 * each one straight to a TextView. The fields start null until their setters are called.
 */
package com.braterio.shebao.function.other.model;

public class OtherBankModel {
	private String deduction_date;
	private String back;
	private String back_num;
	private String proxy_type;
	public String getDeduction_date() {
		return deduction_date;
	}
	public void setDeduction_date(String deduction_date) {
		this.deduction_date = deduction_date;
	}
	public String getBack() {
		return back;
	}
	public void setBack(String back) {
		this.back = back;
	}
	public String getBack_num() {
		return back_num;
	}
	public void setBack_num(String back_num) {
		this.back_num = back_num;
	}
	public String getProxy_type() {
		return proxy_type;
	}
	public void setProxy_type(String proxy_type) {
		this.proxy_type = proxy_type;
	}
	

}
