/*
 * Returns one IDbHelper per database name, created on the first request and cached in a static map
 * that all instances share; a later request for the same name returns the cached helper even if
 * the version differs.
 */
package app.db;

import com.amap.location.support.db.IDbHelper;
import com.amap.location.support.db.IDbManager;

import java.util.HashMap;
import java.util.Map;

public class DbManager implements IDbManager {

    /**
     * 数据库缓存
     */
    public static Map<String, IDbHelper> helpers = new HashMap<>();

    @Override
    public IDbHelper getDbHelper(String dbName, int version) {
        if (helpers.containsKey(dbName)) {
            return helpers.get(dbName);
        } else {
            DbHelper dbHelper = new DbHelper(dbName, version);
            helpers.put(dbName, dbHelper);

            return dbHelper;
        }
    }

}
