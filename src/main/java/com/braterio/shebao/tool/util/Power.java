/*
 * Lazily created singleton; loginpower maps a null or empty id to 0 and any other id to 1.
 */
package com.braterio.shebao.tool.util;

public class Power {
	private static Power power = null;
	public static Power getInstance(){
		if (power == null) {
			power = new Power();
		}
		return power;
	}
	public int loginpower(String sn_id){
		int xiaxian = 0;
		if (sn_id==null||sn_id.equals("")||sn_id =="") {
			xiaxian = 0;
		}else{
			xiaxian = 1;
		}
		return xiaxian;
	} 
}
