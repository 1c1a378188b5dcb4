package com.braterio.shebao.model.publics;

/**
 * 政策法规种类model
 */
public class PublicsType
{
	public String type_name;
	public String type_id;
}
