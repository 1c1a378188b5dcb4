/*
 * Plain data holder for one pension payment record. Every field is a String with a matching getter
 * and setter, and nothing is parsed or checked. PensionDetailsExAdapter reads date and type for
 * the group row and the payment figures for the child row.
 */
package com.braterio.shebao.function.pension.model;

//养老保险历史缴费model
public class PensionDetailsModel {

	/**
	 * Amounts and rates are kept as text, as received, and are displayed unformatted.
	 */
	private String pay_base;
	private String unityPay;
	private String personPay;
	private String personPayTotal;
	private String unityPayBase;
	private String unityPayPro;
	private String personPayPro;
	public String getUnityPayBase() {
		return unityPayBase;
	}

	public void setUnityPayBase(String unityPayBase) {
		this.unityPayBase = unityPayBase;
	}

	public String getPersonPayTotal() {
		return personPayTotal;
	}

	public void setPersonPayTotal(String personPayTotal) {
		this.personPayTotal = personPayTotal;
	}

	public String getUnityPayPro() {
		return unityPayPro;
	}

	public void setUnityPayPro(String unityPayPro) {
		this.unityPayPro = unityPayPro;
	}

	public String getPersonPayPro() {
		return personPayPro;
	}

	public void setPersonPayPro(String personPayPro) {
		this.personPayPro = personPayPro;
	}
	private String date;
	/**
	 * Matched by its last character against "1" to "4" when the group row is drawn; a null value
	 * there throws.
	 */
	private String type;
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPay_base() {
		return pay_base;
	}

	public void setPay_base(String pay_base) {
		this.pay_base = pay_base;
	}

	public String getUnityPay() {
		return unityPay;
	}

	public void setUnityPay(String unityPay) {
		this.unityPay = unityPay;
	}

	public String getPersonPay() {
		return personPay;
	}

	public void setPersonPay(String personPay) {
		this.personPay = personPay;
	}
}
