/*
 * Stores goals and tasks in one table of their own SQLite database, where each insert fills only
 * one of the two text columns. Rows are deleted by id, and the class offers no read method.
 */
package com.lantarel.mediterranean.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Handler for the goal table
 *
 */
public class GoalTaskDBHandler extends SQLiteOpenHelper {

    private static final String KEY_ID = "id";
    private static final String KEY_GOAL = "goalfield";
    private static final String KEY_TASK = "taskfield";

    private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "GoalDatabase";
    public static final String TABLE_GOAL = "GOAL";

    // Database creation sql statement
    String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_GOAL + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_GOAL + " TEXT,"
            + KEY_TASK + " TEXT)";

    public GoalTaskDBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards all stored goals and tasks before it is recreated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GOAL);

        // Create tables again
        onCreate(db);
    }

    /*
    * Adding goal and task records
    *
    * */

    public void addGoal(String goal) {
        // Uses a local handle, unlike the other handlers, which keep theirs in a field.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only the goal column is set, so taskfield is NULL in this row.
        values.put(KEY_GOAL, goal);

        // Inserting Row
        db.insert(TABLE_GOAL, null, values);
        db.close(); // Closing database connection
    }

    public void addTask(String task) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only the task column is set, so goalfield is NULL in this row.
        values.put(KEY_TASK, task);

        // Inserting Row
        db.insert(TABLE_GOAL, null, values);
        db.close(); // Closing database connection
    }


    /*
    * Deleting goal/task record
    *
    * */
    public void deleteGoalTask(int position) {
        SQLiteDatabase db = this.getWritableDatabase();
        // position is compared with the id column; if no row has that id, nothing is deleted.
        db.delete(TABLE_GOAL, KEY_ID + " = ?",
                new String[]{String.valueOf(position)});
        db.close();
    }


}
