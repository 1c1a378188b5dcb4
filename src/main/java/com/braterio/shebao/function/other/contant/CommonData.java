/*
 * Holds the fixed endpoint address constants used by the other-insurance screens: illness,
 * unemployment list and detail, birth list and cost, bank deduction and work-injury lists. All
 * share one server base, so moving the server means editing every constant.
 */
package com.braterio.shebao.function.other.contant;

/**
 * The constants are compile-time strings that get inlined into callers, so a change takes effect
 * only after those callers are recompiled.
 */
public class CommonData {
    // 其他保险大病医疗保险的地址
    public static final String QITADaBingYiLiaBaoXian = "http://data-portal.example:20001/shebao_server/other_insurance_json/illness_list";
    // 其他保险失业保险的地址
    public static final String QITAShiYeBaoXian = "http://data-portal.example:20001/shebao_server/other_insurance_json/unemployment_list";
    // 其他保险生育保险的地址
    public static final String QITAShengYuBaoXian = "http://data-portal.example:20001/shebao_server/other_insurance_json/birth_list";
    // 生育保险报销
    public static final String QITAShengYuBaoXianCost = "http://data-portal.example:20001/shebao_server/birthCost";
    // 其他保险失业保险详细的地址
    public static final String QITAShiYeBaoXianldetail = "http://data-portal.example:20001/shebao_server/other_insurance_json/unemploy_detail";
    // 其他保险银行代扣的地址
    public static final String QITAYinHangDaiKou = "http://data-portal.example:20001/shebao_server/other_insurance_json/bank_deducted_list";
    // 其他保险工伤保险的地址
    public static final String QITAGongShangBaoXian = "http://data-portal.example:20001/shebao_server/other_insurance_json/hurt_list";
}
