/*
 * Process-wide static flag with plain accessors, shared by every caller for as long as the process
 * lives.
 */
package dratavan.theme.axis.fragment.icons;

/** Set while the splash loads the icons for an icon pick, so that it returns to the pick. */
public class IconBoolean {

	private static boolean value;

	public static boolean getValue() {
		return value;
	}

	public static void setValue(boolean newValue) {
		value = newValue;
	}
}
