/*
 * Wraps one SQLite table that mirrors a list of entries, one row per list index, and keeps a read
 * mark for each row. The open helper creates the table and fills it from the list on first use.
 * open must be called before any other method, because every query goes through mDB. DBUpgrade
 * appends entries added to the list since the table was filled, retrieveStory returns one type in
 * _id order, and getFirstUnsolved looks up the lowest unread row.
 */
package com.gallario.storybook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.List;

/**
 * One row per entry of a story list, with _id equal to its index and solution_steps 0 until read:
 * the animation stories here, the psychology tests in PsyDBAdapter's own file and table.
 */
public class AniDBAdapter {

    private static final String KEY_ID = BaseColumns._ID;
    private static final String KEY_TYPE = "type";
    private static final String KEY_TITLE = "title";
    private static final String KEY_IMAGEURL = "imageurl";
    private static final String KEY_BODY = "body";
    private static final String KEY_SOLUTION_STEPS = "solution_steps";

    /** Indexes into COLUMNS: _id 0, type 1, title 2, imageurl 3, body 4, solution_steps 5. */
    public static final int SOLUTION_STEPS_COLUMN = 5;
    /**
     * Callers read cursor columns by position, so reordering this array breaks
     * SOLUTION_STEPS_COLUMN and every positional read.
     */
    private static final String[] COLUMNS =
            { KEY_ID, KEY_TYPE, KEY_TITLE, KEY_IMAGEURL, KEY_BODY, KEY_SOLUTION_STEPS };

    private final String mTable;
    /**
     * Source of the rows: the entry at index i becomes the row with _id i.
     */
    private final List<? extends VideoDatabase> mDesignList;
    private final SQLiteOpenHelper mDBHelper;
    private SQLiteDatabase mDB;

    public AniDBAdapter(Context context) {
        this(context, "storyanimation.db", "storyanimation", AniStoryDatabase.designList);
    }

    protected AniDBAdapter(Context context, String name, String table, List<? extends VideoDatabase> designList) {
        mTable = table;
        mDesignList = designList;
        // Version 1. A higher version number would run onUpgrade, which drops the table and every
        // read mark with it.
        mDBHelper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // type is a text column, so SQLite stores the inserted int as text. retrieveStory
                // compares against the type's decimal string, so both sides must keep that form.
                db.execSQL("create table " + mTable + " (" +
                        KEY_ID + " integer primary key autoincrement, " +
                        KEY_TYPE + " text not null, " +
                        KEY_TITLE + " text not null, " +
                        KEY_IMAGEURL + " text not null, " +
                        KEY_BODY + " text not null, " +
                        KEY_SOLUTION_STEPS + " integer);");
                // On first creation every entry is inserted, starting from index 0.
                append(db, 0);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("drop table if exists " + mTable);
                onCreate(db);
            }
        };
    }

    public AniDBAdapter open() throws SQLException {
        mDB = mDBHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        mDB.close();
    }

    /** Adds the list entries that are not yet in the table at its end, keeping the read marks. */
    public void DBUpgrade() {
        // The row count is the next missing index. With 30 rows and a 32-entry list, entries 30
        // and 31 are inserted with _id 30 and 31. This relies on rows never being deleted.
        append(mDB, (int) DatabaseUtils.queryNumEntries(mDB, mTable));
    }

    private void append(SQLiteDatabase db, int from) {
        // One transaction, so a failure midway inserts nothing and all the inserts commit
        // together.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // The same ContentValues is reused on every pass. Every other key is overwritten each
            // time, while solution_steps stays 0.
            values.put(KEY_SOLUTION_STEPS, 0);
            int id = from;
            // Math.min keeps subList in range when the table already has as many rows as the list
            // or more; in that case nothing is inserted.
            for (VideoDatabase design : mDesignList.subList(Math.min(from, mDesignList.size()), mDesignList.size())) {
                // An explicit _id equal to the index, rather than the autoincrement value, keeps
                // row id and list index the same.
                values.put(KEY_ID, id++);
                values.put(KEY_TYPE, design.getType());
                values.put(KEY_TITLE, design.getTitle());
                values.put(KEY_IMAGEURL, design.getImageURL());
                values.put(KEY_BODY, design.getBody());
                db.insert(mTable, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Keeps the smallest non-zero mark: 0 or a larger stored value is overwritten. */
    public void updateStory(int id, int solution_steps) {
        ContentValues values = new ContentValues();
        values.put(KEY_SOLUTION_STEPS, solution_steps);
        // Example with solution_steps 5: a row holding 0 or 7 becomes 5, while a row holding 3 or
        // 5 is left unchanged.
        mDB.update(mTable, values,
                KEY_ID + " = ? AND (" + KEY_SOLUTION_STEPS + " = ? OR " + KEY_SOLUTION_STEPS + " > ?)",
                new String[] {"" + id, "0", "" + solution_steps});
    }

    public Cursor retrieveStory(int storytype) {
        // Returns the rows of one type in _id order, which is list order, so cursor position plus
        // the count of lower types gives the list index.
        return mDB.query(mTable, COLUMNS, KEY_TYPE + " = ?", new String[] {"" + storytype}, null, null, KEY_ID);
    }

    public Cursor unsolvedStory() {
        return mDB.query(mTable, new String[] { KEY_ID }, KEY_SOLUTION_STEPS + " = ?", new String[] {"0"},
                null, null, KEY_ID);
    }

    /** Lowest unread id, or 0 when every entry is read. */
    public int getFirstUnsolved() {
        Cursor c = unsolvedStory();
        try {
            // moveToFirst is false on an empty cursor, which yields 0.
            return (c.moveToFirst() ? c.getInt(0) : 0);
        } finally {
            c.close();
        }
    }
}
