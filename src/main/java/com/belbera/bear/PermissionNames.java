/*
 * Holds the custom permission string used for push messages.
 */
package com.belbera.bear;

public final class PermissionNames {

	public static final class PushPermission {

		public static final String JPUSH_MESSAGE = "com.belbera.bear.permission.JPUSH_MESSAGE";
	}

}
