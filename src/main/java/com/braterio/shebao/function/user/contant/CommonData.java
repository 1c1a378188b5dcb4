/*
 * Holds the personal-info, login and logout URLs that UserAPI requests; logout uses a different
 * host from the other two.
 */
package com.braterio.shebao.function.user.contant;

public class CommonData {
	public final static String GeRenZhongXin = "http://app.example:20001/shebao_server/persion";
	public final static String login = "http://app.example:20001/shebao_server/sign/login";
	public final static String loginout = "http://server.example/sign/logout";
}
