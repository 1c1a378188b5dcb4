/*
 * User response holding status, the user item and a message.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.User;

import java.util.Arrays;

/**
 * 用户信息
 */
public class IOuser
{
	public String[]	status;
	public User		item;
	public String msg;
	@Override
	public String toString()
	{
		// Arrays.toString prints the status elements instead of the array's identity.
		return "IOuser [status=" + Arrays.toString(status) + ", item=" + item
				+ ", msg=" + msg + "]";
	}
	
}
