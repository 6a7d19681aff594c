/*
 * Holds one feed category: its name and its wallpapers as two parallel lists, where index i of the
 * names and of the URLs belongs to one wallpaper. It implements Serializable, and its fields are a
 * String and ArrayLists of String, which serialize as well.
 */
package dratavan.theme.axis.wallpaper.core;

import java.io.Serializable;
import java.util.ArrayList;

/** A feed category: its name, its wallpapers' names and URLs at the same index. */
public class NodeCategory implements Serializable {

	private final String name;
	private final ArrayList<String> wallpaperNames = new ArrayList<String>();
	private final ArrayList<String> wallpaperUrls = new ArrayList<String>();

	public NodeCategory(String name) {
		this.name = name;
	}

	/**
	 * Adds to both lists at once, so they stay the same length.
	 */
	public void addWallpaper(String wallpaperName, String url) {
		wallpaperNames.add(wallpaperName);
		wallpaperUrls.add(url);
	}

	public String getName() {
		return name;
	}

	public ArrayList<String> getWallpaperNames() {
		return wallpaperNames;
	}

	public ArrayList<String> getWallpaperUrls() {
		return wallpaperUrls;
	}
}
