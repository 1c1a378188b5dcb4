/*
 * Login response as strings: result code, sn_id, pay status and user name. Only result has a
 * setter, so it can be changed after construction.
 */
package com.braterio.shebao.function.user.model;

/**
 * 登录返回信息
 */
public class LoginModel {
	private String result;// "1" 登录成功
	private String sn_id;
	private String is_pay;
	private String user_name;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getSn_id() {
		return sn_id;
	}

	public String getIs_pay() {
		return is_pay;
	}

	public String getUser_name() {
		return user_name;
	}
}
