package com.galledex.mall.control.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDbHelper extends SQLiteOpenHelper {

    public BaseDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public void insert(String table, ContentValues values) {
        try {
            // CONFLICT_REPLACE deletes any row that clashes on the primary key or a UNIQUE column,
            // then inserts the new one. Exceptions are passed on to the caller, so a rejected row, such
            // as a null in a NOT NULL column, is reported.
            getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
