/*
 * Stand-in server (part "Server"): the platform's published content. The agreement, the option
 * lists of the health record forms and a small catalogue of articles, the sport library, health
 * plans and questionnaires come from catalog.json; what the store holds is published beside them
 * (advertisements and products only come from the store: a data file may bring them).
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
    fun steward(): JsonObject = catalog["steward"].asJsonObject

    /** The catalogue's list [name] and the store's table of that name. */
    private fun published(db: Store, name: String): List<JsonObject> = catalog[name].asJsonArray.map { it.asJsonObject } + db.records(name)

    /** A page after the item with pid [after] (newest first). */
    private fun cursor(c: Call, list: List<JsonObject>): JsonArray {
        val after = c.l("fieldIndex")
        val size = c.i("pageSize") ?: list.size
        return AppServer.arrayOf(list.sortedByDescending { it["pid"]?.asLong ?: it["id"].asLong }
            .filter { after == null || after <= 0 || (it["pid"]?.asLong ?: it["id"].asLong) < after }.take(size))
    }

    fun articles(db: Store, type: String?): JsonArray =
        AppServer.arrayOf(published(db, "articles").filter { type == null || !it.has("measureItemType") || it["measureItemType"].asString == type })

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
        // and its download: this server holds no package of the app, so the file says so in its few bytes.
        fun versions() = catalog["appVersions"].asJsonArray.map { it.asJsonObject }
        s.route("/client/version/getLatest", open = true) { c ->
            versions().filter { it["versionCode"].asLong > (c.l("versionCode") ?: 0) }.maxByOrNull { it["versionCode"].asLong }
        }
        s.route("/client/version/download/{id}", open = true) { c ->
            val v = versions().firstOrNull { it["versionCode"].asString == c.id } ?: throw Refused(404, "no version ${c.id}")
            FileBody("Stand-in server: this file stands in for version ${v["versionName"].asString} of the app; it is not an installable package.\n".toByteArray(),
                "application/vnd.android.package-archive")
        }
        s.route("/advert-popup/getPopup") { c -> AppServer.arrayOf(c.db.records("ads")) }
        s.route("/find/article/list/base/article") { c -> cursor(c, published(c.db, "articles").filter { a -> c.i("type")?.let { a["type"]?.asInt == it } ?: true }) }
        s.route("/product/queryProductByCardType/") { c -> AppServer.arrayOf(c.db.find("products") { p -> c.s("cardType")?.let { p["cardType"]?.asString == it } ?: true }) }
        s.route("/health/sports/selectPage") { c ->
            cursor(c, published(c.db, "sports").filter { x ->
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
            val all = published(c.db, "sports")
            AppServer.arrayOf(all.filter { intensity == null || it["sportIntensity"]?.asString == intensity }.ifEmpty { all })
        }
        s.route("/scheme/selectPage") { c -> cursor(c, published(c.db, "plans").filter { x -> c.i("type")?.let { x["type"]?.asInt == it } ?: true }) }
        s.route("/questionnaire/app/page") { c -> cursor(c, published(c.db, "questionnaires")) }
        s.route("/questionnaire/newest/result") { c ->
            val uid = c.member("familyUserId", "uid")
            val pid = c.l("questionnairePid")
            c.db.find("questionnaireResults") { it["userUid"].asString == uid && (pid == null || it["questionnairePid"].asLong == pid) }.lastOrNull()
        }
        s.route("/questionnaire/result/history") { c -> results(c.db, c.member("familyUserId", "uid")) }
        // The stress screen's depression (questionnaire 9) and anxiety (11) screenings: the member's latest result of each.
        s.route("/stress/getQuestionScore") { c ->
            val uid = c.member()
            JsonObject().apply {
                for (pid in listOf(9, 11)) c.db.find("questionnaireResults") { it["userUid"].asString == uid && it["questionnairePid"].asLong == pid.toLong() }.lastOrNull()?.let {
                    addProperty("questionnaire%02dScore".format(pid), it["score"].asDouble.toInt()); add("questionnaire%02dResult".format(pid), it["title"])
                }
            }
        }
    }
}
