package app.base;

/**
 * Obiekt sloużący do przechowywania komunikatu z dziennika zdarzeń systemowych danej aplikacji.
 */
public final class LogEntry {
	/**
	 * Package-private fields, filled in by CrashLogger.pushEntry.
	 */
	int level;
	String message;
	@SuppressWarnings("unused")
	private CrashLogger crashLogger;

	public LogEntry(CrashLogger c) {
		crashLogger = c;
	}
}
