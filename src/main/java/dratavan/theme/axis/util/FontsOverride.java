/*
 * Swaps a static default font of Typeface, named by the caller, for a font loaded from the app's
 * assets, using reflection. The field is made accessible and set with a null receiver because it
 * is static. If no field has that name or access is refused, the error is logged and the defaults
 * stay as they were.
 */
package dratavan.theme.axis.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/** Replaces one of Typeface's static default fonts with a font from the assets. */
public final class FontsOverride {

	private static final String TAG = "FontsOverride";

	public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
		final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
		try {
			final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
			staticField.setAccessible(true);
			staticField.set(null, regular);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			Log.e(TAG, "setDefaultFont", e);
		}
	}
}
