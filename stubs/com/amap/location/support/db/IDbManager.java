// Stand-in for the AMap location SDK support layer's IDbManager (opens databases by name and version); the app implements it.
package com.amap.location.support.db;

public interface IDbManager {
    IDbHelper getDbHelper(String dbName, int version);
}
