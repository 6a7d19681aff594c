/*
 * Keeps the search icons' names in a one-column SQLite table in icons.db and turns them back into
 * a SearchObject. open must be called before writeIcons or readIcons, since both use the database
 * it keeps in mDb. Only names are stored; each drawable id is looked up again by name when the
 * icons are read.
 */
package dratavan.theme.axis.fragment.icons.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The search's icons, by drawable name. Raise DATABASE_VERSION when the icons change. */
public class SearchDbHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;

	private final Context context;
	private SQLiteDatabase mDb;

	public SearchDbHelper(Context context) {
		super(context, "icons.db", null, DATABASE_VERSION);
		this.context = context;
	}

	public int getDatabaseVersion() {
		return DATABASE_VERSION;
	}

	public SQLiteDatabase open() {
		mDb = getWritableDatabase();
		return mDb;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// There is no explicit key, so rows keep SQLite's implicit rowid, which readIcons sorts
		// by.
		db.execSQL("CREATE TABLE icons (name TEXT NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops every stored name and leaves an empty table.
		db.execSQL("DROP TABLE IF EXISTS icons");
		onCreate(db);
	}

	public void writeIcons(SearchObject icons) {
		// The delete and the inserts share one transaction. If an insert throws,
		// setTransactionSuccessful is skipped and endTransaction rolls back, so the old names
		// stay.
		mDb.beginTransaction();
		try {
			mDb.delete("icons", null, null);
			ContentValues values = new ContentValues();
			for (String name : icons.getNames()) {
				// One ContentValues is reused: put replaces the name key on each pass, so each row
				// gets only the current name.
				values.put("name", name);
				mDb.insert("icons", null, values);
			}
			mDb.setTransactionSuccessful();
		} finally {
			mDb.endTransaction();
		}
	}

	public SearchObject readIcons() {
		SearchObject icons = new SearchObject();
		// Ordering by rowid returns names in insertion order, so a written list reads back in the
		// same order.
		Cursor cursor = mDb.query("icons", new String[]{"name"}, null, null, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				String name = cursor.getString(0);
				// getIdentifier gives 0 for a name with no drawable in this package.
				icons.add(name, context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
			}
		} finally {
			cursor.close();
		}
		return icons;
	}
}
