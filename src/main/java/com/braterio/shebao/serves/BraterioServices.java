package com.braterio.shebao.serves;

import com.googlecode.androidannotations.annotations.rest.Get;
import com.googlecode.androidannotations.annotations.rest.Rest;

import org.springframework.http.converter.StringHttpMessageConverter;

/**
 * 获取工作流信息服务
 */
@Rest(rootUrl = "http://portal.example", converters = {
	    StringHttpMessageConverter.class })
public interface BraterioServices {
	
	//====================工作流========================================================
	//工作流列表
	@Get("/work_flow/work_flow_list?wf_type={type}&page_num={pageNo}")
	String loadGride(int type, int pageNo);
	//工作流详情
	@Get("/work_flow/work_flow_detail?id={id}")
	String loadGrideDetail(String id);
	//====================policy信息==================================================
	//policy 信息
	@Get("/inbox/policy_list?page_num={pageNo}")
	String loadInBox(int pageNo);
	//policy 详情
	@Get("/inbox/policy_detail?id={id}")
	String loadInboxDetail(String id);
	//===================新闻公示====================================================
	//新闻公示 类型
	@Get("/news/news_type")
	String loadPublicsType();
	//新闻公示 列表
	@Get("/news/news_type_list?page_num={page}&type_id={typeId}")
	String loadnews(String typeId, int page);
	//新闻公示 详情 
	@Get("/news/news_detail?news_id={newId}")
	String loadPublicsDetail(String newId);
}
