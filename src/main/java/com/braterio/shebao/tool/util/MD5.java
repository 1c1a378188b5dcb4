/*
 * XORs each char with 't', which undoes itself, so two calls restore the input; null gives "".
 */
package com.braterio.shebao.tool.util;

/**
 * 本地保存的登录信息加密/解密（同一方法既加密又解密）
 */
public class MD5 {

	/**
	 * 每个字符与't'异或，执行一次加密，再执行一次解密
	 */
	public static String convertMD5(String inStr) {
		if (inStr == null) {
			return "";
		}
		char[] chars = inStr.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ 't');
		}
		return new String(chars);
	}
}
