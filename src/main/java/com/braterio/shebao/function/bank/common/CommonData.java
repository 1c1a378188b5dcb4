/*
 * Holds the endpoint URLs, built by appending paths to the PublicFile hosts. BankInfo and login
 * use LESHAN_HOST, while loginout uses HOST.
 */
package com.braterio.shebao.function.bank.common;

import com.braterio.shebao.function.PublicFile;

/**
 * 
 * 公用变量
 */
public class CommonData {
	public static final String BankInfo = PublicFile.LESHAN_HOST + "other_insurance_json/bank_deducted_list";

	public static final String login = PublicFile.LESHAN_HOST + "sign/login";

	public static final String loginout = PublicFile.HOST + "sign/logout";

}
