/*
 * Holds ten int constants, 1 through 10, each a distinct mark value; the interface declares no
 * methods, so implementing it only brings these names into scope.
 */
package com.braterio.shebao.function;

public interface MarkInfo {

	public static final int Mark_360 = 1;
	public static final int Mark_anzhi = 2;
	public static final int Mark_android = 3;
	public static final int Mark_wandoujia = 4;
	public static final int Mark_91 = 5;
	public static final int Mark_xiaomi = 6;
	public static final int Mark_lenovo = 7;
	public static final int Mark_UC = 8;
	public static final int Mark_QQ = 9;
	public static final int Mark_baidu = 10;//百度
}
