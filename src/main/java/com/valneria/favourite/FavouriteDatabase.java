/*
 * Stores favourite names in one SQLite table, "favourite" in the file "meme.db", with an
 * autoincrement id and a name column. toggleFavourite asks isFavourite first, then either inserts
 * a row or deletes the matching rows. isFavourite and getFavourites each scan the whole table and
 * read the name from column index 1. Both the check and the delete ignore case. A name is only
 * inserted when no case-insensitive match exists.
 */
package com.valneria.favourite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public final class FavouriteDatabase extends SQLiteOpenHelper {

    public FavouriteDatabase(Context context) {
        super(context, "meme.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Column 0 is id and column 1 is name. getFavourites and isFavourite read index 1 of
        // "SELECT *", so this column order must stay as it is.
        database.execSQL("create table favourite(id integer primary key autoincrement, name text)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int i, int j) {
    }

    /**
     * Inserts the name when it is not a favourite; otherwise deletes the rows whose name equals
     * it, ignoring case as isFavourite does.
     */
    public final void toggleFavourite(String name) {
        if (!isFavourite(name)) {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("name", name);
            // Each insert adds a row with the next autoincrement id. getFavourites returns names
            // in the order the scan yields the rows.
            database.insert("favourite", null, cv);
        } else if (isFavourite(name)) {
            try {
                getWritableDatabase().delete("favourite", "name=? COLLATE NOCASE", new String[]{name});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final ArrayList<String> getFavourites() {
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor query = getReadableDatabase().rawQuery("SELECT * FROM favourite", null);
        // An empty table skips the loop and returns an empty list, never null.
        if (query.getCount() > 0 && query.moveToFirst()) {
            do {
                // Index 1 is the name column from the create statement.
                arrayList.add(query.getString(1));
            } while (query.moveToNext());
        }
        query.close();
        return arrayList;
    }

    /**
     * Walks every row until a name matches with equalsIgnoreCase, so "Cat" matches a stored "cat".
     * The cursor is closed on both the early return and the normal exit.
     */
    public final boolean isFavourite(String name) {
        Cursor query = getReadableDatabase().rawQuery("SELECT * FROM favourite", null);
        if (query.getCount() > 0 && query.moveToFirst()) {
            do {
                if (query.getString(1).equalsIgnoreCase(name)) {
                    query.close();
                    return true;
                }
            } while (query.moveToNext());
        }
        query.close();
        return false;
    }
}
