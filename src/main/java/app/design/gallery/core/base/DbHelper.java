/*
 * Stores favourites in a one-table SQLite database through SQLiteOpenHelper, which runs onCreate
 * the first time the file is opened. getFavouriteIds reads the ids back from a database the caller
 * has already opened.
 */
package app.design.gallery.core.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourites store: each row of Designs is one favourite, its DesignName the design's
 * drawable id.
 */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        // Schema version 1 with the default cursor factory; onUpgrade runs only when this number
        // is raised.
        super(context, "Designs.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Designs (DesignName INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The favourite ids in the order they were added. The favourites grid and FullActivity's
     * category 7 both index this list by position, so the order must stay the same.
     */
    public int[] getFavouriteIds(SQLiteDatabase db, Context context) {
        // Without ORDER BY, SQLite promises no row order, and rowid grows as rows are added. A
        // design stored twice comes back twice.
        Cursor cursor = db.rawQuery("SELECT DesignName FROM Designs ORDER BY rowid", null);
        // The array is sized from the row count, so an empty table returns a zero-length array,
        // not null.
        int[] ids = new int[cursor.getCount()];
        // The cursor starts before the first row, so the first moveToNext fills index 0.
        for (int i = 0; cursor.moveToNext(); i++) {
            ids[i] = cursor.getInt(0);
        }
        cursor.close();
        return ids;
    }
}
