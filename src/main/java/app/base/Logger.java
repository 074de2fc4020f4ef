/*
 * Fan-out logging. Every Logger that is constructed adds itself to a static registry, and the
 * static methods pass each message to write() on every registered instance. Instances are never
 * removed. All fan-out holds the registry lock, so write() implementations run under it and must
 * not block for long. Tags are the source class's simple name prefixed with two spaces.
 */
package app.base;

import java.util.ArrayList;

/**
 * Abstrakcyjna klasa bazowa dla obiektów wyświetlających komunikaty na konsoli i zapisujących je do
 * plików. <br>
 */
public abstract class Logger {
	/**
	 * Shared by all instances. Every access synchronizes on the list itself.
	 */
	private static ArrayList<Logger> instances = new ArrayList<Logger>();

	public static final int ERROR_LEVEL = 0;
	public static final int SYSTEM = 1;
	public static final int SCALING = 5;
	public static final int LIFECYCLE = 6;

	public static final int BITMAPS = 102;

	public static final int BUG = 106;

	public Logger() {
		synchronized (instances) {
			instances.add(this);
		}
	}

	public static void log(int level, Class<?> source, String msg) {
		// For example, a message from BaseActivity is tagged "  BaseActivity".
		String tag = "  " + source.getSimpleName();
		synchronized (instances) {
			for (int i = 0; i < instances.size(); i++)
				instances.get(i).write(level, tag, msg);
		}
	}

	public static void log(int level, Object source, String msg) {
		log(level, source.getClass(), msg);
	}

	/**
	 * Each logger gets one line with the source's canonical class name, then the full stack trace
	 * at the same level.
	 */
	public static void logException(int level, Object source, String msg, Throwable t) {
		Class<?> src = source.getClass();
		synchronized (instances) {
			for (int i = 0; i < instances.size(); i++) {
				Logger l = instances.get(i);
				String tag = msg + "  " + src.getSimpleName() + "." + msg;
				l.write(level, tag, src.getCanonicalName());
				l.logStackTrace(level, "  ", t);
			}
		}
	}

	/**
	 * The first line is "\n" followed by the exception class and message. Then each frame is
	 * written as a separate "     at Class.method(File:line)" line.
	 */
	private void logStackTrace(int level, String tag, Throwable t) {
		String msg = t.getClass().getName() + ": " + t.getMessage();
		write(level, tag, '\n' + msg);
		StackTraceElement[] trace = t.getStackTrace();
		if (trace != null)
			for (int i = 0; i < trace.length; i++)
				write(level, tag, "     at " + trace[i].getClassName() + "."
						+ trace[i].getMethodName() + "(" + trace[i].getFileName() + ":"
						+ trace[i].getLineNumber() + ")");
	}

	/**
	 * Always uses level BUG, with msg as the tag of every line.
	 */
	public static void logThrowable(String msg, Throwable tr) {
		synchronized (instances) {
			for (int i = 0; i < instances.size(); i++) {
				Logger l = instances.get(i);
				l.logStackTrace(BUG, msg, tr);
			}
		}
	}

	/**
	 * Unlike log(), the caller supplies the tag exactly as it should appear.
	 */
	public static void dispatch(int level, String tag, String message) {
		synchronized (instances) {
			for (int i = 0; i < instances.size(); i++)
				instances.get(i).write(level, tag, message);
		}
	}

	public abstract void write(int level, String tag, String message);
}
