package com.braterio.shebao.model.gride;

import com.braterio.shebao.model.BaseModel;

/*网格服务*/
public class GrideItem extends BaseModel
{
	public String id;
	public String phone;
	public String wf_title;
	public String create_date;
	public String supervision_telephone;
}
