/*
 * Keeps the language table in a SQLite file: one row per language with a code, a display name, a
 * flag image file name and an integer type, keyed by an autoincrement id. Rows are added one at a
 * time and read by code, by type, or as a list ordered by id. Only the type can be changed,
 * matched by id. Each method catches and prints its own exceptions, returning an empty FlagCountry
 * or an empty list when nothing matches or a query fails. The schema is version 1, and onUpgrade
 * drops the table, so raising the version clears every row.
 */
package com.valsator.translator.datatr;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valsator.translator.mode.FlagCountry;

import java.util.ArrayList;

public class CountryFlagDatab extends SQLiteOpenHelper {
    /**
     * Readers fetch cursor columns by index 0 to 4 in the order onCreate declares them (id,
     * country_code, country_name, image_path, type), so the schema and those indexes must change
     * together.
     */
    private static final String DATANAME = "country_flag.db", TABLE = "country_flag", ID = "id", COUNTRY_CODE = "country_code", COUNTRY_NAME = "country_name", IMAGE_PATH = "image_path", TYPE = "type";

    public CountryFlagDatab(Context context) {
        // SQLiteOpenHelper compares version 1 with the stored version to decide whether onCreate
        // or onUpgrade runs; the null factory means the default cursor is used.
        super(context, DATANAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + "(" + ID + " integer primary key autoincrement, " + COUNTRY_CODE + " text,"
                + COUNTRY_NAME + " text," + IMAGE_PATH + " text," + TYPE + " integer)");
    }

    public void addNewCountryFlag(FlagCountry flag) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Values are bound as arguments and the id is left to autoincrement, so rows receive
            // rising ids in insertion order.
            db.execSQL("insert into " + TABLE + "(" + COUNTRY_CODE + "," + COUNTRY_NAME + "," + IMAGE_PATH + "," + TYPE + ") "
                    + "values (?,?,?,?)", new Object[]{flag.getCountryCode(), flag.getCountryName(), flag.getImagePath(), flag.getType()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateCountryFlag(FlagCountry flag) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Only the type column is written, and the row is found by id, so a FlagCountry whose
            // id was not read from this table updates nothing.
            db.execSQL("update " + TABLE + " set " + TYPE + "='" + flag.getType() + "' where " + ID + "='" + flag.getId() + "'");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loops over every row with the given code, overwriting one object each time, so with
     * duplicate codes the last row read wins. With no match, the returned FlagCountry has had none
     * of its setters called.
     */
    public FlagCountry getCountryFlag(String countryCode) {
        FlagCountry flag = new FlagCountry();
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from " + TABLE + " where " + COUNTRY_CODE + "=?", new String[]{String.valueOf(countryCode)});
            if (cursor.moveToFirst()) {
                do {
                    flag.setId(cursor.getInt(0));
                    flag.setCountryCode(cursor.getString(1));
                    flag.setCountryName(cursor.getString(2));
                    flag.setImagePath(cursor.getString(3));
                    flag.setType(cursor.getInt(4));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Works like getCountryFlag but matches on type. For 2 or 4, which the adapter keeps on one
     * row each, this yields that row; if several rows share the type, the last one read is
     * returned.
     */
    public FlagCountry getCountryFlagByType(int type) {
        FlagCountry flag = new FlagCountry();
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from " + TABLE + " where " + TYPE + "='" + type + "'", null);
            if (cursor.moveToFirst()) {
                do {
                    flag.setId(cursor.getInt(0));
                    flag.setCountryCode(cursor.getString(1));
                    flag.setCountryName(cursor.getString(2));
                    flag.setImagePath(cursor.getString(3));
                    flag.setType(cursor.getInt(4));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public ArrayList<FlagCountry> getListCountryFlag(int type) {
        ArrayList<FlagCountry> list = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String sql = "";
            // Type 0 returns every row; any other value returns only rows of exactly that type.
            // Both queries sort by id ascending, which follows insertion order.
            if (type == 0) {
                sql = "select * from " + TABLE + " order by " + ID + " asc";
            } else {
                sql = "select * from " + TABLE + " where " + TYPE + "='" + type + "' order by " + ID + " asc";
            }
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    FlagCountry flag = new FlagCountry();
                    flag.setId(cursor.getInt(0));
                    flag.setCountryCode(cursor.getString(1));
                    flag.setCountryName(cursor.getString(2));
                    flag.setImagePath(cursor.getString(3));
                    flag.setType(cursor.getInt(4));
                    list.add(flag);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void deleteOneCountryFlag(FlagCountry flag) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // AUTOINCREMENT ids are not reused, so a later insert never takes the deleted row's
            // id.
            db.execSQL("delete from " + TABLE + " where " + ID + "='" + flag.getId() + "'");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAllCountryFlag() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Empties the table but keeps it. Under AUTOINCREMENT, new inserts continue above the
            // highest id ever used rather than restarting at 1.
            db.execSQL("delete from " + TABLE);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
