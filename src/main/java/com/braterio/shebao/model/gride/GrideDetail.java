package com.braterio.shebao.model.gride;

/*网格详情*/
public class GrideDetail
{
	public String id;
	public String phone;
	public String wf_title;
	public String content;
	public String is_pay;
	public String time_limit;
	public String condition;
	public String service_type;
	public String supervision_telephone;
}
