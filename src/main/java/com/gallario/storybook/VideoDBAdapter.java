/*
 * Keeps a SQLite table of video stories seeded from VideoStoryDatabase.designList. Each row's _id
 * equals its entry's list index, and solution_steps starts at 0. Callers construct the adapter,
 * call open before any query or update, and call close when done; the helper creates and seeds the
 * table the first time the database is opened. Reads return cursors filtered by type or by
 * unsolved state, and updateStory records a step count for one row.
 */
package com.gallario.storybook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class VideoDBAdapter {

    // database fields
    public static final String KEY_TYPE = "type";
    public static final String KEY_TITLE = "title";
    public static final String KEY_IMAGEURL = "imageurl";
    public static final String KEY_BODY = "body";
    public static final String KEY_SOLUTION_STEPS = "solution_steps";

    public static final String KEY_ID = BaseColumns._ID;

    // column id (necessary for CursorAdapter
    public static final int ID_COLUMN = 0;
    /**
     * These are indexes into COLUMNS (_id 0, title 2, solution_steps 5); reordering COLUMNS would
     * leave them pointing at the wrong columns.
     */
    public static final int TITLE_COLUMN = 2;
    public static final int SOLUTION_STEPS_COLUMN = 5;

    // columns of the story table
    public static final String[] COLUMNS =
            { KEY_ID, KEY_TYPE, KEY_TITLE, KEY_IMAGEURL, KEY_BODY, KEY_SOLUTION_STEPS };

    private static final String DATABASE_NAME = "storyvideo.db";
    private static final String DATABASE_TABLE = "storyvideo";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops and reseeds the table
     * and resets every solution_steps to 0.
     */
    private static final int     DATABASE_VERSION = 1;

    /**
     * type is a text column, so the int from getType is stored as text and retrieveStory compares
     * against a quoted string.
     */
    private static final String DATABASE_CREATE =
            "create table " + DATABASE_TABLE + " (" +
                    KEY_ID + " integer primary key autoincrement, " +
                    KEY_TYPE + " text not null, " +
                    KEY_TITLE + " text not null, " +
                    KEY_IMAGEURL + " text not null, " +
                    KEY_BODY + " text not null, " +
                    KEY_SOLUTION_STEPS + " integer);";

    // variable to hold DB
    private SQLiteDatabase mDB;

    // database helper
    private DBOpenHelper mDBHelper;

    // creates the story database when necessary
    private static class DBOpenHelper extends SQLiteOpenHelper {

        public DBOpenHelper( Context context, String name, CursorFactory factory, int version ) {
            super( context, name, factory, version );
        }

        // When installed the execute the create database statement
        @Override
        public void onCreate( SQLiteDatabase db ) {
            db.execSQL(DATABASE_CREATE);

            // All inserts share one transaction, so a failure before setTransactionSuccessful
            // rolls back every seeded row.
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                // The ContentValues object is reused for every row: solution_steps is put once and
                // stays 0, while the other keys are overwritten on each pass.
                values.put(KEY_SOLUTION_STEPS, 0);
                int id = 0;

                for( VideoDatabase design : VideoStoryDatabase.designList ) {
                    // Explicit ids start at 0 and follow list order, so designList.get(id) gives
                    // the entry behind row id.
                    values.put(KEY_ID, id);
                    values.put(KEY_TYPE, design.getType());
                    values.put(KEY_TITLE, design.getTitle());
                    values.put(KEY_IMAGEURL, design.getImageURL());
                    values.put(KEY_BODY, design.getBody());

                    db.insert(DATABASE_TABLE, null, values);

                    id++;
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

            @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("drop table if exists " + DATABASE_TABLE );
            onCreate( db );
        }
    }

    public VideoDBAdapter(Context context) {
        mDBHelper = new DBOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Open mdatabase for insert update delete
    public VideoDBAdapter open() throws SQLException {
        mDB = mDBHelper.getWritableDatabase();
        return this;
    }

    public void close(){
        mDB.close();
    }

    /**
     * Counts rows with a full query; the cursor is closed in finally even if getCount throws.
     */
    public int getTableSize() {
        Cursor c = mDB.query( DATABASE_TABLE, null, null, null, null, null, null, null );
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /**
     * If designList has more entries than the table has rows, all rows are deleted and every entry
     * is reinserted with solution_steps 0. Otherwise each id is below the row count and the loop
     * inserts nothing. Example: 10 rows and 12 entries give a full rebuild of 12 rows, while 12
     * rows and 12 entries leave the table unchanged.
     */
    public void DBUpgrade() {
        int nRecordCount = getTableSize();

        int newdb_count = VideoStoryDatabase.designList.size();
        if( newdb_count > nRecordCount ) {
            // delete all
            mDB.delete(DATABASE_TABLE, null, null);
            nRecordCount = getTableSize();
        }

        mDB.beginTransaction();
        try {
            // new ContentValues as StoryData format
            ContentValues values = new ContentValues();
            // write the key-value to ContentValues
            values.put(KEY_SOLUTION_STEPS, 0);
            int id = 0;

            // append the ContentValues with id+type+title+imageurl+body+ssteps
            for( VideoDatabase design : VideoStoryDatabase.designList ) {
                if( id >= nRecordCount ) {
                    // append
                    values.put(KEY_ID, id);
                    values.put(KEY_TYPE, design.getType());
                    values.put(KEY_TITLE, design.getTitle());
                    values.put(KEY_IMAGEURL, design.getImageURL());
                    values.put(KEY_BODY, design.getBody());

                    // insert ContentValues to DATABASE TABLE
                    mDB.insert(DATABASE_TABLE, null, values);
                }
                id++;
            }
            mDB.setTransactionSuccessful();
        } finally {
            mDB.endTransaction();
        }
    }

    /**
     * Writes solution_steps for one id only when the stored value is 0 or larger than the new one,
     * so the smallest nonzero count is kept. Stored 5 becomes 3 when given 3 and stays 5 when
     * given 7, and stored 0 takes any value. Passing 0 over a nonzero value also matches, since 5
     * > 0.
     */
    public void updateStory( int id, int solution_steps ) {
        ContentValues values = new ContentValues();
        //  set the key-pairs to the ContentValues
        values.put(KEY_SOLUTION_STEPS, solution_steps);
        mDB.update(DATABASE_TABLE, values,
                KEY_ID + " = ? AND (" + KEY_SOLUTION_STEPS + " = ? OR " +
                        KEY_SOLUTION_STEPS + " > ?)",
                new String[] {"" + id, "0", "" + solution_steps} );
    }

    // return a cursor of all story
    public Cursor allStory() {
        return mDB.query(DATABASE_TABLE, COLUMNS, null, null, null, null, KEY_ID);
    }

    // return a cursor of the stories of one type
    public Cursor retrieveStory( int storytype ) {
        // Rows come back in _id order, which is also their designList order.
        return mDB.query(DATABASE_TABLE, COLUMNS, KEY_TYPE + " = '" + storytype + "'", null, null, null, KEY_ID);
    }

    // return cursor of unsolved stories
    public Cursor unsolvedStory() {
        return mDB.query(DATABASE_TABLE,
                new String[] { KEY_ID },
                KEY_SOLUTION_STEPS + " = ?", new String[] {"0"},
                null, null, KEY_ID);
    }

    /**
     * Returns the lowest _id whose solution_steps is 0, or 0 when none is unsolved, so a result of
     * 0 can mean either row 0 or no unsolved row.
     */
    public int getFirstUnsolved() {
        Cursor c = unsolvedStory();
        try {
            return( c.moveToFirst() ? c.getInt(0) : 0);
        } finally {
            c.close();
        }
    }

}
