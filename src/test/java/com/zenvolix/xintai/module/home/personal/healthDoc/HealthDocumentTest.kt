/*
 * Saves a member's surgery, allergy and medicine histories through the health document screens and
 * checks the rows the server stores. Each test signs up a new member, opens the main document
 * screen and enters one history's sub-screen, where items are picked from the server's catalogue
 * by their shown text. A final commit sends the whole history, and the stored row is then read
 * back and checked; for allergies the reopened screen is checked as well.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc

import android.widget.TextView
import com.welvaria.za.R
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.home.signUp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.AppServer
import java.io.File

/** The health documents: a history chosen from the server's catalogue is saved for the member. */
@RunWith(RobolectricTestRunner::class)
class HealthDocumentTest {
    /**
     * A fresh server and database for each test instance, reached through the port it bound.
     */
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = server.stop()

    /**
     * Latest toast text, from the custom toastMsg view when there is one; null if no toast was
     * shown.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        t.view?.findViewById<TextView>(R.id.toastMsg)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun surgeryChosenFromTheCatalogueIsSavedOnceForTheMember() {
        val user = signUp(server, "13800000021")
        host.start(host.intentFor("HealthDocumentActivity"))
        host.settle()
        host.click(app.getString(R.string.surgery_history))
        host.settle(1000)
        assertEquals(HealthDocumentSubActivity::class.java, host.activity!!.javaClass)

        host.click("Appendectomy")
        host.click("confirm")
        // The same surgery twice is refused on the screen (taps within half a second are ignored).
        Thread.sleep(600)
        host.click("Appendectomy")
        assertEquals(app.getString(R.string.value_already_exist), toast())
        host.click("commit")
        host.settle(1000)

        val saved = server.db.first("surgeries") { it["uid"].asString == user.uid }!!
        // single() shows the refused duplicate was not saved: one operation only, with the
        // catalogue's id.
        assertEquals("7001", saved["operations"].asJsonArray.single().asJsonObject["operationDuid"].asString)
    }

    @Test
    fun twoAllergiesPickedByTypeAreSavedAndListedByName() {
        val user = signUp(server, "13800000022")
        host.start(host.intentFor("HealthDocumentActivity"))
        host.settle()
        host.click(app.getString(R.string.allergy_history))
        host.settle(1000)
        // Each allergen is one of its type's, as the server's catalogue lists them.
        for ((type, allergen, severity) in listOf(Triple("Drug", "Penicillin", "Mild"), Triple("Food", "Peanut", "Severe"))) {
            host.click("appBarRightButton")
            host.settle(1000)
            host.click(type)
            host.click(allergen)
            host.click(severity)
            host.click("commit")
        }
        host.click("commit")
        host.settle(1000)
        // Both allergies are stored in one record's value array.
        assertEquals(2, server.db.first("healthRecords") { it["uid"].asString == user.uid && it["item"].asString == "allergy" }!!["value"].asJsonArray.size())

        host.click(app.getString(R.string.allergy_history))
        host.settle(1000)
        val page = host.dump()
        assertTrue(page, page.contains("tvTitleAllergy: Penicillin") && page.contains("tvTitleAllergy: Peanut"))
        // The reopened list shows each allergy's name, its type label and its severity label.
        assertTrue(page, page.contains("tvTypeAllergy: Allergy type: Drug") && page.contains("tvServiceAllergy: Allergy severity: Severe"))
    }

    @Test
    fun medicineHistoryIsSavedBeforeTheScreenCloses() {
        val user = signUp(server, "13800000023")
        host.start(host.intentFor("HealthDocumentActivity"))
        host.settle()
        host.reach(app.getString(R.string.use_medicine_history))
        host.click(app.getString(R.string.use_medicine_history))
        host.settle(1000)
        host.click("antihypertensiveYesBtn")
        host.reach("commit")
        host.click("commit")
        host.settle(1000)
        // The success toast and the member's stored medicine record both come from the one commit.
        assertEquals(app.getString(R.string.commit_succeeded), toast())
        val saved = server.db.first("healthRecords") { it["uid"].asString == user.uid && it["item"].asString == "medicine" }!!
        assertEquals(1, saved["value"].asJsonObject["isAntihypertensive"].asInt)
        // The sub-screen has closed and the main document screen is showing again.
        assertEquals(HealthDocumentActivity::class.java, host.activity!!.javaClass)
    }
}
