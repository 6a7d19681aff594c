package android.app.wallpaper;

/** Named by Robolectric 4.18.1's WallpaperManager shadow; SDK 35 lacks it. */
public final class WallpaperDescription {
}
