/*
 * Serializable push payload with a numeric type, a value, a message and a title.
 */
package com.braterio.shebao.model.IO;

import java.io.Serializable;

public class IOPush implements Serializable
{

	private static final long	serialVersionUID	= 1L;

	public int		type;
	public String value;
	public String message;
	public String title;
}
