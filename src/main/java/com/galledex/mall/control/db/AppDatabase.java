/*
 * Keeps the app's local SQLite store in one lazily created instance: a cart, a search history and
 * a set of liked product ids, with table and column names taken from DbContract. The three tables
 * are created the first time the database file is opened. Inserts go through BaseDbHelper.insert,
 * which replaces clashing rows. Read methods catch any exception, print it and return what they
 * had gathered, so a failure shows up as an empty or short list or as false. Deletes and updates
 * call the database directly and let its exceptions through.
 */
package com.galledex.mall.control.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galledex.mall.Mall;
import com.galledex.mall.entity.CartItem;

import java.util.ArrayList;
import java.util.List;

public class AppDatabase extends BaseDbHelper {

    private static final String DB_NAME = "cst.db";
    private static final int DB_VERSION = 1;

    private static AppDatabase instance;

    private AppDatabase() {
        super(Mall.getInstance(), DB_NAME, DB_VERSION);
    }

    /**
     * Synchronized so two threads calling this first at the same moment still get one shared
     * helper.
     */
    public static synchronized AppDatabase getInstance() {
        if (instance == null) {
            instance = new AppDatabase();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when cst.db does not exist yet; IF NOT EXISTS in each statement also makes a
        // repeat run harmless.
        createTables(db);
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL(DbContract.SearchHistoryTable.createTableSql());
        db.execSQL(DbContract.LikeProductsTable.createTableSql());
        db.execSQL(DbContract.CartTable.createTableSql());
    }

    /**
     * The body is empty, so raising DB_VERSION runs this method and changes no existing table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Builds one CartItem per row and looks each column up by name, so the column order in the
     * table does not matter. gid is stored as an integer and read back as its text form, and isbuy
     * comes back as the "1" or "0" string that addCartItem wrote. An empty table gives an empty
     * list, and an exception keeps only the rows read before it.
     */
    public List<CartItem> getCartItems() {
        List<CartItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT * FROM "
                    + DbContract.CartTable.TABLE_NAME, null);
            while (cursor.moveToNext()) {
                CartItem item = new CartItem();
                item.setGid(cursor.getString(cursor.getColumnIndex(DbContract.CartTable.COLUMN_GID)));
                item.setColor(cursor.getString(cursor.getColumnIndex(DbContract.CartTable.COLUMN_COLOR)));
                item.setSize(cursor.getString(cursor.getColumnIndex(DbContract.CartTable.COLUMN_SIZE)));
                item.setNumber(cursor.getInt(cursor.getColumnIndex(DbContract.CartTable.COLUMN_NUMBER)));
                item.setIsbuy(cursor.getString(cursor.getColumnIndex(DbContract.CartTable.COLUMN_ISBUY)));
                item.setGoddness_uid(cursor.getString(cursor.getColumnIndex(DbContract.CartTable.COLUMN_GODDNESS_UID)));
                item.setArtid(cursor.getString(cursor.getColumnIndex(DbContract.CartTable.COLUMN_ARTID)));
                item.setDaily_id(cursor.getString(cursor.getColumnIndex(DbContract.CartTable.COLUMN_DAILY_ID)));
                item.setImg(cursor.getString(cursor.getColumnIndex(DbContract.CartTable.COLUMN_IMG)));
                item.setIssale(cursor.getString(cursor.getColumnIndex(DbContract.CartTable.COLUMN_ISSALE)));
                item.setGname(cursor.getString(cursor.getColumnIndex(DbContract.CartTable.COLUMN_GNAME)));
                item.setGprice(cursor.getInt(cursor.getColumnIndex(DbContract.CartTable.COLUMN_PRICE)));
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Removes every row but keeps the table; clearSearchHistory does the same for the search
     * table.
     */
    public void clearCart() {
        getWritableDatabase().execSQL("DELETE FROM " + DbContract.CartTable.TABLE_NAME);
    }

    /**
     * gid is the INTEGER PRIMARY KEY. Adding the same gid again replaces the whole row, so number
     * is overwritten, not summed. A gid that isn't an integer string is rejected, and insert passes
     * that error on as a RuntimeException.
     */
    public void addCartItem(String gid, String color, String size, int number, boolean isbuy, String goddness_uid,
                            String artid, String daily_id, String img, String Issale, String gname,
                            int price) {
        ContentValues values = new ContentValues();
        values.put(DbContract.CartTable.COLUMN_GID, gid);
        values.put(DbContract.CartTable.COLUMN_COLOR, color);
        values.put(DbContract.CartTable.COLUMN_SIZE, size);
        values.put(DbContract.CartTable.COLUMN_NUMBER, number);
        // The boolean is kept as text in the TEXT isbuy column: "1" for true and "0" for false.
        values.put(DbContract.CartTable.COLUMN_ISBUY, isbuy ? "1" : "0");
        values.put(DbContract.CartTable.COLUMN_GODDNESS_UID, goddness_uid);
        values.put(DbContract.CartTable.COLUMN_ARTID, artid);
        values.put(DbContract.CartTable.COLUMN_DAILY_ID, daily_id);
        values.put(DbContract.CartTable.COLUMN_IMG, img);
        values.put(DbContract.CartTable.COLUMN_ISSALE, Issale);
        values.put(DbContract.CartTable.COLUMN_GNAME, gname);
        values.put(DbContract.CartTable.COLUMN_PRICE, price);
        insert(DbContract.CartTable.TABLE_NAME, values);
    }

    /**
     * Returns up to the ten newest search texts, newest first. content is UNIQUE and insert
     * replaces, so searching again moves a text to the top. For example, adding "shoes" at time
     * 100, "bag" at 200 and "shoes" at 300 gives ["shoes", "bag"]. Rows past the tenth stay in the
     * table but are not returned.
     */
    public List<String> getSearchHistory() {
        List<String> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT * FROM " +
                    DbContract.SearchHistoryTable.TABLE_NAME
                    + " ORDER BY " + DbContract.SearchHistoryTable.COLUMN_STIME + " DESC LIMIT 10", null);
            while (cursor.moveToNext()) {
                String keywords = cursor.getString(cursor.getColumnIndex(DbContract.SearchHistoryTable
                        .COLUMN_CONTENT));
                list.add(keywords);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public void addSearchHistory(String content) {
        ContentValues values = new ContentValues();
        values.put(DbContract.SearchHistoryTable.COLUMN_CONTENT, content);
        // getSearchHistory orders by this millisecond timestamp.
        values.put(DbContract.SearchHistoryTable.COLUMN_STIME, System.currentTimeMillis());
        insert(DbContract.SearchHistoryTable.TABLE_NAME, values);
    }

    public void clearSearchHistory() {
        getWritableDatabase().execSQL("DELETE FROM " + DbContract.SearchHistoryTable.TABLE_NAME);
    }

    /**
     * The literal "content" is the same name as COLUMN_CONTENT. Only an exact text match is
     * deleted, and a text that is not stored deletes nothing.
     */
    public void removeSearchHistory(String content) {
        getWritableDatabase().delete(DbContract.SearchHistoryTable.TABLE_NAME, "content=?", new String[]{content});
    }

    /**
     * Sets the quantity of the row whose gid matches. If no row matches, nothing changes and no
     * error is raised. The literal "number" equals COLUMN_NUMBER. The quantity arrives as a
     * string, and the INTEGER column's affinity stores numeric text such as "3" as the integer 3.
     */
    public void updateCartNumber(String gid, String number) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        getWritableDatabase().update(
                DbContract.CartTable.TABLE_NAME,
                values,
                DbContract.CartTable.COLUMN_GID + "=?",
                new String[]{
                        gid
                });
    }

    /**
     * Removing a gid that is not in the cart changes nothing.
     */
    public void removeCartItem(String gid) {
        getWritableDatabase().delete(DbContract.CartTable.TABLE_NAME,
                DbContract.CartTable.COLUMN_GID + "=?", new String[]{gid});
    }

    /**
     * Liking inserts the gid, and because gid is UNIQUE and insert replaces, liking twice still
     * leaves one row. Unliking deletes the row with that gid, and unliking a gid that was never
     * liked does nothing.
     */
    public void setLikeProduct(String gid, boolean isLike) {

        if (isLike) {
            ContentValues values = new ContentValues();
            values.put(DbContract.LikeProductsTable.COLUMN_GID, gid);
            insert(DbContract.LikeProductsTable.TABLE_NAME, values);

        } else {
            getWritableDatabase().delete(DbContract.LikeProductsTable.TABLE_NAME,
                    DbContract.LikeProductsTable.COLUMN_GID + "=?", new String[]{gid});
        }
    }

    /**
     * Only gid is selected, so index 0 is that column. There is no ORDER BY, so the list comes
     * back in whatever order SQLite returns.
     */
    public List<String> getLikeProducts() {
        List<String> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT " +
                    DbContract.LikeProductsTable.COLUMN_GID
                    + " FROM " + DbContract.LikeProductsTable.TABLE_NAME, null);
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public boolean isLikeProduct(String gid) {
        /*
		 * 是否是已经收藏的商品
		 */
        boolean ret = false;
        Cursor c = null;
        try {
            c = getReadableDatabase().rawQuery(
                    "SELECT * FROM " + DbContract.LikeProductsTable.TABLE_NAME + " WHERE "
                            + DbContract.LikeProductsTable.COLUMN_GID + " = ? ",
                    new String[]{gid});
            // moveToFirst is true when at least one row matched; after any exception ret stays
            // false.
            ret = c.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ret;
    }

}
