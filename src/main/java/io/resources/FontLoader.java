/*
 * Resolves a font by name, first as an asset file under fonts/ and then as a system family through
 * Typeface.create, and returns the first non-null result. Failures from both attempts are held and
 * logged only after neither attempt succeeds, and the method then returns null.
 */
package io.resources;

import android.content.Context;
import android.graphics.Typeface;
import app.base.Logger;

public final class FontLoader{
	
	/**
	 * All messages go to Logger at the BUG level under one fixed tag.
	 */
	private static void logMessage(String message)
	{
		Logger.dispatch(Logger.BUG, "   AU_FontTTF", message);
	}
	
	public static Typeface loadFont(Context context, String fontName)
	{

		Exception assetError = null;
		Typeface typeface = null;
		try
		{
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
			if (typeface != null){
				logMessage("Wczytano czcionke z zasobów aplikacji " + fontName);
				return typeface;
			}
		}
		catch (Exception e)
		{
			assetError = e;
		}

		Exception systemError = null;
		try
		{
			typeface = Typeface.create(fontName, Typeface.NORMAL);
			if (typeface != null){
				logMessage("Wybrano czcionke nalepiej pasująca do " + fontName + " z zasobów systemu !");
				return typeface;
			}
		}
		catch (Exception e)
		{
			systemError = e;
			typeface = null;
		}
		if (systemError != null) logMessage("Wyszukiwanie czcionki w systemie:" + systemError.getMessage());
		if (assetError != null) logMessage("Wczytano czcionke z zasobów aplikacji:" + assetError.getMessage());

		return typeface;
	}

}
