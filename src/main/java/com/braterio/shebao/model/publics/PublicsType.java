package com.braterio.shebao.model.publics;

import java.io.Serializable;

/**
 * 政策法规种类model
 */
public class PublicsType implements Serializable
{
	public String type_name;
	public String type_id;
}
