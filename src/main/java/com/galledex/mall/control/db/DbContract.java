/*
 * Holds the names and CREATE TABLE statements for the three tables AppDatabase uses: cart, search
 * history and liked products. AppDatabase reads and writes through the column constants. Its
 * createTables runs each createTableSql when the database is first created.
 */
package com.galledex.mall.control.db;

public class DbContract {

    public static class CartTable {
        public static final String TABLE_NAME = "tb_cart";

        public static final String COLUMN_GID = "gid";
        public static final String COLUMN_COLOR = "color";
        public static final String COLUMN_SIZE = "size";
        public static final String COLUMN_NUMBER = "number";
        public static final String COLUMN_ISBUY = "isbuy";
        public static final String COLUMN_GODDNESS_UID = "goddness_uid";
        public static final String COLUMN_ARTID = "artid";
        public static final String COLUMN_DAILY_ID = "daily_id";
        public static final String COLUMN_IMG = "img";
        public static final String COLUMN_ISSALE = "Issale";
        public static final String COLUMN_GNAME = "gname";
        public static final String COLUMN_PRICE = "price";

        public static String createTableSql() {
            StringBuilder builder = new StringBuilder();
            // The table and column names here are written as literals instead of the constants
            // above, so a renamed constant needs the same change here, or queries will name a
            // column the table lacks. gid is INTEGER PRIMARY KEY, which makes it the rowid: there
            // is one row per gid, and it holds integer values only. number and price may be null,
            // and every other column is NOT NULL.
            builder.append("CREATE TABLE IF NOT EXISTS ")
                    .append("tb_cart")
                    .append(" (")
                    .append("gid")
                    .append(" INTEGER PRIMARY KEY, ")
                    .append("color")
                    .append(" TEXT NOT NULL ,")
                    .append("size")
                    .append(" TEXT NOT NULL ,")
                    .append("number")
                    .append(" INTEGER ,")
                    .append("isbuy")
                    .append(" TEXT NOT NULL ,")
                    .append("goddness_uid")
                    .append(" TEXT NOT NULL ,")
                    .append("artid")
                    .append(" TEXT NOT NULL ,")
                    .append("daily_id")
                    .append(" TEXT NOT NULL ,")
                    .append("img")
                    .append(" TEXT NOT NULL,")
                    .append("Issale")
                    .append(" TEXT NOT NULL,")
                    .append("gname")
                    .append(" TEXT NOT NULL,")
                    .append("price")
                    .append(" INTEGER")
                    .append(")");
            return builder.toString();
        }
    }

    public static class SearchHistoryTable {
        public static final String TABLE_NAME = "tb_search_history";

        public static final String COLUMN_ID = "_id";

        public static final String COLUMN_CONTENT = "content";

        public static final String COLUMN_STIME = "stime";

        public static String createTableSql() {
            StringBuilder builder = new StringBuilder();
            // content is UNIQUE, so a replace-insert of an existing search text swaps its row
            // instead of adding a second one. The declared type LONG gives stime numeric affinity
            // in SQLite, so millisecond times are stored as integers.
            builder.append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_NAME).append(" (")
                    .append(COLUMN_ID).append(" INTEGER PRIMARY KEY, ")
                    .append(COLUMN_CONTENT).append(" TEXT NOT NULL UNIQUE, ")
                    .append(COLUMN_STIME).append(" LONG NOT NULL").append(" )");
            return builder.toString();
        }
    }

    public static class LikeProductsTable {
        public static final String TABLE_NAME = "tb_like_products";

        public static final String COLUMN_ID = "_id";

        public static final String COLUMN_GID = "gid";

        public static String createTableSql() {
            StringBuilder builder = new StringBuilder();
            // gid is UNIQUE text, so a product id appears at most once. _id is the rowid, and a
            // like that replaces an older row gets a new one.
            builder.append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_NAME).append(" (")
                    .append(COLUMN_ID).append(" INTEGER PRIMARY KEY, ")
                    .append(COLUMN_GID).append(" TEXT NOT NULL UNIQUE")
                    .append(" )");
            return builder.toString();
        }
    }

}
