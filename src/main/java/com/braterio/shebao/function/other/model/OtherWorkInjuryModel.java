/*
 * Bean of three strings, date_num, fact_company and received_date, each with a getter and setter
 * and starting null. It has no toString override, so printing it shows the default Object form.
 */
package com.braterio.shebao.function.other.model;

/**
 * 其他保险的工伤保险
 *
 */
public class OtherWorkInjuryModel {
	
   private String date_num;//期号
   private String fact_company;//单位
   private String received_date;//到账日期
public String getDate_num() {
	return date_num;
}
public void setDate_num(String date_num) {
	this.date_num = date_num;
}
public String getFact_company() {
	return fact_company;
}
public void setFact_company(String fact_company) {
	this.fact_company = fact_company;
}
public String getReceived_date() {
	return received_date;
}
public void setReceived_date(String received_date) {
	this.received_date = received_date;
}
}
