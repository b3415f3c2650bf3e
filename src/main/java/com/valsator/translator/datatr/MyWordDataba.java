/*
 * Stores translation history in its own SQLite file. Each row holds a source language, a target
 * language, the input text, the output text, a favorite integer and a time value. Rows are added
 * whole and read newest first, either all of them or only favorites. They are changed or deleted
 * by matching the time column rather than the id, so time acts as the key for updates. Errors are
 * printed and swallowed, leaving an empty list or no change.
 */
package com.valsator.translator.datatr;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valsator.translator.mode.WordTranslate;

import java.util.ArrayList;

public class MyWordDataba extends SQLiteOpenHelper {
    /**
     * Readers use cursor indexes 0 to 6 in the order onCreate declares the columns, so the schema
     * and those indexes must change together.
     */
    private static final String DATANAME = "my_word.db", TABLE = "my_word", ID = "id", SRC_LANGUAGE = "src_language", TAR_LANGUAGE = "tar_langage",
            INPUT_TEXT = "input_text", OUTPUT_TEXT = "output_text", FAVORITE = "favorite", TIME = "time";

    public MyWordDataba(Context context) {
        super(context, DATANAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A column declared long gets NUMERIC affinity under SQLite's rules, which stores
        // whole-number values as integers.
        db.execSQL("create table " + TABLE + "(" + ID + " integer primary key autoincrement, " + SRC_LANGUAGE + " text,"
                + TAR_LANGUAGE + " text," + INPUT_TEXT + " text," + OUTPUT_TEXT + " text," + FAVORITE + " integer," + TIME + " long)");
    }

    public void addNewMyWord(WordTranslate word) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // All six values are bound as arguments; the id comes from autoincrement, so newer
            // rows have higher ids.
            db.execSQL("insert into " + TABLE + "(" + SRC_LANGUAGE + "," + TAR_LANGUAGE + "," + INPUT_TEXT + "," + OUTPUT_TEXT + "," + FAVORITE + "," + TIME + ") "
                    + "values (?,?,?,?,?,?)", new Object[]{word.getSrcLanguage(), word.getTarLanguage(), word.getInputText(), word.getOutputText(), word.getFavorite(), word.getTime()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateMyWord(WordTranslate word) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Only favorite changes, on every row whose time equals the word's time; two rows
            // saved with the same time change together.
            db.execSQL("update " + TABLE + " set " + FAVORITE + "='" + word.getFavorite() + "' where " + TIME + "='" + word.getTime() + "'");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<WordTranslate> getListMyWord(int type) {
        ArrayList<WordTranslate> list = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String sql = "";
            // Type 0 gives all rows and type 1 only rows with favorite 1, each the newest 200 by
            // id. For example, with ids 1 to 250, type 0 returns ids 250 down to 51. Any other
            // type leaves sql empty, and that yields an empty list.
            if (type == 0) {
                sql = "select * from " + TABLE + " order by " + ID + " desc limit 200";
            } else if (type == 1) {
                sql = "select * from " + TABLE + " where " + FAVORITE + "='1' order by " + ID + " desc limit 200";
            }
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    WordTranslate word = new WordTranslate();
                    word.setId(cursor.getInt(0));
                    word.setSrcLanguage(cursor.getString(1));
                    word.setTarLanguage(cursor.getString(2));
                    word.setInputText(cursor.getString(3));
                    word.setOutputText(cursor.getString(4));
                    word.setFavorite(cursor.getInt(5));
                    word.setTime(cursor.getLong(6));
                    list.add(word);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void deleteOneMyWord(WordTranslate word) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Matches on time, so every row sharing that time is deleted at once.
            db.execSQL("delete from " + TABLE + " where " + TIME + "='" + word.getTime() + "'");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAllMyWord() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("delete from " + TABLE);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising the version discards all saved history, because the table is dropped and then
        // recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
