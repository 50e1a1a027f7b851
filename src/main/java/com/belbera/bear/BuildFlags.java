/*
 * Holds a single compile-time switch for debug-only behaviour.
 */
package com.belbera.bear;

public final class BuildFlags {
    public static final boolean DEBUG = false;
}
