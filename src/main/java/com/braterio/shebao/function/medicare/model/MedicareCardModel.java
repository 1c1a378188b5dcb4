/*
 * Holds one row of the card-swipe list: the site name, the consumption time and the record count,
 * all kept as strings. Gson fills these fields by matching their exact names to the JSON keys.
 */
package com.braterio.shebao.function.medicare.model;

public class MedicareCardModel {

	private String pharmacy_name;//定点名称

	private String cons_time;// 定点消费记录时间

	private String con_amount;// 定点消费记录笔数

	public String getPharmacy_name() {
		return pharmacy_name;
	}

	public void setPharmacy_name(String pharmacy_name) {
		this.pharmacy_name = pharmacy_name;
	}

	public String getCons_time() {
		return cons_time;
	}

	public void setCons_time(String cons_time) {
		this.cons_time = cons_time;
	}

	public String getCon_amount() {
		return con_amount;
	}

	public void setCon_amount(String con_amount) {
		this.con_amount = con_amount;
	}

}
