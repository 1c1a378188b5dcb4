/*
 * Read-only per-period payment entry. Unlike the BaseBaoxianMode models it keeps type as raw text,
 * and amounts and ratios need parsing before any arithmetic.
 */
package com.braterio.shebao.function.workinjury.model;

//工伤保险缴费明细model
public class WorkInjuryJiaoModel {

	private String date;// 期号
	private String type;// 季度 1-4
	private String unitPayPro;// 单位缴费比例
	private String pay_base;// 缴费基数
	private String unityPay;// 单位缴费

	public String getDate() {
		return date;
	}

	public String getType() {
		return type;
	}

	public String getUnitPayPro() {
		return unitPayPro;
	}

	public String getPay_base() {
		return pay_base;
	}

	public String getUnityPay() {
		return unityPay;
	}
}
