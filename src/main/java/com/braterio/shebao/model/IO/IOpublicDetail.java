/*
 * Response pairing a status array with one policy detail.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.publics.PublicsDetail;

public class IOpublicDetail
{
	public String[] status;
	public PublicsDetail item;
}
