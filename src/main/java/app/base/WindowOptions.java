package app.base;

/**
 * Opcje okna aplikacji.
 */
public final class WindowOptions {
	/** Czy okno posiada tytuł. */
	public boolean showTitle = true;
	/** Czy okno posiada pasek systemowy. */
	public boolean showStatusBar = true;
	/** Czy okno zostawia włączony ekran. */
	public boolean keepScreenOn = false;
}
