/*
 * Bean with two string fields, biState and pay_base, each with a plain getter and setter; both
 * start null.
 */
package com.braterio.shebao.function.other.model;

public class OtherBrithModel {
private String biState;
private String pay_base;
public String getBiState() {
	return biState;
}
public void setBiState(String biState) {
	this.biState = biState;
}
public String getPay_base() {
	return pay_base;
}
public void setPay_base(String pay_base) {
	this.pay_base = pay_base;
}

}
