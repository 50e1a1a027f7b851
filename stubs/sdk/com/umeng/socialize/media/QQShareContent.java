// Stand-in for the umeng social share SDK (com.umeng.socialize): content shared to QQ.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
