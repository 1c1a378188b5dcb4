/*
 * Plain read-only holder. Amounts stay as strings, so any arithmetic needs parsing first, and type
 * is not converted to int as the BaseBaoxianMode subclasses do.
 */
package com.braterio.shebao.function.workinjury.model;

//工伤保险待遇明细model
public class WorkInjuryDaiyuModel {

	private String date;// 期号
	private String type;// 季度 1-4
	private String total;// 待遇合计
	private String disabilityCost;// 伤残补助
	private String careCost;// 护理费

	public String getDate() {
		return date;
	}

	public String getType() {
		return type;
	}

	public String getTotal() {
		return total;
	}

	public String getDisabilityCost() {
		return disabilityCost;
	}

	public String getCareCost() {
		return careCost;
	}
}
