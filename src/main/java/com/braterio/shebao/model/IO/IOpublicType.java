/*
 * Response pairing a status array with the list of policy types.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.publics.PublicsType;

import java.util.List;

/**
 * 政策种类
 *
 */
public class IOpublicType
{
	public String[] status;
	public List<PublicsType> item;
}
