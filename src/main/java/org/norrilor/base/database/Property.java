/*
 * Stores string key/value pairs in a "property" SQLite table through one shared instance per
 * process. The first getInstance call opens a writable database through DatabaseHelper, given the
 * app's package name and version code; later calls return that same object and ignore their
 * Context. setProperty decides between update and insert by first looking the key up with
 * isProperty.
 */
package org.norrilor.base.database;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class Property {
    private static Property instance = null;

    public static Property getInstance(Context context) { 
        if (instance == null) {
            instance = new Property(context);
        }
        return instance;
    }
    
    private DatabaseHelper helper = null;
    private SQLiteDatabase db = null;
    
    /**
     * Errors from the package lookup or from opening the database are only logged, and helper and
     * db then stay null.
     */
    private Property(Context context) {
        try {

            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            
            helper = new DatabaseHelper(context, info.packageName, info.versionCode);
            db = helper.getWritableDatabase(); 
        } catch (Exception e) {
            Log.e("ERROR", e.getMessage());
        }        
    }
    
    /**
     * Returns the "value" column of the first matching row, or null when the key is absent.
     */
    public String getProperty(String key) {
        String result = null;
        // String.valueOf turns a null key into the text "null", so that text is what gets matched.
        Cursor cursor = db.rawQuery("select * from property where key=?;", new String[] { String.valueOf(key) });
        
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            result = cursor.getString(cursor.getColumnIndex("value"));
        }
        cursor.close();
        
        return result;
    }
    
    public boolean isProperty(String key) {
        String result = getProperty(key);
        
        if (result == null) {
            return false;            
        }
        
        return true;
    }
    
    /**
     * Each value is stored as its String.valueOf text, e.g. Boolean true is stored as "true" and
     * false as "false".
     */
    public void setProperty(String key, Object value) {
        if (isProperty(key)) {
            db.execSQL("update property set value= ? where key=?", new Object[] { String.valueOf(value), String.valueOf(key) });
        } else {
            db.execSQL("INSERT INTO property(key, value) VALUES(?,?)", new Object[] { String.valueOf(key), String.valueOf(value) });
        }
    }
    
}
