// Stand-in for the umeng social share SDK (com.umeng.socialize): the share entity handed to listeners.
package com.umeng.socialize.bean;

public class SocializeEntity {
	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
