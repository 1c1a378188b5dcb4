/*
 * Response holder pairing a status array with the list of ad entries.
 */
package com.braterio.shebao.model.IO;

import com.braterio.shebao.model.ads.AdModel;

import java.util.List;

/*接口广告返回信息*/
public class IOAds
{
	public String[] status;
	public List<AdModel> adv;
}
