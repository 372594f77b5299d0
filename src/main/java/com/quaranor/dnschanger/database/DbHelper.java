/*
 * Stores DNS entries, each a name plus two server address strings, in three SQLite tables with
 * identical columns: default, custom and favourite. Each table has an insert method, an existence
 * check that matches all three values exactly, and a method that loads every row into DNSModel
 * objects. Favourites can also be deleted by row id. Every insert, list and delete method opens
 * the database through SQLiteOpenHelper and closes it before returning, while the existence checks
 * close only their cursor.
 */
package com.quaranor.dnschanger.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quaranor.dnschanger.model.DNSModel;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Schema version passed to SQLiteOpenHelper; raising it makes onUpgrade run on existing
     * installs, which discards all stored rows.
     */
    private static String DATABASE_NAME = "db_dns.db";
    private static int DATABASE_VERSION = 1;
    // Fav Table
    private static String TABLE_NAME_FAV = "favouritedata";
    /**
     * Column names shared by all three tables; id is an AUTOINCREMENT primary key, so SQLite does
     * not reuse the ids of deleted rows.
     */
    private static String KEY_ID = "id";
    private static String DNSNAME = "dns_name";
    private static String DNSONE = "dns_one";
    private static String DNSTWO = "dns_two";

    private static String TABLE_NAME_DEFAULT = "defaultdata";
    private static String TABLE_NAME_CUSTOM = "customdata";


    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    // creating the default, custom and favourite tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, or from onUpgrade. All three tables
        // get the same four columns and no uniqueness constraint, so duplicate rows can be stored.
        String CREATE_QUERY_DEFAULT = "CREATE TABLE " + TABLE_NAME_DEFAULT + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + DNSNAME + " TEXT," + DNSONE + " TEXT," + DNSTWO + " TEXT);";
        db.execSQL(CREATE_QUERY_DEFAULT);


        String CREATE_QUERY_CUSTOM = "CREATE TABLE " + TABLE_NAME_CUSTOM + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + DNSNAME + " TEXT," + DNSONE + " TEXT," + DNSTWO + " TEXT);";
        db.execSQL(CREATE_QUERY_CUSTOM);


        String CREATE_QUERY_FAVOURITE = "CREATE TABLE " + TABLE_NAME_FAV + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + DNSNAME + " TEXT," + DNSONE + " TEXT," + DNSTWO + " TEXT);";
        db.execSQL(CREATE_QUERY_FAVOURITE);
    }

    // upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops all three tables and rebuilds them through onCreate, so every default, custom and
        // favourite entry is lost on a version change; IF EXISTS keeps a missing table from
        // causing an error.
        String DROP_QUERY_DEFAULT = "DROP TABLE IF EXISTS " + TABLE_NAME_DEFAULT;
        db.execSQL(DROP_QUERY_DEFAULT);

        String DROP_QUERY_CUSTOM = "DROP TABLE IF EXISTS " + TABLE_NAME_CUSTOM;
        db.execSQL(DROP_QUERY_CUSTOM);

        String DROP_FAVOURITE = "DROP TABLE IF EXISTS " + TABLE_NAME_FAV;
        db.execSQL(DROP_FAVOURITE);

        onCreate(db);
    }

    // add data to database
    public void insertOrIgnoreCustom(String name, String dns1, String dns2) {
        // Inserts one custom row. insertOrThrow throws SQLException on a failed insert instead of
        // returning -1, and nothing here skips an existing identical row, so a caller that wants
        // no duplicates has to test with CheckCustomDetailExist first.
        ContentValues values = new ContentValues();

        values.put(DNSNAME, name);
        values.put(DNSONE, dns1);
        values.put(DNSTWO, dns2);

        SQLiteDatabase db = this.getWritableDatabase();
        db.insertOrThrow(TABLE_NAME_CUSTOM, null, values); // insert

        Log.e("db.info.cus", "values added to database");
        // Because the database is closed here, the next getWritableDatabase call reopens it.
        db.close();
    }


    /*Default Option*/

    // add data to database
    public void insertOrIgnoreDefault(String name, String dns1, String dns2) {
        // Same insert as the custom variant but into the default table, with the same throw on
        // failure and no duplicate check.
        ContentValues values = new ContentValues();

        values.put(DNSNAME, name);
        values.put(DNSONE, dns1);
        values.put(DNSTWO, dns2);

        SQLiteDatabase db = this.getWritableDatabase();
        db.insertOrThrow(TABLE_NAME_DEFAULT, null, values); // insert

        Log.e("db.info.def", "values added to database");
        db.close();
    }
    /*Code for Default Dnss*/

    public boolean CheckDefaultDetailExist(String name, String dns1, String dns2) {
        // A row matches only when the name and both addresses are all equal, and the ?
        // placeholders bind the values as parameters. String.valueOf turns a null argument into
        // the text "null", so a null matches only rows that hold that literal text.
        String selectQuery = "SELECT * FROM " + TABLE_NAME_DEFAULT + " WHERE " + DNSNAME + "=?" + " AND " + DNSONE + "=?" + " AND " + DNSTWO + "=?";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(name), String.valueOf(dns1), String.valueOf(dns2)});
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            // Any count above zero, duplicates included, gives true; only the cursor is closed
            // here, not the database.
            if (count == 0)
                return false;
            else
                return true;
        } else
            return false;
    }

    /**
     * Reads every default row with no WHERE or ORDER BY, so SQL gives no ordering guarantee, and
     * an empty table gives an empty list. The id column is not copied into the models.
     */
    public List<DNSModel> getDefaultList() {
        List<DNSModel> mNoteList = new ArrayList<DNSModel>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME_DEFAULT, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(DNSNAME));
                String dns1 = cursor.getString(cursor.getColumnIndex(DNSONE));
                String dns2 = cursor.getString(cursor.getColumnIndex(DNSTWO));
                DNSModel dnsModel = new DNSModel();
                dnsModel.setName(name);
                dnsModel.setFirstDns(dns1);
                dnsModel.setSecondDns(dns2);
                mNoteList.add(dnsModel);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Log.e("Records", "" + cursor.getCount());
        cursor.close();
        sqLiteDatabase.close();
        return mNoteList;
    }

    /*Custom Option*/

    public boolean CheckCustomDetailExist(String name, String dns1, String dns2) {
        // Same exact three-value match as CheckDefaultDetailExist, run against the custom table.
        String selectQuery = "SELECT * FROM " + TABLE_NAME_CUSTOM + " WHERE " + DNSNAME + "=?" + " AND " + DNSONE + "=?" + " AND " + DNSTWO + "=?";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(name), String.valueOf(dns1), String.valueOf(dns2)});
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            if (count == 0)
                return false;
            else
                return true;
        } else
            return false;
    }

    /**
     * Loads all custom rows the same way as getDefaultList, again without ids.
     */
    public List<DNSModel> getCustomList() {
        List<DNSModel> mNoteList = new ArrayList<DNSModel>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME_CUSTOM, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(DNSNAME));
                String dns1 = cursor.getString(cursor.getColumnIndex(DNSONE));
                String dns2 = cursor.getString(cursor.getColumnIndex(DNSTWO));

                DNSModel dnsModel = new DNSModel();
                dnsModel.setName(name);
                dnsModel.setFirstDns(dns1);
                dnsModel.setSecondDns(dns2);
                mNoteList.add(dnsModel);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Log.e("Records", "" + cursor.getCount());
        cursor.close();
        sqLiteDatabase.close();
        return mNoteList;
    }

    /*For Favourite Dns*/

    // checking data
    public boolean CheckFavouriteDetailExist(String name, String dns1, String dns2) {
        // Exact three-value match against the favourite table; a null argument is compared as the
        // text "null".
        String selectQuery = "SELECT * FROM " + TABLE_NAME_FAV + " WHERE " + DNSNAME + "=?" + " AND " + DNSONE + "=?" + " AND " + DNSTWO + "=?";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(name), String.valueOf(dns1), String.valueOf(dns2)});
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            if (count == 0)
                return false;
            else
                return true;
        } else
            return false;
    }

    // retrieve data
    public ArrayList<DNSModel> getFavouriteList() {
        // Unlike the default and custom lists, this copies each row's id into keyid, which
        // deleteFavourite needs to remove that row.
        ArrayList<DNSModel> mNoteList = new ArrayList<DNSModel>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME_FAV, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
                String name = cursor.getString(cursor.getColumnIndex(DNSNAME));
                String dns1 = cursor.getString(cursor.getColumnIndex(DNSONE));
                String dns2 = cursor.getString(cursor.getColumnIndex(DNSTWO));
                DNSModel dnsModel = new DNSModel();
                dnsModel.setKeyid(id);
                dnsModel.setName(name);
                dnsModel.setFirstDns(dns1);
                dnsModel.setSecondDns(dns2);
                mNoteList.add(dnsModel);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Log.e("Records", "" + cursor.getCount());
        cursor.close();
        sqLiteDatabase.close();
        return mNoteList;
    }

    // delete data
    public void deleteFavourite(String Id) {
        // Deletes the row whose id equals Id, bound as a string parameter; an unknown id deletes
        // nothing and raises no error.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete(TABLE_NAME_FAV, KEY_ID + "=?", new String[]{Id});
        sqLiteDatabase.close();
    }

    // add data to database
    public void insertOrIgnoreFav(String name, String dns1, String dns2) {
        // Inserts one favourite with a new autoincrement id; like the other inserts, it throws on
        // failure and does not skip an identical row.
        ContentValues values = new ContentValues();

        values.put(DNSNAME, name);
        values.put(DNSONE, dns1);
        values.put(DNSTWO, dns2);

        SQLiteDatabase db = this.getWritableDatabase();
        db.insertOrThrow(TABLE_NAME_FAV, null, values); // insert

        Log.e("db.info.fav", "values added to database");
        db.close();
    }
}
