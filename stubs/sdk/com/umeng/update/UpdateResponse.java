// Stand-in for the umeng update SDK (com.umeng.update): the update the server offers.
package com.umeng.update;

public class UpdateResponse {
	public boolean hasUpdate;
	public String updateLog;
	public String version;
	public String path;
	public String target_size;
}
