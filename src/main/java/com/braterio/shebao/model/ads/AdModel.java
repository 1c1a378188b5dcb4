/*
 * Ad entry holding a numeric type, an id, a url and an image URL.
 */
package com.braterio.shebao.model.ads;

public class AdModel
{
	public int type;
	public String id;
	public String url;
	public String imageURL;
}
