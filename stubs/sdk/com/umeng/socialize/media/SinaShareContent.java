// Stand-in for the umeng social share SDK (com.umeng.socialize): content shared to Sina Weibo.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
	public SinaShareContent(UMImage image) {
		setShareImage(image);
	}
}
