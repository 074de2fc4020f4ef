/*
 * Static, writable flags that default to a release build with debug and trace off.
 */
package com.RenvoBex.Quizer_Dogs;

/**
 * Build switches; A_Quizer sets them in its constructor.
 */
public final class BuildFlags {
	public static boolean release = true;
	public static boolean debug = false;
	public static boolean trace = false;
}
