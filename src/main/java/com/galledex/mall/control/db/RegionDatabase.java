/*
 * Reads a region hierarchy from region.db, a database that SQLiteAssetHelper opens from the app's
 * assets instead of creating it with SQL. Its region table holds id, pid (the parent row's id),
 * name and level, with level 1 at the top. The query methods return id-to-name maps, either for
 * level 1 or for the children of one parent. loadRegionTree fills maps that the caller supplies
 * with every name and a three-level tree, in a single pass. getInstance shares one helper,
 * although the public constructor can still create more.
 */
package com.galledex.mall.control.db;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import android.database.Cursor;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.galledex.mall.Mall;

import java.util.ArrayList;
import java.util.List;

public class RegionDatabase extends SQLiteAssetHelper {

    private static final String DB_NAME = "region.db";
    private static final int DB_VERSION = 1;

    private static RegionDatabase instance;

    public RegionDatabase() {
        super(Mall.getInstance(), DB_NAME, null, DB_VERSION);
    }

    public static synchronized RegionDatabase getInstance() {
        if (instance == null) {
            instance = new RegionDatabase();
        }
        return instance;
    }

    /**
     * Keys are region ids, and SparseArray keeps them in ascending order, so iterating by index
     * yields provinces sorted by id, not by name.
     */
    public SparseArray<String> getProvinces() {
        SparseArray<String> areasArray = new SparseArray<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id,name FROM region WHERE level = 1", null);
        while (cursor.moveToNext()) {
            areasArray.put(cursor.getInt(0), cursor.getString(1));
        }
        cursor.close();
        return areasArray;
    }

    /**
     * Returns the direct children of pid only; a pid with no children, or one that does not exist,
     * gives an empty map.
     */
    public SparseArray<String> getChildRegions(int pid) {
        SparseArray<String> areasArray = new SparseArray<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id,name FROM region WHERE pid = ?",
                new String[]{String.valueOf(pid)});
        while (cursor.moveToNext()) {
            areasArray.put(cursor.getInt(0), cursor.getString(1));
        }
        cursor.close();
        return areasArray;
    }

    /**
     * Runs the same query as getChildRegions and returns the same result.
     */
    public SparseArray<String> getChildRegionsByParent(int pid) {
        SparseArray<String> areasArray = new SparseArray<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id,name FROM region WHERE pid = ?",
                new String[]{String.valueOf(pid)});
        while (cursor.moveToNext()) {
            areasArray.put(cursor.getInt(0), cursor.getString(1));
        }
        cursor.close();
        return areasArray;
    }

    /**
     * Fills names with every id's name, and fills tree with province id mapped to a map of level-2
     * id to its list of level-3 ids. Columns are read by position, so the table must keep the
     * order id, pid, name, level. Each parent must come before its children: if a level-2 row
     * arrives before its province, tree.get returns null and children.get throws.
     */
    public void loadRegionTree(SparseArray<String> names,
                               SparseArray<SparseArray<List<Integer>>> tree) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM region", null);
        // Maps each level-2 id to its province, because a level-3 row carries only its level-2
        // parent while the tree is keyed by province first.
        SparseIntArray parent = new SparseIntArray();
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                int pid = cursor.getInt(1);
                String name = cursor.getString(2);
                int level = cursor.getInt(3);

                names.put(id, name);
                // A repeated province id only logs an error and keeps the existing child map.
                if (level == 1) {
                    SparseArray<List<Integer>> children = tree.get(id);
                    if (children == null) {
                        children = new SparseArray<>();
                        tree.put(id, children);
                    } else {
                        Log.e("xx", "semms error");
                    }

                } else if (level == 2) {
                    SparseArray<List<Integer>> children = tree.get(pid);
                    parent.put(id, pid);
                    List<Integer> grandChildren = children.get(id);
                    if (grandChildren == null) {
                        grandChildren = new ArrayList<>();
                        children.put(id, grandChildren);
                    } else {
                        Log.e("xx", "semms error");
                    }

                } else if (level == 3) {
                    // Example: province 1, then city 10 with pid 1, then district 100 with pid 10,
                    // gives parent[10] = 1 and tree[1][10] = [100].
                    int parentId = parent.get(pid);
                    SparseArray<List<Integer>> children = tree.get(parentId);
                    List<Integer> grandchildren = children.get(pid);
                    if (grandchildren != null) {
                        grandchildren.add(id);
                    } else {
                        Log.e("xx", "semms error");
                    }
                }
            }
        } finally {
            // Closing in finally releases the cursor even when a missing parent throws partway
            // through.
            cursor.close();
        }
    }
}
