// Stand-in for the AMap location SDK support layer's TableNotExistException (a query named a table the database lacks).
package com.amap.location.support.db;

public class TableNotExistException extends Exception {
    public TableNotExistException(String table) {
        super("table not exist: " + table);
    }
}
