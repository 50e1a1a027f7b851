// Stand-in for the umeng social share SDK (com.umeng.socialize): content shared to QZone.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
