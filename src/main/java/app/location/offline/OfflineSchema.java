/*
 * Defines the LCL table, created only when absent, whose columns MiniOfflineDatabase reads by
 * position.
 */
package app.location.offline;

import com.amap.location.support.db.IDbHelper;

public class OfflineSchema {

	public static void createSchema(IDbHelper helper) {
		helper.createTable("CREATE TABLE IF NOT EXISTS LCL ( id LONG PRIMARY KEY, main INTEGER, lat INTEGER, lng INTEGER, acc INTEGER, conf INTEGER, nb VARCHAR, timestamp LONG, frequency INTEGER DEFAULT 0);");
	}
}
