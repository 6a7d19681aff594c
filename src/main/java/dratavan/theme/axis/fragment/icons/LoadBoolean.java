/*
 * Process-wide static flag with plain accessors, shared by every caller for the process's
 * lifetime.
 */
package dratavan.theme.axis.fragment.icons;

/** Set when an icon pick opens the splash to load the search icons. */
public class LoadBoolean {

	private static boolean value;

	public static boolean getValue() {
		return value;
	}

	public static void setValue(boolean newValue) {
		value = newValue;
	}
}
