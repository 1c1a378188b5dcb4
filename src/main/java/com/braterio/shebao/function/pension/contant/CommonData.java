/*
 * Names the server endpoint addresses used by the pension screens as constants, so callers refer
 * to them by name instead of repeating the address text.
 */
package com.braterio.shebao.function.pension.contant;

public class CommonData {

	/**
	 * Every constant except SYAD shares one host, port and base path, so moving that service means
	 * editing each of them.
	 */
	public static final String YangLaoBaoXian = "http://api.example:20001/shebao_server/endowment_json";
	public static final String YangLaoXiangQiang = "http://api.example:20001/shebao_server/endowment_json/num_list_detail";
	public static final String YangLaoBaoXianLeiBiao = "http://api.example:20001/shebao_server/endowment_json/num_list";
	public static final String YangLaoBaoXianTuiXiuLeiBiao="http://api.example:20001/shebao_server/endowment_json/oldage_pension_list";
	public static final String YangLaoBaoXianTuiXiuXiangQing="http://api.example:20001/shebao_server/endowment_json/oldage_pension_detail";
	public static final String SYAD = "http://server.example/adv_json";
	
}
