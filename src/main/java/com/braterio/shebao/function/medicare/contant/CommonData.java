/*
 * Holds the endpoint URL constants that MedicareAPI sends its GET requests to: one each for the
 * insurance summary, the ledger list, a single ledger entry and the card-swipe list.
 */
package com.braterio.shebao.function.medicare.contant;

public class CommonData {

	// 医疗保险总信息

	public static final String YILIAO = "http://api.example:20001/shebao_server/medicalcare_json";

	// 医疗号号记账流水信息列表
	public static final String YILIAOLIST = "http://api.example:20001/shebao_server/medicalcare_json/num_list";

	// 医疗号号记账流水信息详情

	public static final String YILIAOXIANGQING = "http://api.example:20001/shebao_server/medicalcare_json/num_list_detail";

	// 医疗保险刷卡列表

	public static final String YILIAOSHUAKA = "http://api.example:20001/shebao_server/medicalcare_json/pay_by_card_list";

}
