package org.norrilor.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database behind Property: one "property" table with a text value per text key.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, int version) {
        // Passing null as the cursor factory gives the default cursors.
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key allows at most one stored value per key.
        db.execSQL("CREATE TABLE property (key TEXT PRIMARY KEY, value TEXT)");
    }

    /**
     * The table is the same in every version, so an update keeps the stored answers as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
