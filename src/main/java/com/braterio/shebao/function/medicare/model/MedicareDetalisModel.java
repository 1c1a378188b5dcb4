/*
 * Holds one ledger entry, used both for rows of the ledger list and for the single-entry detail
 * query. Gson fills the fields by matching their exact names to the JSON keys. The one exception
 * is date_type, which is read from the key "type". Every value, including amounts and rates, stays
 * a string, so any arithmetic on them needs explicit parsing. Implementing Serializable lets an
 * instance be stored in an Intent or Bundle.
 */
package com.braterio.shebao.function.medicare.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MedicareDetalisModel implements Serializable {

	/**
	 * The annotation ties this field to the JSON key "type", so renaming the Java field is
	 * harmless, but changing the annotation stops it being filled.
	 */
	@SerializedName("type")
	private String date_type;// 记账类型

	private String date_name;// 汇总年月

	private String pay_base;// 缴费基数

	private String fact_company;// 单位实际缴费

	private String fact_personal;// 个人实际缴费

	private String assigned_toacc;// 划入个人

	private String unityPayBase;// 单位缴费基数

	private String untiyPayPro;// 单位缴费比例

	private String persionPayPro;// 个人缴费比例

	private String personAccountMoney;// 划入个人账户金额

	public String getPersonAccountMoney() {
		return personAccountMoney;
	}

	public void setPersonAccountMoney(String personAccountMoney) {
		this.personAccountMoney = personAccountMoney;
	}

	public String getUnityPayBase() {
		return unityPayBase;
	}

	public void setUnityPayBase(String unityPayBase) {
		this.unityPayBase = unityPayBase;
	}

	public String getUntiyPayPro() {
		return untiyPayPro;
	}

	public void setUntiyPayPro(String untiyPayPro) {
		this.untiyPayPro = untiyPayPro;
	}

	public String getPersionPayPro() {
		return persionPayPro;
	}

	public void setPersionPayPro(String persionPayPro) {
		this.persionPayPro = persionPayPro;
	}

	public String getDate_type() {
		return date_type;
	}

	public void setDate_type(String date_type) {
		this.date_type = date_type;
	}

	public String getDate_name() {
		return date_name;
	}

	public void setDate_name(String date_name) {
		this.date_name = date_name;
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

	public String getAssigned_toacc() {
		return assigned_toacc;
	}

	public void setAssigned_toacc(String assigned_toacc) {
		this.assigned_toacc = assigned_toacc;
	}

}
