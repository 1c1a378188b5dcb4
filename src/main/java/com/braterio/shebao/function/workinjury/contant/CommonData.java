/*
 * Holds the three server addresses that WorkAPI calls, one each for getWorkInjuryInfo,
 * getWorkJiaoFeiList and getWorkDaiyuList.
 */
package com.braterio.shebao.function.workinjury.contant;

public class CommonData {
	// 工伤保险获取信息
	public static final String GongShangBaoXian = "http://api.example:20001/shebao_server/other_insurance_json/hurt_list";
	// 工伤保险明细
	public static final String GongShangBaoXian_Detail = "http://api.example:20001/shebao_server/workInjuryDetail";
	// 工伤保险待遇
	public static final String GongShangBaoXian_TreatMent = "http://api.example:20001/shebao_server/treatment";

}
