/*
 * Wraps the SQLite table "funstory" in storybook.db, which holds one row per
 * StoryDatabase.designList entry with its type, title, body and a solution_steps value where 0
 * means unread. The open helper fills the table when it is created and drops and refills it when
 * DATABASE_VERSION rises, which resets every read mark. DBUpgrade instead appends only the entries
 * past the current row count. open must be called before any other method, since it sets mDB. The
 * query methods return cursors ordered by _id, and the caller must close them.
 */
package com.gallario.storybook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {
  
  public static final String KEY_ID = "_id";
  public static final String KEY_TYPE = "type";
  public static final String KEY_TITLE = "title";
  public static final String KEY_BODY = "body";
  public static final String KEY_SOLUTION_STEPS = "solution_steps";
		
  /**
   * ID_COLUMN, TITLE_COLUMN and SOLUTION_STEPS_COLUMN are positions in this array, so reordering
   * it means updating them too.
   */
  public static final String[] COLUMNS = new String[] { KEY_ID, KEY_TYPE, KEY_TITLE, KEY_BODY, KEY_SOLUTION_STEPS };
  public static final int ID_COLUMN = 0;
  public static final int TITLE_COLUMN = 2;
  public static final int SOLUTION_STEPS_COLUMN = 4;
  
  private DBOpenHelper mDBHelper;
  private SQLiteDatabase mDB;
  
  private static final String DATABASE_NAME = "storybook.db";
  private static final String DATABASE_TABLE = "funstory";
  private static final int DATABASE_VERSION = 5;
  private static final String DATABASE_CREATE =
    "create table if not exists "
      + DATABASE_TABLE
      + " ("
      + KEY_ID
      + " integer primary key autoincrement, "
      + KEY_TYPE
      + " text not null, "
      + KEY_TITLE
      + " text not null, "
      + KEY_BODY
      + " text not null, "
      + KEY_SOLUTION_STEPS
      + " integer"
      + ");";

  /** Creates the story table and fills it with every story definition. */
  private static class DBOpenHelper extends SQLiteOpenHelper {
    public DBOpenHelper(Context context, String name,
        SQLiteDatabase.CursorFactory factory, int version) { 
      super(context, name, factory, version); 
    }
      
    @Override
    public void onCreate(SQLiteDatabase db) { 
      db.execSQL(DATABASE_CREATE);
      
      // All inserts commit together; if one throws, endTransaction without
      // setTransactionSuccessful rolls them all back.
      db.beginTransaction();
      try {
        ContentValues values = new ContentValues();
  			
        // This is set once, outside the loop. The same ContentValues is reused and each pass
        // overwrites the other four keys, so every row starts at 0.
        values.put(KEY_SOLUTION_STEPS, 0);
        int id = 0;
  			for(Database story : StoryDatabase.designList)	{
   			  // Explicit ids counting from 0 make each row's _id equal its story's index in
   			  // designList.
   			  values.put(KEY_ID, id++);
          values.put(KEY_TYPE, story.getType());
          values.put(KEY_TITLE, story.getTitle());
          values.put(KEY_BODY, story.getBody());
  			  db.insert(DATABASE_TABLE, null, values);
  			}
  			db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      db.execSQL("drop table if exists " + DATABASE_TABLE);
      onCreate(db);
    }
  }
  
  /** Constructor. Creates the open helper. */      
  public DBAdapter(Context context) {
    mDBHelper = new DBOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION);    
  }
  
  /** Open the database. */      
  public DBAdapter open() throws SQLException {
    mDB = mDBHelper.getWritableDatabase();
    return this;
  }
  
  /** Close the database. */      
  public void close() {
    mDB.close();
  }
  
  public int getTableSize() {
    Cursor c = mDB.query(DATABASE_TABLE, null, null, null, null, null, null, null);   
    try {
      return c.getCount();
    } finally {
      c.close();
    }
  }
  
  /** Adds the story definitions that are not yet in the table at its end. */
  public void DBUpgrade() {
    int nRecordCount = getTableSize();
    if(nRecordCount == 0)
      mDB.execSQL(DATABASE_CREATE);
    
    mDB.beginTransaction();
    try {
      ContentValues values = new ContentValues();			
      values.put(KEY_SOLUTION_STEPS, 0);
      int id = 0;
      
      for(Database story : StoryDatabase.designList) {
        // Existing rows are taken to hold ids 0 to count-1, so only later entries are added: with
        // 40 rows and 45 stories, ids 40 to 44 are inserted.
        if (id >= nRecordCount) {
          values.put(KEY_ID, id);
          values.put(KEY_TYPE, story.getType());
          values.put(KEY_TITLE, story.getTitle());
          values.put(KEY_BODY, story.getBody());
          mDB.insert(DATABASE_TABLE, null, values);
        }
        id++;
      }
      mDB.setTransactionSuccessful();
    } finally {
      mDB.endTransaction();
    }
  }
  
  public void updateStory(int id, int solution_steps)
  {
    ContentValues values = new ContentValues();

    values.put(KEY_SOLUTION_STEPS, solution_steps);
    // The update applies only when the stored value is 0 or larger than the new one, so a mark can
    // be set or lowered but never raised. With 5, a row at 0 or 7 becomes 5, while a row at 4
    // stays 4.
    mDB.update(DATABASE_TABLE, values, 
               "_id = ? AND (solution_steps = ? OR solution_steps > ?)", 
               new String[]{"" + id, "0", "" + solution_steps});
  }
  
  public Cursor allStory()
  {
    return mDB.query(DATABASE_TABLE, COLUMNS, null, null, null, null, KEY_ID);
  }

  public Cursor retrieveStory(int st)
  {
    // st is an int, so the quoted literal is always a plain number, compared against the text type
    // column.
    return mDB.query(DATABASE_TABLE, COLUMNS, KEY_TYPE + " = '" + st + "'", null, null, null, KEY_ID);
  }  
  
  public Cursor unsolvedStory()
  {  
    return mDB.query(DATABASE_TABLE, new String[]{KEY_ID}, KEY_SOLUTION_STEPS + " = ?", new String[]{"0"}, null, null, KEY_ID);
  }
  
  public int getFirstUnsolved()
  {
    Cursor c = unsolvedStory();
    try {
      // Returns the lowest unread _id, or 0 when every row is read or the table is empty.
      if (c.moveToFirst())
        return c.getInt(0);
      else
        return 0;
    } finally {
      c.close();
    }
  }
}
