package app.base;

import android.util.Log;

import io.resources.TextFileWriter;

/**
 * Wpisuje zalogowane komunikaty do bufora tekstu i do pliku, który umożliwi szczegółową inspekcje
 * wykonana programu. ( Obsługa błędów krytycznych - w ostateczności wywołuje domyślnego handlera. ). <br>
 */
public final class CrashLogger extends Logger implements Thread.UncaughtExceptionHandler {
	private boolean verbose = false;
	private TextFileWriter logFile = null;
	private String pendingTag = null;
	private String pendingMessage = null;
	@SuppressWarnings("unused")
	private int entryCount = 0;
	private LogEntry[] entries = null;
	private Thread.UncaughtExceptionHandler previousHandler = null;

	/**
	 * The newest entry goes to index 0 and older ones shift down; once all 150 are filled, the
	 * oldest is dropped. Nothing is stored before initEntries().
	 */
	private synchronized void pushEntry(int level, String msg) {
		if (entries != null) {
			for (int i = (entries.length - 1); i > 0; i--)
				entries[i] = entries[i - 1];
			entries[0] = new LogEntry(this);
			entries[0].level = level;
			entries[0].message = msg;
		}
	}

	private synchronized void writeToFile(String msg) {
		if (this.logFile != null)
			this.logFile.writeLine(msg);
	}

	public final void enableVerbose() {
		verbose = true;
	}

	@Override
	public final void write(int level, String tag, String message) {
		// Najpierw wypisuje zaległy komunikat, jeśli jest ustawiony
		if ((pendingTag != null) && (pendingMessage != null)) {
			if (verbose)
				Log.d(pendingTag, pendingMessage);
			writeToFile(pendingTag + ": " + pendingMessage);
			pendingTag = null;
			pendingMessage = null;
		}
		// Wpisanie do bufora w pamięci
		if (verbose)
			Log.d(tag, message);
		// The buffer and the file both get the line as "tag: message".
		message = tag + ": " + message;
		pushEntry(level, message);
		writeToFile(message);
	}

	/** Inicjuje bufory danych. */
	public synchronized final void initEntries() {
		if (entries == null)
			entries = new LogEntry[150];
	}

	/**
	 * Ustawia obiekt jako globalnym obsługiwaczem dla niewychwyconych wyjątków.
	 */
	public synchronized final void installHandler() {
		// Installs only once. The previous handler is kept so that crashes still reach it after
		// being logged.
		if (previousHandler == null) {
			try {
				previousHandler = Thread.getDefaultUncaughtExceptionHandler();
				Thread.setDefaultUncaughtExceptionHandler(this);
			} catch (SecurityException e) {
				// A SecurityException is logged instead of being thrown to the caller.
				logException(Logger.SYSTEM, this, "", e);
			}
		}
	}

	/** Obsługuje niewychwycone wyjątki. */
	@Override
	public final void uncaughtException(Thread thr, Throwable excp) {
		// Logs before passing the exception on, so the entry is written before the earlier handler
		// runs.
		logException(Logger.ERROR_LEVEL, this, "", excp);
		if (previousHandler != null)
			previousHandler.uncaughtException(thr, excp);
	}
}
