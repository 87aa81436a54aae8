/*
 * Keeps the favourite wallpapers in SQLite, one row per favourite with its name, thumbnail and
 * image url. The slideshow adds and removes rows and checks whether the current image is among
 * them; the favourites screen lists all rows.
 */
package com.dortedex.ntrwallpapers.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dortedex.ntrwallpapers.ProjectUtils.ProjectMethods;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "NtrWallpapers.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVOURITES = "Favourites";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITES + " (ImageName TEXT, ThumbImage TEXT, ImageUrl TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists, so there is nothing to migrate.
    }

    /**
     * Every saved row with the columns ImageName, ThumbImage and ImageUrl, or null if the query
     * fails. The caller must close the cursor.
     */
    public Cursor queryAll() {
        return ProjectMethods.runQuery("SELECT * FROM " + TABLE_FAVOURITES, getReadableDatabase());
    }

    /**
     * Returns true when the row was added; insert reports a failure as -1.
     */
    public boolean saveRecord(String name, String thumb, String url) {
        ContentValues values = new ContentValues();
        values.put("ImageName", name);
        values.put("ThumbImage", thumb);
        values.put("ImageUrl", url);
        long id = getWritableDatabase().insert(TABLE_FAVOURITES, null, values);
        return id != -1;
    }

    /**
     * Removes every row whose ImageName equals name.
     */
    public void deleteByName(String name) {
        getWritableDatabase().delete(TABLE_FAVOURITES, "ImageName = ?", new String[]{name});
    }
}
