/*
 * One switch, debugMode, which is true by default.
 */
package app.base;

/**
 * Application switches. With debugMode set, BaseApplication lets its marker-file or emulator check
 * decide whether debug mode is on.
 */
public final class AppConfig {
	public boolean debugMode = true;
}
