/*
 * Drops the LCL table under a fresh DbManager, then checks that queryLocations and
 * markFoundLocations leave the SQLite connection outside a transaction.
 */
package app.location.offline

import app.ContextHolder
import app.db.DbHelper
import app.db.DbManager
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import platform.HandlerFactory

@RunWith(RobolectricTestRunner::class)
class MiniOfflineDatabaseTest {

    @Test
    fun queriesOnAMissingTableEndTheirTransaction() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication())
        // Cleared so that no helper left over from an earlier test is reused.
        DbManager.helpers.clear()
        HandlerFactory.setDbManager(DbManager())
        val db = MiniOfflineDatabase()
        val sqlite = (db.dbHelper as DbHelper).database
        db.dbHelper.dropTable("LCL")
        db.queryLocations("1,2", null, 0)
        assertFalse(sqlite.inTransaction())
        db.markFoundLocations("1,2", HashMap())
        assertFalse(sqlite.inTransaction())
    }
}
