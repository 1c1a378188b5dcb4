/*
 * Bean for one record shown by OtherDetailExAdapter: date and type drive the group header, and the
 * payment strings fill the detail child. Every value is kept as a string, so no arithmetic or
 * formatting happens here.
 */
package com.braterio.shebao.function.other.model;

public class OtherMissWorkListModel {

    private String date;// 期号
    private String pay_base;//缴费基数
    private String fact_company;//单位
    private String fact_personal;//个人
    private String total;
    /**
     * The adapter reads type's last character, where 1 to 4 picks the header background. It must
     * be set before the record is shown.
     */
    private String type;
    private String personPayPro;
    private String unityPay;
    private String unitPayBase;
    private String unitPayPro;
    
	public String getUnitPayPro() {
		return unitPayPro;
	}

	public void setUnitPayPro(String unitPayPro) {
		this.unitPayPro = unitPayPro;
	}

	public String getUnitPayBase() {
		return unitPayBase;
	}

	public void setUnitPayBase(String unitPayBase) {
		this.unitPayBase = unitPayBase;
	}

	public String getUnityPay() {
		return unityPay;
	}

	public void setUnityPay(String unityPay) {
		this.unityPay = unityPay;
	}

	public String getPersonPayPro() {
		return personPayPro;
	}

	public void setPersonPayPro(String personPayPro) {
		this.personPayPro = personPayPro;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Covers only date, pay_base, fact_company and fact_personal; the other six fields are
		// left out of the output.
		return "OtherMissWorkListModel [date=" + date + ", pay_base="
				+ pay_base + ", fact_company=" + fact_company
				+ ", fact_personal=" + fact_personal + "]";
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

	public String getFact_company() {
		return fact_company;
	}

	public void setFact_company(String fact_company) {
		this.fact_company = fact_company;
	}

	public String getFact_personal() {
		return fact_personal;
	}

	public void setFact_personal(String fact_personal) {
		this.fact_personal = fact_personal;
	}

}
