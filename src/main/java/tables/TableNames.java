package tables;

/**
 * The up-tunnel's record tables: each keeps its rows' type, time and bytes.
 */
public final class TableNames {

    public static String tableName(String name) {
        return "create table if not exists " + name + " (ID integer PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "type integer, time long, data blob)";
    }
}
