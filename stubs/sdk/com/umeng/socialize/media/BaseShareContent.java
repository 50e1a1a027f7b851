// Stand-in for the umeng social share SDK (com.umeng.socialize): content shared to a platform.
package com.umeng.socialize.media;

public class BaseShareContent {
	private String shareContent;
	private String title;
	private String targetUrl;
	private UMImage shareImage;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	/**
	 * postShare in this stub records no image, so an image set here is never shared, unlike Umeng.
	 */
	public void setShareImage(UMImage image) {
		this.shareImage = image;
	}

	public void setShareMedia(UMImage image) {
		this.shareImage = image;
	}

	public UMImage getShareImage() {
		return shareImage;
	}
}
