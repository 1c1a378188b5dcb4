/*
 * Response pairing a status array with a plain message string.
 */
package com.braterio.shebao.model.IO;

public class IOmsg
{
	public String[] status;
	public String msg;
}
