/*
 * Mutable bean that holds one person's record as package-private String fields plus a boolean
 * flag. Each field is exposed through a getter and setter pair that stores or returns the
 * reference unchanged. Nothing is validated, converted or defaulted, so every String reads null
 * until it is set and the boolean reads false. toString lists every String field except carNo and
 * leaves out the boolean flag.
 */
package com.braterio.shebao.model;

public class User {
    /**
     * Reads only the boolean flag. The String is_pay field has its own getIs_pay, and nothing here
     * keeps the two in step.
     */
    public boolean isPay() {
		return isPay;
	}
	/**
	 * Sets only the boolean; is_pay keeps whatever String it already held.
	 */
	public void setPay(boolean isPay) {
		this.isPay = isPay;
	}
    /**
     * carNo is the one String field that toString leaves out, so outside this package it can only
     * be read back through this getter.
     */
    public String getCarNo() {
		return carNo;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	/**
	 * Builds the text by plain concatenation, so unset fields appear as the word null. For
	 * example, a fresh User starts "User [sn_id=null, sex=null, is_pay=null". The wiType value is
	 * printed under the label wiTypeString.
	 */
	@Override
	public String toString() {
		return "User [sn_id=" + sn_id + ", sex=" + sex + ", is_pay=" + is_pay
				+ ", user_name=" + user_name + ", user_card=" + user_card
				+ ", user_states=" + user_states + ", user_status="
				+ user_status + ", result=" + result + ", is_service="
				+ is_service + ", company_num=" + company_num + ", pay_base="
				+ pay_base + ", total=" + total + ", f_time=" + f_time
				+ ", c_time=" + c_time + ", name=" + name + ", declare_base="
				+ declare_base + ", biPayMent=" + biPayMent + ", wiPayMent="
				+ wiPayMent + ", register_time=" + register_time
				+ ", aiState=" + aiState + ", hiState=" + hiState
				+ ", wiState=" + wiState + ", biState=" + biState
				+ ", uiState=" + uiState + ", base=" + base + ", phone="
				+ phone + ", address=" + address + ", aiType=" + aiType
				+ ", biType=" + biType + ", wiTypeString=" + wiType
				+ ", uiType=" + uiType + ", hiType=" + hiType + ", type="
				+ type + ", enterprise=" + enterprise + ", institutions="
				+ institutions + ", date=" + date + ", unityPay=" + unityPay
				+ ", personPay=" + personPay + ", pensionBase=" + pensionBase
				+ ", bankName=" + bankName + ", bankAccount=" + bankAccount
				+ ", disabilityLev=" + disabilityLev + ", careLev=" + careLev
				+ ", totalAmount=" + totalAmount + ", fact_company="
				+ fact_company + ", fact_personal=" + fact_personal
				+ ", otherType=" + otherType + ", supMed=" + supMed + "]";
	}
	/**
	 * All fields are package-private, so classes in the same package can read and write them
	 * without going through the accessors.
	 */
	String sn_id;
    String sex;
    /**
     * String is_pay and boolean isPay are separate storage, and nothing here derives one from the
     * other. A caller that relies on both must set both.
     */
    String is_pay;
    /**
     * This is a primitive, so it can never be null. It is read through isPay() and written through
     * setPay(), not through the is_pay accessors.
     */
    boolean isPay;  //是否缴费 
    String user_name;
    String user_card;
    String user_states;
    String user_status;
    String result;
    String is_service;
    String company_num;
    /**
     * Amounts such as pay_base, total and base are kept as String. Any arithmetic needs the caller
     * to parse them, and a malformed value fails only at that point.
     */
    String pay_base;
    String total;
    String f_time;//参保日期
    String c_time;
    String name;
    String declare_base;
    String biPayMent;//生育险缴费
    String wiPayMent;//工伤险缴费
    String register_time;
    String aiState;
    String hiState;
    String wiState;
    String biState;
    String uiState;
    String base;
    String phone;
    String address;
    String aiType;
    String biType;
    String wiType;
    String uiType;
    String hiType;
    String type;
    String enterprise;
    String institutions;
    String date;
    String unityPay;
    String personPay;
    String pensionBase;
    String bankName;
    String bankAccount;
    String disabilityLev; //险种名称
    String careLev; //卡号
    String totalAmount; //总金额
    String fact_company;//单位
    String fact_personal;//个人
    String otherType;
    String carNo;
    String supMed;
    /**
     * Each accessor from here on is a one-line pass-through with no checks. A setter stores null
     * or empty text exactly as given, and the matching getter returns that same reference.
     */
    public String getSn_id() {
		return sn_id;
	}
	public void setSn_id(String sn_id) {
		this.sn_id = sn_id;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getIs_pay() {
		return is_pay;
	}
	public void setIs_pay(String is_pay) {
		this.is_pay = is_pay;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getUser_card() {
		return user_card;
	}
	public void setUser_card(String user_card) {
		this.user_card = user_card;
	}
	public String getUser_states() {
		return user_states;
	}
	public void setUser_states(String user_states) {
		this.user_states = user_states;
	}
	public String getUser_status() {
		return user_status;
	}
	public void setUser_status(String user_status) {
		this.user_status = user_status;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getIs_service() {
		return is_service;
	}
	public void setIs_service(String is_service) {
		this.is_service = is_service;
	}
	public String getCompany_num() {
		return company_num;
	}
	public void setCompany_num(String company_num) {
		this.company_num = company_num;
	}
	public String getPay_base() {
		return pay_base;
	}
	public void setPay_base(String pay_base) {
		this.pay_base = pay_base;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getF_time() {
		return f_time;
	}
	public void setF_time(String f_time) {
		this.f_time = f_time;
	}
	public String getC_time() {
		return c_time;
	}
	public void setC_time(String c_time) {
		this.c_time = c_time;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDeclare_base() {
		return declare_base;
	}
	public void setDeclare_base(String declare_base) {
		this.declare_base = declare_base;
	}
	public String getBiPayMent() {
		return biPayMent;
	}
	public void setBiPayMent(String biPayMent) {
		this.biPayMent = biPayMent;
	}
	public String getWiPayMent() {
		return wiPayMent;
	}
	public void setWiPayMent(String wiPayMent) {
		this.wiPayMent = wiPayMent;
	}
	public String getRegister_time() {
		return register_time;
	}
	public void setRegister_time(String register_time) {
		this.register_time = register_time;
	}
	public String getAiState() {
		return aiState;
	}
	public void setAiState(String aiState) {
		this.aiState = aiState;
	}
	public String getHiState() {
		return hiState;
	}
	public void setHiState(String hiState) {
		this.hiState = hiState;
	}
	public String getWiState() {
		return wiState;
	}
	public void setWiState(String wiState) {
		this.wiState = wiState;
	}
	public String getBiState() {
		return biState;
	}
	public void setBiState(String biState) {
		this.biState = biState;
	}
	public String getUiState() {
		return uiState;
	}
	public void setUiState(String uiState) {
		this.uiState = uiState;
	}
	public String getBase() {
		return base;
	}
	public void setBase(String base) {
		this.base = base;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAiType() {
		return aiType;
	}
	public void setAiType(String aiType) {
		this.aiType = aiType;
	}
	public String getBiType() {
		return biType;
	}
	public void setBiType(String biType) {
		this.biType = biType;
	}
	public String getUiType() {
		return uiType;
	}
	/**
	 * The wiType pair sits between getUiType and setUiType, so the accessors are not in strict
	 * field order; find them by name rather than by position.
	 */
	public String getWiType() {
		return wiType;
	}
	public void setWiType(String wiType) {
		this.wiType = wiType;
	}
	public void setUiType(String uiType) {
		this.uiType = uiType;
	}
	public String getHiType() {
		return hiType;
	}
	public void setHiType(String hiType) {
		this.hiType = hiType;
	}
	/**
	 * Returns the String field type. BaseBaoxianMode also declares a getType, but it returns int,
	 * and User does not extend that class, so nothing is overridden here.
	 */
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getEnterprise() {
		return enterprise;
	}
	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}
	public String getInstitutions() {
		return institutions;
	}
	public void setInstitutions(String institutions) {
		this.institutions = institutions;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getUnityPay() {
		return unityPay;
	}
	public void setUnityPay(String unityPay) {
		this.unityPay = unityPay;
	}
	public String getPersonPay() {
		return personPay;
	}
	public void setPersonPay(String personPay) {
		this.personPay = personPay;
	}
	public String getPensionBase() {
		return pensionBase;
	}
	public void setPensionBase(String pensionBase) {
		this.pensionBase = pensionBase;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankAccount() {
		return bankAccount;
	}
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
	public String getDisabilityLev() {
		return disabilityLev;
	}
	public void setDisabilityLev(String disabilityLev) {
		this.disabilityLev = disabilityLev;
	}
	public String getCareLev() {
		return careLev;
	}
	public void setCareLev(String careLev) {
		this.careLev = careLev;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getFact_company() {
		return fact_company;
	}
	public void setFact_company(String fact_company) {
		this.fact_company = fact_company;
	}
	public String getFact_personal() {
		return fact_personal;
	}
	public void setFact_personal(String fact_personal) {
		this.fact_personal = fact_personal;
	}
	public String getOtherType() {
		return otherType;
	}
	public void setOtherType(String otherType) {
		this.otherType = otherType;
	}
	public String getSupMed() {
		return supMed;
	}
	/**
	 * Like every setter in this class, it returns void, so calls cannot be chained.
	 */
	public void setSupMed(String supMed) {
		this.supMed = supMed;
	}
   
}
