// Stand-in for Baidu Frontia (com.baidu.frontia.api): the share platforms, named by toString().
package com.baidu.frontia.api;

import java.util.Locale;

public class FrontiaAuthorization {
	public enum MediaType {
		SINAWEIBO, QZONE, QQFRIEND, WEIXIN, WEIXIN_FRIEND, WEIXIN_TIMELINE;

		@Override
		public String toString() {
			return name().toLowerCase(Locale.US);
		}
	}
}
