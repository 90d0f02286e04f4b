/*
 * Owns the recipes_paleo.db database with five tables: recipes, shopping list items, notes, recipe
 * store items and recipe add-events. SQLiteOpenHelper calls onCreate to build all five on first
 * open and onUpgrade to drop and rebuild all of them when DATABASE_VERSION rises. The only query
 * here, reciepedates, reads the date column of every add-event row into FitnessInfobean objects;
 * other access goes through the public table and column names.
 */
package com.lantarel.mediterranean.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lantarel.mediterranean.entities.FitnessInfobean;

import java.util.ArrayList;
import java.util.List;

/**
 * Database helper for the recipe tables
 *
 */
public class RecipeDataHelper extends SQLiteOpenHelper {
    /**
     * The id column is named _id, the name Android cursor adapters expect.
     */
    public static final String TABLE_RECIPE = "recipe_paleo";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SUMMARY = "summary";
    public static final String COLUMN_PREPTIME = "prepTime";
    public static final String COLUMN_COOKTIME = "cookTime";
    public static final String COLUMN_YIELD = "yield";
    public static final String COLUMN_INGREDIENT = "ingredient";
    public static final String COLUMN_INSTRUCTION = "instruction";
    public static final String COLUMN_PREPARATION = "preparation";
    public static final String COLUMN_CATEGORY = "category";
    /**
     * isfavorite and ispaid are declared integer, unlike the other recipe columns, which are text.
     */
    public static final String COLUMN_ISFAVORITE = "isfavorite";
    public static final String COLUMN_ISPAID = "ispaid";

    public static final String TABLE_SHOPPING_LIST = "shopping_list_paleo";
    public static final String COLUMN_ITEM = "item";
    public static final String COLUMN_RECIPE_NAME = "recipe_name";
    /**
     * recipe_id links shopping list, notes and store rows to a recipe; the recipe_name and
     * category columns are stored next to it in each row.
     */
    public static final String COLUMN_RECIPE_ID = "recipe_id";

    public static final String TABLE_NOTES = "notes_paleo";
    public static final String COLUMN_NOTE = "note";

    /**
     * Uses the same columns and uniqueness rule as the shopping list table.
     */
    public static final String TABLE_RECIPE_STORE = "recipe_store_paleo";

    public static final String TABLE_RECIPE_ADDEVENTS = "recipe_add_events";
    /**
     * Column order in the add-events table: _id 0, receipe_name 1, recipe_date 2, recipe_category
     * 3; reciepedates reads index 2.
     */
    public static final String RECEIPE_NAME = "receipe_name";
    public static final String RECEIPE_DATE = "recipe_date";
    public static final String RECEIPE_CATEGORY = "recipe_category";

    private static final String DATABASE_NAME = "recipes_paleo.db";
    /**
     * Version 2, so a database created at version 1 goes through onUpgrade and loses all rows in
     * all five tables.
     */
    private static final int DATABASE_VERSION = 2;

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table "
            + TABLE_RECIPE +
            "(" +
            COLUMN_ID +                 " integer primary key autoincrement, " +
            COLUMN_NAME +               " text, " +
            COLUMN_SUMMARY +            " text, " +
            COLUMN_PREPTIME +           " text, " +
            COLUMN_COOKTIME +           " text, " +
            COLUMN_YIELD +              " text, " +
            COLUMN_INGREDIENT +         " text, " +
            COLUMN_INSTRUCTION +        " text, " +
            COLUMN_PREPARATION +        " text ," +
            COLUMN_CATEGORY +           " text, " +
            COLUMN_ISFAVORITE +         " integer, " +
            COLUMN_ISPAID +             " integer );";

    /**
     * UNIQUE(item, recipe_id) ON CONFLICT REPLACE means inserting an item that already exists for
     * the same recipe deletes the old row and inserts the new one, which gets a new _id, rather
     * than failing.
     */
    private static final String CREATE_TABLE_SHOPPING_LIST =
            "create table "  + TABLE_SHOPPING_LIST    + "(" +
                    COLUMN_ID +           " integer primary key autoincrement, " +
                    COLUMN_ITEM +         " text, " +
                    COLUMN_RECIPE_NAME +  " text, " +
                    COLUMN_RECIPE_ID +    " integer, " +
                    COLUMN_CATEGORY +     " text, " +
                    "UNIQUE(" + COLUMN_ITEM + "," + COLUMN_RECIPE_ID + ") ON CONFLICT REPLACE" + ");";
    /**
     * Notes have no uniqueness constraint, so repeated inserts create duplicate rows.
     */
    private static final String CREATE_TABLE_NOTES =
            "create table "  + TABLE_NOTES     + "(" +
                    COLUMN_ID +             " integer primary key autoincrement, " +
                    COLUMN_NOTE +           " text, " +
                    COLUMN_RECIPE_NAME +    " text, " +
                    COLUMN_RECIPE_ID +      " integer, " +
                    COLUMN_CATEGORY +       " text" + ");";
    private static final String CREATE_TABLE_RECIPE_STORE_LIST =
            "create table "  + TABLE_RECIPE_STORE    + "(" +
                    COLUMN_ID +           " integer primary key autoincrement, " +
                    COLUMN_ITEM +         " text, " +
                    COLUMN_RECIPE_NAME +  " text, " +
                    COLUMN_RECIPE_ID +    " integer, " +
                    COLUMN_CATEGORY +     " text, " +
                    "UNIQUE(" + COLUMN_ITEM + "," + COLUMN_RECIPE_ID + ") ON CONFLICT REPLACE" + ");";

    private static final String CREATE_TABLE_RECIPE_ADD_EVENT =
            "create table "  + TABLE_RECIPE_ADDEVENTS     + "(" +
                    COLUMN_ID +            " integer primary key autoincrement, " +
                    RECEIPE_NAME +         " text, " +
                    RECEIPE_DATE +         " text, " +
                    RECEIPE_CATEGORY +     " text );";

    /**
     * Set by reciepedates and left open after it returns.
     */
    private SQLiteDatabase db;

    public RecipeDataHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // SQLiteOpenHelper runs onCreate inside a transaction, so if one statement fails, none of
        // the five tables is kept.
        database.execSQL(DATABASE_CREATE);
        database.execSQL(CREATE_TABLE_SHOPPING_LIST);
        database.execSQL(CREATE_TABLE_NOTES);
        database.execSQL(CREATE_TABLE_RECIPE_STORE_LIST);
        database.execSQL(CREATE_TABLE_RECIPE_ADD_EVENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All five tables are dropped before onCreate rebuilds them; IF EXISTS keeps a missing
        // table from aborting the upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECIPE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHOPPING_LIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECIPE_STORE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECIPE_ADDEVENTS);

        // Create tables again
        onCreate(db);
    }

    /*
    * to find the event dates
    *
    * */

    public List<FitnessInfobean> reciepedates() {

        // May trigger onCreate or onUpgrade if the file is new or older than DATABASE_VERSION.
        db = this.getReadableDatabase();
        List<FitnessInfobean> notesfitness = new ArrayList<FitnessInfobean>();
        String notedata = "select * FROM " + " " + TABLE_RECIPE_ADDEVENTS;

        // "select *" keeps the cursor columns in CREATE order.
        Cursor cursor = db.rawQuery(notedata, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                FitnessInfobean data = new FitnessInfobean();
                // Index 2 is recipe_date; the other columns of the row are not read.
                data.setDateandtime(cursor.getString(2));
                notesfitness.add(data);
            } while (cursor.moveToNext());
        }

        // Only the cursor is closed; an empty table returns an empty list.
        cursor.close();
        // return event dates list
        return notesfitness;
    }

}
