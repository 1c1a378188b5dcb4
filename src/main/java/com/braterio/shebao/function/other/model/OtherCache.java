/*
 * Static mutable values shared across the process: states start as "无" and payments as "0.0" until
 * other code overwrites them.
 */
package com.braterio.shebao.function.other.model;

public class OtherCache {
	public static String misswork_biState="无";
	
	public static String misswork_biPayMent="0.0";
	public static String birth_wiState="无";
	public static String birth_wiPayMent="0.0";

}
