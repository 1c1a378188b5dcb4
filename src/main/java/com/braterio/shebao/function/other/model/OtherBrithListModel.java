/*
 * One birth insurance payment entry kept as strings: the period, a type code, the base, the
 * company ratio and the company amount. It exposes getters only.
 */
package com.braterio.shebao.function.other.model;

/**
 * 生育保险明细
 */
public class OtherBrithListModel {

	private String date;// 期号
	private String type;
	private String pay_base;// 缴费基数
	private String unitPayPro;// 单位缴费比例
	private String fact_company;// 单位

	public String getDate() {
		return date;
	}

	public String getType() {
		return type;
	}

	public String getPay_base() {
		return pay_base;
	}

	public String getUnitPayPro() {
		return unitPayPro;
	}

	public String getFact_company() {
		return fact_company;
	}
}
