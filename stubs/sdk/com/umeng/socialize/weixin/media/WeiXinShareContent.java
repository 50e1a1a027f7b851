// Stand-in for the umeng social share SDK (com.umeng.socialize): content shared to WeChat (WeiXin).
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
