// Stand-in for the umeng social share SDK (com.umeng.socialize): content shared to Renren.
package com.umeng.socialize.media;

public class RenrenShareContent extends BaseShareContent {
	private String appWebSite;

	public void setAppWebSite(String appWebSite) {
		this.appWebSite = appWebSite;
	}
}
