/*
 * Stand-in server (part "Server"): the platform's published content. The agreement and the option
 * lists of the health record forms come from catalog.json; articles, advertisements, products, the
 * sport library, health plans and questionnaires are published by the platform's editors, which this
 * server has none of, so those lists hold what the store holds (nothing, unless a data file brings it).
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

object Content {
    private lateinit var catalog: JsonObject

    fun load(c: JsonObject) {
        catalog = c
    }

    fun dictionary(name: String): JsonElement = catalog["dictionaries"].asJsonObject[name]

    fun operations(): JsonArray = catalog["operations"].asJsonArray
    fun diseases(): JsonArray = catalog["diseases"].asJsonArray
    fun doctors(): JsonArray = catalog["doctors"].asJsonArray

    /** A page after the item with pid [after] (newest first). */
    private fun cursor(c: Call, list: List<JsonObject>): JsonArray {
        val after = c.l("fieldIndex")
        val size = c.i("pageSize") ?: list.size
        return AppServer.arrayOf(list.sortedByDescending { it["pid"]?.asLong ?: it["id"].asLong }
            .filter { after == null || after <= 0 || (it["pid"]?.asLong ?: it["id"].asLong) < after }.take(size))
    }

    fun articles(db: Store, type: String?): JsonArray =
        AppServer.arrayOf(db.find("articles") { type == null || !it.has("measureItemType") || it["measureItemType"].asString == type })

    /** The member's questionnaire results, newest first. */
    fun results(db: Store, uid: String): JsonArray =
        AppServer.arrayOf(db.find("questionnaireResults") { it["userUid"].asString == uid }.reversed())

    fun register(s: AppServer) {
        s.route("/client/agreement/getAgreement", open = true) { c ->
            val type = c.i("type")
            catalog["agreements"].asJsonArray.map { it.asJsonObject }.firstOrNull { type == null || it["type"].asInt == type }
                ?: throw Refused(400, "no agreement of type $type")
        }
        // The newest app version above the one the app sends (none, no data, when it is up to date),
        // and its download: this server holds no package of the app, so it serves the version's entry.
        fun versions() = catalog["appVersions"].asJsonArray.map { it.asJsonObject }
        s.route("/client/version/getLatest", open = true) { c ->
            versions().filter { it["versionCode"].asLong > (c.l("versionCode") ?: 0) }.maxByOrNull { it["versionCode"].asLong }
        }
        s.route("/client/version/download/{id}", open = true) { c ->
            versions().firstOrNull { it["versionCode"].asString == c.id } ?: throw Refused(404, "no version ${c.id}")
        }
        s.route("/advert-popup/getPopup") { c -> AppServer.arrayOf(c.db.records("ads")) }
        s.route("/find/article/list/base/article") { c -> cursor(c, c.db.find("articles") { a -> c.i("type")?.let { a["type"]?.asInt == it } ?: true }) }
        s.route("/product/queryProductByCardType/") { c -> AppServer.arrayOf(c.db.find("products") { p -> c.s("cardType")?.let { p["cardType"]?.asString == it } ?: true }) }
        s.route("/health/sports/selectPage") { c ->
            cursor(c, c.db.find("sports") { x ->
                val minutes = x["sportTime"]?.asInt ?: 0
                (c.s("sportIntensity")?.let { x["sportIntensity"]?.asString == it } ?: true) &&
                    minutes >= (c.i("durationStart") ?: 0) && minutes <= (c.i("durationEnd") ?: Int.MAX_VALUE)
            })
        }
        s.route("/health/sports/recommend") { c ->
            // The exercises that fit the member's own sport habit record, else the whole library.
            val uid = c.member()
            val habit = c.db.first("healthRecords") { it["uid"].asString == uid && it["item"].asString == "exercise" }?.get("value")
            val intensity = habit?.takeIf { it.isJsonObject }?.asJsonObject?.get("intensityId")?.asString
            val all = c.db.records("sports")
            AppServer.arrayOf(all.filter { intensity == null || it["sportIntensity"]?.asString == intensity }.ifEmpty { all })
        }
        s.route("/scheme/selectPage") { c -> cursor(c, c.db.find("plans") { x -> c.i("type")?.let { x["type"]?.asInt == it } ?: true }) }
        s.route("/questionnaire/app/page") { c -> cursor(c, c.db.records("questionnaires")) }
        s.route("/questionnaire/newest/result") { c ->
            val uid = c.member("familyUserId", "uid")
            val pid = c.l("questionnairePid")
            c.db.find("questionnaireResults") { it["userUid"].asString == uid && (pid == null || it["questionnairePid"].asLong == pid) }.lastOrNull()
        }
        s.route("/questionnaire/result/history") { c -> results(c.db, c.member("familyUserId", "uid")) }
    }
}
