/*
 * Declares the GET endpoints of the social insurance server under one root. They cover login and
 * password change, member info, the pension, unemployment, work-injury, maternity and medical
 * records, bank deductions, the update check, advertisements and task calls. Every method returns
 * the raw response text. Each braced placeholder is filled from the method parameter of the same
 * name. Fixed values such as phone_type=2 and system=android go out as written. In login, the
 * passwd parameter fills the phone query value and snId fills user_card. Most paged calls take
 * (name, id, page), while the two task calls take the identifier first.
 */
package com.braterio.shebao.serves;

import com.googlecode.androidannotations.annotations.rest.Get;
import com.googlecode.androidannotations.annotations.rest.Rest;

import org.springframework.http.converter.StringHttpMessageConverter;

/**
 * This is the same root used by the advertisement interface, so loadAds here reaches the same /adv
 * path. Only the string converter is declared, so each response arrives as a String body.
 */
@Rest(rootUrl = "http://api.example:20001/shebao_server", converters = {
    StringHttpMessageConverter.class })
public interface ShebaoServices {
	//登录接口，参数：userName  userCard phone
	@Get("/sign/login?phone={passwd}&user_card={snId}&userName={name}&phone_type=2")
	public String login(String name ,String snId ,String passwd);
	
		//修改密码
	@Get("/updatePwd?sn_id={snId}&user_name={name}&oldPwd={passwd}&newPwd={newpasswd}")
	String uploadChangePasswd(String passwd, String newpasswd, String snId, String name);
	
	//获取会员信息
	@Get("/persion?sn_id={snId}&user_name={name}")
	String loadUserInfo(String name, String snId);
	
	
	//获取养老信息
	@Get("/endowment_json?sn_id={snId}&user_name={name}")
	String loadyanglao(String name, String snId);
	//获取养老 待遇
	@Get("/endowment_json/oldage_pension_detail?sn_id={snId}&page_num={page}&user_name={name}")
	String  loadYangLoa_Daiyu(String name, String snId, int page) ;
	//获取养老 缴费
	@Get("/endowment_json/num_list_detail?sn_id={snId}&page_num={page}&user_name={name}")
	String loadYangLoa_JiaoFei(String name, String snId, int page);
	
	//获取银行信息
	@Get("/other_insurance_json/bank_deducted_list?sn_id={snId}&user_name={name}&pag_num={page}")
	String loadYinHang(String name, String snId, int page);
	
	//获取失业信息
	@Get("/other_insurance_json/unemployment_list?sn_id={snId}&user_name={name}")
	String loadShiYe(String name, String snId);
	//失业 缴费详情
	@Get("/other_insurance_json/unemploy_detail?sn_id={sn_id}&page_num={page}&user_name={name}")
	String loadShiye_list(String name, String sn_id, int page) ;
	
	//获取工伤信息
	@Get("/other_insurance_json/hurt_list?sn_id={snId}&user_name={name}")
	String loadGongShang(String name, String snId);
	//工伤 待遇详情
	@Get("/treatment?sn_id={sn_id}&page_num={page}&user_name={name}")
	String loadGongshang_DaiYu(String name, String sn_id, int page) ;
	//工伤 缴费详情
	@Get("/workInjuryDetail?sn_id={sn_id}&page_num={page}&user_name={name}")
	String loadGongsahng_Jiaofei(String name, String sn_id, int page);
	
	//==========生育===============================
	//获取生育生育信息
	@Get("/other_insurance_json/birth_list?sn_id={snId}&user_name={name}")
	String loadShengyu(String name, String snId);
	//生育 缴费详情
	@Get("/birthCost?sn_id={sn_id}&page_num={page}&user_name={name}")
	String loadShengYu_list(String name, String sn_id, int page);
	//======================医疗保险信息================
	//医疗 信息
	@Get("/medicalcare_json?sn_id={snId}&user_name={name}")
	String loadYiliao(String name, String snId);
	//医疗 缴费
	@Get("/medicalcare_json/num_list?sn_id={snId}&page_num={page}&user_name={name}")
	String loadYiliao_Jiaofei(String name, String snId, int page);
	// 医疗 刷卡
	@Get("/medicalcare_json/pay_by_card_list?sn_id={sn_id}&page_num={page}&user_name={name}")
	String loadShuaKa(String name, String sn_id, int page);
	
	
	//=========================供版本更新使用==================
	// checkUpdate
	@Get("/checkUpdate?system=android&version={version}")
	String checkUpdate(int version);
	// loadAds
	@Get("/adv")
	String loadAds();
	//=========================vip==================
	// 任务列表
	@Get("/getTaskList")
	String loadVipLevels();
	// 做任务
	@Get("/taskStart?sn_id={sn_id}&user_name={name}")
	String loadDoTask(String sn_id, String name);
	// 会员信息
	@Get("/getUserTaskInfo?sn_id={sn_id}&user_name={name}")
	String loadVipInfor(String sn_id, String name);
}
