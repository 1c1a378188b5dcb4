/*
 * Holds the two endpoint addresses that GuideAPI sends its GET requests to, one for the guide list
 * and one for a single guide's detail.
 */
package com.braterio.shebao.function.guide.contant;

public class CommonData {
	//办事指南列表
	//wf_type 【1：单位办事指南列表 2：个人办事指南列表 3：行政审批列表】
		public static final String banshizhinanliebiao = "http://server.guideservice.example/work_flow/work_flow_list";
		//办事指南详情
		public static final String banshizhinanxiangqing = "http://server.guideservice.example/work_flow/work_flow_detail";
}
