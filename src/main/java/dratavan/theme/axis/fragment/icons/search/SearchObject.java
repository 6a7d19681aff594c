/*
 * Holds searchable icons as two parallel lists, where index i of each belongs to one icon. The
 * getters return the live lists, so changing one alone breaks the pairing.
 */
package dratavan.theme.axis.fragment.icons.search;

import java.util.ArrayList;

/** The searchable icons: each one's name and drawable id, at the same index. */
public class SearchObject {

	private final ArrayList<String> names = new ArrayList<String>();
	private final ArrayList<Integer> ids = new ArrayList<Integer>();

	public void add(String name, int id) {
		names.add(name);
		ids.add(id);
	}

	public ArrayList<String> getNames() {
		return names;
	}

	public ArrayList<Integer> getIds() {
		return ids;
	}
}
