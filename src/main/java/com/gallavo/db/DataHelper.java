/*
 * Wraps an SQLite database of five text tables for god details, aarti, chalisa, mantra and song
 * text. The constructor only builds the OpenHelper, and open() must run before any insert, query
 * or delete, since db stays null until then. Insert methods write god rows and song rows, the get
 * methods read them back into objects or strings, and deleteAll empties every table. OpenHelper
 * creates the schema and rebuilds it when the version changes.
 */
package com.gallavo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.gallavo.collection.GodDetails;

import java.util.ArrayList;

public class DataHelper {
    /**
     * If building OpenHelper throws, the exception is only printed and openHelper stays null.
     */
    public DataHelper(Context context) {
        try {
            this.context = context;
            this.openHelper = new OpenHelper(this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String TAG = "DataHelper";
    private static final String DATABASE_NAME = "database.AartiEbookDB";
    private Context context;
    /**
     * Raising this value makes onUpgrade drop all five tables and their data on the next open().
     */
    private static final int DATABASE_VERSION = 2;
    OpenHelper openHelper;
    private SQLiteDatabase db;

    public void open() {
        // On first use this creates the file and runs onCreate; a stored version below 2 runs
        // onUpgrade first.
        this.db = openHelper.getWritableDatabase();

    }

    public void close() {
        db.close();
    }

    /**
     * A fresh statement is compiled for each element and four values are bound. The fifth
     * placeholder, image, stays unbound, so SQLite stores NULL there. No transaction is used: an
     * exception partway, such as a null getter value rejected by bindString, stops the loop and
     * keeps the rows already inserted.
     */
    public void insertGodDetails(ArrayList<GodDetails> godDetails) {
        try {
            for (int i = 0; i < godDetails.size(); i++) {
                stmtInsertgodDetails = db.compileStatement(INSERT_GOD_DETAILS);
                Log.v("as", "1" + godDetails.get(i).getGodId());
                stmtInsertgodDetails.bindString(1, godDetails.get(i).getGodId());
                Log.v("as", "1" + godDetails.get(i).getGodName());
                stmtInsertgodDetails.bindString(2, godDetails.get(i).getGodName());
                Log.v("as", "1" + godDetails.get(i).getGodDesc());
                stmtInsertgodDetails.bindString(3, godDetails.get(i).getGodDesc());
                Log.v("as", "1" + godDetails.get(i).getTotalAarti());
                stmtInsertgodDetails.bindString(4, godDetails.get(i).getTotalAarti());
                stmtInsertgodDetails.executeInsert();
                stmtInsertgodDetails.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one row per call. song_index has no unique key, so repeated calls with the same index
     * add duplicate rows.
     */
    public void insertSongDetail(String songIndex, String songText) {
        try {
            stmtInsertSong = db.compileStatement(INSERT_SONG);
            stmtInsertSong.bindString(1, songIndex);
            stmtInsertSong.bindString(2, songText);

            stmtInsertSong.executeInsert();
            stmtInsertSong.close();
            Log.v("Inserted insertSongDetail", ">>>>>>>>>>");


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getSongDesc(String songIndex) {
        Cursor cursor = db.query(TBL_SONGPATH, new String[]{"song_text"}, "song_index = ?", new String[]{songIndex}, null, null, null);
        // "-1" is returned when no row matches songIndex.
        String songDesc = "-1";
        if (cursor.getCount() > 0) {
            // Only the first matching row is read, and the query sets no order among duplicates.
            cursor.moveToNext();
            songDesc = cursor.getString(cursor.getColumnIndex("song_text"));
        }
        cursor.close();
        return songDesc;
    }

    public ArrayList<GodDetails> getGodDetails() {
        ArrayList<GodDetails> allGodDetails = new ArrayList<GodDetails>();
        // Passing null columns selects every column. For rows written by insertGodDetails, the
        // image column is NULL, so setImageUrl receives null.
        Cursor cursor = db.query(TBL_GOD_DETAILS, null, null, null, null, null, null);
        Log.v("god deatil cursor size is", "" + cursor.getCount());
        // An empty table gives an empty list, never null.
        if (cursor.getCount() > 0) {

            while (cursor.moveToNext()) {
                GodDetails godDetailsObj = new GodDetails();
                godDetailsObj.setGodDesc(cursor.getString(cursor.getColumnIndex("god_desc")));
                godDetailsObj.setGodId(cursor.getString(cursor.getColumnIndex("god_id")));
                godDetailsObj.setGodName(cursor.getString(cursor.getColumnIndex("god_name")));
                godDetailsObj.setImageUrl(cursor.getString(cursor.getColumnIndex("image")));
                godDetailsObj.setTotalAarti(cursor.getString(cursor.getColumnIndex("totalaarti")));
                allGodDetails.add(godDetailsObj);
            }
        }
        cursor.close();
        return allGodDetails;
    }

    class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(GOD_TBL);
            db.execSQL(AARTI_TBL);
            db.execSQL(CHALISA_TBL);
            db.execSQL(MANTRA_TBL);
            db.execSQL(SONGPATH_TBL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("PRAGMA foreign_keys=ON;");
            db.execSQL("DROP TABLE IF EXISTS " + TBL_GOD_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_AARTI);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_CHALISA);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_MANTRA);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_SONGPATH);
            onCreate(db);

        }
    }
    /**
     * Removes rows but keeps the tables. The AUTOINCREMENT counters of Aarti and Mantra are not
     * reset, so new rows continue numbering after the old ones.
     */
    public void deleteAll(){
        db.delete(TBL_GOD_DETAILS,null,null);
        db.delete(TBL_AARTI,null,null);
        db.delete(TBL_CHALISA,null,null);
        db.delete(TBL_MANTRA,null,null);
        db.delete(TBL_SONGPATH,null,null);
    }
    /**
     * Each insert method compiles, uses and closes its statement within one call, so these fields
     * never hold a statement across calls.
     */
    private SQLiteStatement stmtInsertgodDetails;
    private SQLiteStatement stmtInsertSong;
    private SQLiteStatement stmtInsertaarti;
    private SQLiteStatement stmtInsertchalisa;
    private SQLiteStatement stmtInsertmantra;

    private static final String INSERT_AARTI = "insert into " + "Aarti" + "(god_id,aarti_id,aarti_title,aarti_desc) values (?,?,?,?)";
    private static final String INSERT_CHALISA = "insert into " + "Chalisa" + "(god_id,chalisa_id,chalisa_title,chalisa_desc) values (?,?,?,?)";
    private static final String INSERT_MANTRA = "insert into " + "Mantra" + "(god_id,mantra_id,mantra_title,mantra_desc) values (?,?,?,?)";
    /**
     * The column order here fixes the bind indexes used in insertGodDetails: god_id 1, god_name 2,
     * god_desc 3, totalaarti 4, image 5.
     */
    private static final String INSERT_GOD_DETAILS = "insert into " + "God" + "(god_id,god_name,god_desc,totalaarti,image) values (?,?,?,?,?)";
    private static final String INSERT_SONG = "insert into " + "SongPath" + "(song_index,song_text) values (?,?)";

    private static final String TBL_AARTI = "Aarti";
    private static final String TBL_CHALISA = "Chalisa";
    private static final String TBL_MANTRA = "Mantra";
    private static final String TBL_SONGPATH = "SongPath";
    private static final String TBL_GOD_DETAILS= "God";

    /**
     * Only Aarti and Mantra have an integer autoincrement key. The God, Chalisa and SongPath
     * tables have no declared key, so identical rows can coexist.
     */
    private static String AARTI_TBL =
                    " CREATE TABLE "+ TBL_AARTI +"(aarti_no INTEGER PRIMARY KEY AUTOINCREMENT,god_id TEXT,aarti_id TEXT,aarti_title TEXT,aarti_desc TEXT)";
    private  static String GOD_TBL=" CREATE TABLE "+TBL_GOD_DETAILS+"(god_id TEXT,god_name TEXT,god_desc TEXT,totalaarti TEXT,image TEXT )";
    private static String CHALISA_TBL=" CREATE TABLE "+ TBL_CHALISA +"(god_id TEXT,chalisa_id TEXT,chalisa_title TEXT,chalisa_desc TEXT)";
    private static String MANTRA_TBL= " CREATE TABLE "+ TBL_MANTRA +"(mantra_no INTEGER PRIMARY KEY AUTOINCREMENT,god_id TEXT,mantra_id TEXT,mantra_title TEXT,mantra_desc TEXT)";
    private static String SONGPATH_TBL= " CREATE TABLE "+ TBL_SONGPATH +"(song_index TEXT,song_text TEXT)";



}
