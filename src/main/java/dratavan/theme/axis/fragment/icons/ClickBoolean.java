/*
 * Process-wide static flag; IconsFrag reads it on each tap and clears it when its activity
 * finishes.
 */
package dratavan.theme.axis.fragment.icons;

/** Set while a launcher picks an icon: a tapped icon is returned to it. */
public class ClickBoolean {

	private static boolean value;

	public static boolean getValue() {
		return value;
	}

	public static void setValue(boolean newValue) {
		value = newValue;
	}
}
