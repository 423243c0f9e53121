package com.zenvolix.xintai.worker

import com.zenvolix.xintai.database.AppDatabase
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.log.LogEvent
import com.zenvolix.xintai.module.home.signUp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import androidx.work.WorkManager
import server.AppServer
import java.io.File

/** The workers of the watches and the app's logs, started as the app starts them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")

    @After
    fun tearDown() = server.stop()

    /** Runs the app's clock until [done] holds, for up to twenty seconds (the worker runs on WorkManager's own threads). */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (done()) return; host.settle(100); Thread.sleep(100) }
    }

    @Test
    fun storedOperationsAreUploadedAndForgotten() {
        val user = signUp(server, "13800000031")
        // WorkManager outlives each test's app here: a start's upload left unfinished by an earlier test would keep this one out.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelUniqueWork("upload_event_log_periodic_worker").result.get()
        val dao = AppDatabase.getInstance().logEventDao()
        runBlocking { dao.insert(LogEvent().apply { user_id = user.uid; op_type = "open_device_list"; opvl1 = 3 }) }

        WorkerController.startUploadEventPeriodicWorker()
        waitFor { server.db.records("logEvents").isNotEmpty() && runBlocking { dao.getAllEvents() }.isEmpty() }

        val sent = server.db.records("logEvents").single()
        assertEquals("open_device_list", sent["op_type"].asString)
        assertEquals(3L, sent["opvl1"].asLong)
        assertTrue(runBlocking { dao.getAllEvents() }.isEmpty())
    }
}
