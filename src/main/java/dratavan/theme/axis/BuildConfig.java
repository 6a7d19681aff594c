package dratavan.theme.axis;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
