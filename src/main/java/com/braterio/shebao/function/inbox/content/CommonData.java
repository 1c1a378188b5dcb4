package com.braterio.shebao.function.inbox.content;

/**
 * 常量数据
 */
public class CommonData {
	// 收信箱政策信息列表请求地址
		public static final String SHOUXINZHNGCExinxi = "http://server.example/inbox/policy_list";
		// 收信箱欠缴信息地址
		public static final String SHOUXINjiaofei = "http://server.example/inbox/prompt_list";
		// 收信箱问答信息地址
		public static final String SHOUXINwenda = "http://server.example/inbox/question_list";
		// 收信箱政策信息详细地址
		public static final String SHOUXINZHNGCExiagxixinxi = "http://server.example/inbox/ policy_detail";
		// 收信箱问答详细地址
		public static final String SHOUXINXiangXiwenda = "http://server.example/inbox/question_detail";
		
}
