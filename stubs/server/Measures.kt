/*
 * Stand-in server (part "Server"): measurements. Every value uploaded (/measure/upload,
 * /measure/uploadBatch, the hemog/bloodKetone/bloodLithicAcid/bs adds) is kept as a sample; the
 * daily, weekly, monthly and yearly series, summaries, calendars, gradings and histories are
 * computed from those samples on each request. Normal ranges are the app's own where it has them
 * (blood pressure, uric acid, ketone, glycated haemoglobin) and the common clinical ones elsewhere.
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters

object Measures {
    private val zone: ZoneId get() = ZoneId.systemDefault()

    // Grade codes of the raging (risk) summaries.
    const val BP_LOW = 10001; const val BP_NORMAL = 10002; const val BP_HIGH1 = 10003; const val BP_HIGH2 = 10004; const val BP_HIGH3 = 10005
    const val HR_NORMAL = 20001; const val HR_TOO_FAST = 20002; const val HR_TOO_LOW = 20003
    const val BS_LOW = 50001; const val BS_NORMAL = 50002; const val BS_HIGH = 50003

    class Sample(val o: JsonObject) {
        val time get() = o["time"].asLong
        val v1 get() = o["v1"]?.takeIf { !it.isJsonNull }?.asDouble
        val v2 get() = o["v2"]?.takeIf { !it.isJsonNull }?.asDouble
        val v3 get() = o["v3"]?.takeIf { !it.isJsonNull }?.asDouble
        val v4 get() = o["v4"]?.takeIf { !it.isJsonNull }?.asDouble
        val obj: JsonObject? get() = o["obj"]?.takeIf { it.isJsonObject }?.asJsonObject
        val mode get() = o["mode"]?.takeIf { !it.isJsonNull }?.asInt ?: 0
        val day: LocalDate get() = Instant.ofEpochMilli(time).atZone(zone).toLocalDate()
    }

    private fun num(o: JsonObject, vararg keys: String): Double? =
        keys.firstNotNullOfOrNull { k -> o[k]?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull() }

    /** A time the app sent: epoch millis, or a date text in one of the forms it uses. */
    fun millis(e: JsonElement?): Long? {
        if (e == null || e.isJsonNull) return null
        val s = e.asString
        s.toDoubleOrNull()?.let { return it.toLong() }
        for (f in listOf("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd"))
            try { return SimpleDateFormat(f).parse(s).time } catch (e: Exception) { }
        return null
    }

    private fun json(e: JsonElement?): JsonElement? = when {
        e == null || e.isJsonNull -> null
        e.isJsonPrimitive && e.asJsonPrimitive.isString -> try { JsonParser.parseString(e.asString).takeIf { it.isJsonObject || it.isJsonArray } ?: e } catch (x: Exception) { e }
        else -> e
    }

    /** Keeps one measured value of [type] for [uid]; a value at the same time replaces the old one. */
    fun ingest(db: Store, uid: String, type: String, m: JsonObject, common: JsonObject? = null): JsonObject {
        val o = JsonObject()
        o.addProperty("uid", uid)
        o.addProperty("type", type)
        val time = listOf("recordTime", "timestamp", "measureTime", "measureDate", "dateTime", "time").firstNotNullOfOrNull { millis(m[it]) }
            ?: System.currentTimeMillis()
        o.addProperty("time", time)
        num(m, "value1", "value", "firstValue", "ghb")?.let { o.addProperty("v1", it) }
        num(m, "value2", "min", "secondValue")?.let { o.addProperty("v2", it) }
        num(m, "value3", "max", "thirdValue")?.let { o.addProperty("v3", it) }
        num(m, "value4")?.let { o.addProperty("v4", it) }
        num(m, "measureMode")?.let { o.addProperty("mode", it.toInt()) }
        num(m, "timePeriod")?.let { o.addProperty("timePeriod", it.toInt()) }
        listOf("object1", "jsonData", "dataJson", "measureRawData").firstNotNullOfOrNull { json(m[it]) }?.let { o.add("obj", it) }
        json(m["object2"])?.let { o.add("obj2", it) }
        for (k in listOf("series", "deviceModelDuid", "deviceUuid")) (m[k] ?: common?.get(k))?.takeIf { !it.isJsonNull }?.let { o.add(k, it) }
        db.remove("samples") { it["uid"].asString == uid && it["type"].asString == type && it["time"].asLong == time }
        return db.insert("samples", o)
    }

    fun samples(db: Store, uid: String, type: String, from: Long = Long.MIN_VALUE, to: Long = Long.MAX_VALUE) =
        db.find("samples") { it["uid"].asString == uid && it["type"].asString == type && it["time"].asLong in from until to }
            .map { Sample(it) }.sortedBy { it.time }

    private fun start(d: LocalDate) = d.atStartOfDay(zone).toInstant().toEpochMilli()

    fun day(s: String?): LocalDate = try {
        LocalDate.parse(s!!.take(10))
    } catch (e: Exception) {
        try { LocalDate.parse(s!!.take(7) + "-01") } catch (e: Exception) {
            try { LocalDate.of(s!!.take(4).toInt(), 1, 1) } catch (e: Exception) { LocalDate.now(zone) }
        }
    }

    private fun fmt(d: LocalDate) = d.format(DateTimeFormatter.ISO_LOCAL_DATE)

    enum class Scope { DAY, WEEK, MONTH, YEAR }

    /** The time range of [scope] around [d] and the start of each bucket in it. */
    private fun range(scope: Scope, d: LocalDate): Pair<LocalDate, LocalDate> = when (scope) {
        Scope.DAY -> d to d.plusDays(1)
        Scope.WEEK -> d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).let { it to it.plusDays(7) }
        Scope.MONTH -> d.withDayOfMonth(1).let { it to it.plusMonths(1) }
        Scope.YEAR -> d.withDayOfYear(1).let { it to it.plusYears(1) }
    }

    /** Groups [list] in buckets: each reading alone ([minutes] 0, or within a day without [minutes]), minutes ([minutes] > 0) within a day, days within a week or month, months within a year. */
    private fun buckets(scope: Scope, list: List<Sample>, minutes: Int?): List<Pair<Long, List<Sample>>> = when {
        minutes == 0 || scope == Scope.DAY && (minutes == null || minutes <= 0) -> list.map { it.time to listOf(it) }
        scope == Scope.DAY -> list.groupBy { it.time - Math.floorMod(it.time - start(it.day), minutes!! * 60_000L) }.toList()
        scope == Scope.YEAR -> list.groupBy { start(it.day.withDayOfMonth(1)) }.toList()
        else -> list.groupBy { start(it.day) }.toList()
    }.sortedBy { it.first }

    private fun stats(values: List<Double>) = JsonObject().apply {
        addProperty("minValue", values.minOrNull() ?: 0.0)
        addProperty("avgValue", if (values.isEmpty()) 0.0 else round(values.average()))
        addProperty("maxValue", values.maxOrNull() ?: 0.0)
    }

    fun round(v: Double) = Math.round(v * 10) / 10.0

    private fun bpGrade(sbp: Double, dbp: Double) = when {
        sbp >= 180 || dbp >= 110 -> BP_HIGH3
        sbp >= 160 || dbp >= 100 -> BP_HIGH2
        sbp >= 140 || dbp > 89 -> BP_HIGH1
        sbp < 90 || dbp < 60 -> BP_LOW
        else -> BP_NORMAL
    }

    private fun hrGrade(hr: Double) = if (hr > 100) HR_TOO_FAST else if (hr < 60) HR_TOO_LOW else HR_NORMAL

    /** Blood glucose (mmol/L) by its time of day: 1 fasting, 2 after a meal, 3 before a meal, else random. */
    fun bsGrade(v: Double, period: Int) = when {
        v < 3.9 -> BS_LOW
        v > (when (period) { 1, 3 -> 6.1; 2 -> 7.8; else -> 11.1 }) -> BS_HIGH
        else -> BS_NORMAL
    }

    /** The grade of one sample of [type], or null where the app shows no grading. */
    fun grade(type: String, s: Sample): Int? = when (type) {
        "bp" -> bpGrade(s.v1 ?: 0.0, s.v2 ?: 0.0)
        "heart_rate" -> s.v1?.let { hrGrade(it) }
        "bs" -> s.v1?.let { bsGrade(it, s.o["timePeriod"]?.asInt ?: 0) }
        "spo2" -> s.v1?.let { if (it < 95) 30001 else 30002 }
        "tw" -> s.v1?.let { if (it > 37.3) 40001 else if (it < 36.0) 40003 else 40002 }
        else -> null
    }

    private fun isNormal(type: String, s: Sample) = grade(type, s)?.let { it % 10 == 2 || it == HR_NORMAL } ?: true

    /** The pack /measure/getDaily|getWeekly|getMonthly|getYearly answers for [type]. */
    fun series(db: Store, uid: String, type: String, scope: Scope, date: LocalDate, minutes: Int?): JsonObject {
        val (from, to) = range(scope, date)
        val list = samples(db, uid, type, start(from), start(to))
        val pack = JsonObject()
        pack.addProperty("uid", uid)
        pack.addProperty("date", fmt(date))
        val points = JsonArray()
        val groups = buckets(scope, list, minutes)
        when (type) {
            "bp" -> {
                groups.forEach { (t, g) ->
                    points.add(JsonObject().apply {
                        addProperty("recordTime", t)
                        addProperty("avgSbp", round(g.mapNotNull { it.v1 }.average()))
                        addProperty("avgDbp", round(g.mapNotNull { it.v2 }.average()))
                        addProperty("measureMode", g.last().mode)
                        addProperty("pid", g.last().o["id"].asLong)
                    })
                }
                if (list.isNotEmpty()) pack.add("summary", JsonObject().apply {
                    val s = list.mapNotNull { it.v1 }; val d = list.mapNotNull { it.v2 }
                    addProperty("avgSbp", round(s.average())); addProperty("maxSbp", s.max()); addProperty("minSbp", s.min())
                    addProperty("avgDbp", round(d.average())); addProperty("maxDbp", d.max()); addProperty("minDbp", d.min())
                })
            }
            "weight" -> {
                groups.forEach { (t, g) -> points.add(JsonObject().apply { addProperty("recordTime", t); addProperty("weight", round(g.mapNotNull { it.v1 }.average())) }) }
                if (list.isNotEmpty()) pack.add("summary", JsonObject().apply {
                    val w = list.mapNotNull { it.v1 }
                    addProperty("maximumWeight", w.max()); addProperty("minimumWeight", w.min())
                    addProperty("difference", round(w.last() - w.first()))
                    val h = Accounts.user(db, uid)?.get("height")?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
                    addProperty("bmi", if (h > 0) round(w.last() / (h / 100 * h / 100)) else 0.0)
                })
            }
            "sport" -> {
                groups.forEach { (t, g) ->
                    points.add(JsonObject().apply {
                        addProperty("recordTime", t)
                        addProperty("step", g.sumOf { it.v1 ?: 0.0 }); addProperty("calorie", g.sumOf { it.v2 ?: 0.0 })
                        addProperty("distance", g.sumOf { it.v3 ?: 0.0 }); addProperty("duration", g.sumOf { it.v4 ?: 0.0 })
                    })
                }
                if (list.isNotEmpty()) pack.add("summary", JsonObject().apply {
                    val days = list.map { it.day }.distinct().size.coerceAtLeast(1)
                    val step = list.sumOf { it.v1 ?: 0.0 }; val dist = list.sumOf { it.v3 ?: 0.0 }; val dur = list.sumOf { it.v4 ?: 0.0 }
                    addProperty("totalStep", step)
                    addProperty("targetStep", Accounts.user(db, uid)?.get("stepTarget")?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0)
                    addProperty("avgStep", round(step / days)); addProperty("sportTimes", list.size.toDouble())
                    addProperty("totalCalorie", list.sumOf { it.v2 ?: 0.0 }); addProperty("totalDistance", dist); addProperty("totalDuration", dur)
                    addProperty("avgDistance", round(dist / days)); addProperty("avgDuration", round(dur / days))
                })
            }
            "stress" -> {
                groups.forEach { (t, g) -> points.add(stats(g.mapNotNull { it.v1 }).apply { addProperty("recordTime", t); addProperty("recordDate", fmt(Instant.ofEpochMilli(t).atZone(zone).toLocalDate())) }) }
                if (list.isNotEmpty()) pack.add("summary", JsonObject().apply {
                    val v = list.mapNotNull { it.v1 }
                    addProperty("avgScore", round(v.average())); addProperty("maxScore", v.max()); addProperty("minScore", v.min())
                    // Relaxed, normal, medium and high stress by score.
                    addProperty("grade1", v.count { it < 30 }); addProperty("grade2", v.count { it >= 30 && it < 60 })
                    addProperty("grade3", v.count { it >= 60 && it < 80 }); addProperty("grade4", v.count { it >= 80 })
                })
            }
            "vo2" -> {
                list.forEach { s ->
                    points.add(JsonObject().apply {
                        addProperty("recordTime", s.time); addProperty("recordDate", fmt(s.day))
                        addProperty("startTime", s.obj?.get("startTime")?.asLong ?: s.time)
                        addProperty("endTime", s.obj?.get("endTime")?.asLong ?: s.time)
                        addProperty("heartRate", (s.v2 ?: 0.0).toInt()); addProperty("vo2Max", s.v1 ?: 0.0)
                        addProperty("status", (s.v3 ?: 0.0).toInt())
                    })
                }
                // The day's summary as the VO2 max screen reads it: the average, its level (minValue) and a text for it.
                list.mapNotNull { it.v1 }.takeIf { it.isNotEmpty() && scope == Scope.DAY }?.let { v ->
                    val avg = round(v.average())
                    val level = vo2Level(db, uid, avg)
                    pack.add("summary", JsonObject().apply { addProperty("avgValue", avg); addProperty("minValue", level); addProperty("copyWriting", vo2Texts[level - 1]) })
                }
            }
            "footprint" -> list.forEach { s ->
                points.add((s.obj?.deepCopy() ?: JsonObject()).apply {
                    addProperty("recordTime", s.time); addProperty("uploadTime", s.time); add("pid", s.o["duid"])
                    if (!has("lat")) addProperty("lat", s.v1 ?: 0.0); if (!has("lon")) addProperty("lon", s.v2 ?: 0.0)
                    addProperty("measureMode", s.mode)
                })
            }
            "sleep_standard", "sleep" -> return sleep(pack, list, scope)
            "spo2", "heart_rate", "tw", "temperature" -> {
                groups.forEach { (t, g) -> points.add(stats(g.mapNotNull { it.v1 }).apply { addProperty("recordTime", t) }) }
                if (list.isNotEmpty()) {
                    val v = list.mapNotNull { it.v1 }
                    pack.add("summary", if (type == "heart_rate") JsonObject().apply {
                        addProperty("avgHr", round(v.average())); addProperty("maxHr", v.max()); addProperty("minHr", v.min())
                        // Resting heart rate: the values of the resting heart rate uploads.
                        val rest = samples(db, uid, "heart_rate_rest", start(from), start(to)).mapNotNull { it.v1 }
                        addProperty("avgHrRest", if (rest.isEmpty()) 0.0 else round(rest.average()))
                        addProperty("maxHrRest", rest.maxOrNull() ?: 0.0); addProperty("minHrRest", rest.minOrNull() ?: 0.0)
                        addProperty("highHrCount", v.count { it > 100 }.toDouble()); addProperty("lowHrCount", v.count { it < 60 }.toDouble())
                    } else stats(v))
                }
            }
            else -> groups.forEach { (t, g) -> points.add(JsonObject().apply { addProperty("recordTime", t); addProperty("value1", round(g.mapNotNull { it.v1 }.average())) }) }
        }
        pack.add("valueList", points)
        return pack
    }

    /**
     * The VO2 max bands (ml/kg/min) of the screen's reference table, highest bound first, by the
     * app's sex code as that table picks them (1, male: the first set; 0, female: the second) and by age decade,
     * the 20s to the 70s (younger: the 20s, older: the 70s; another sex code: the second set's 20s).
     */
    private val vo2Bands = listOf(
        listOf(
            doubleArrayOf(60.0, 52.5, 46.5, 42.5, 36.5, 25.0), doubleArrayOf(58.0, 49.5, 43.5, 40.5, 34.5, 23.0),
            doubleArrayOf(55.0, 47.0, 41.0, 37.0, 31.5, 21.0), doubleArrayOf(52.0, 44.0, 37.5, 34.0, 29.0, 19.0),
            doubleArrayOf(49.0, 40.5, 34.5, 31.0, 26.5, 17.0), doubleArrayOf(46.0, 37.5, 31.5, 28.0, 23.5, 15.0),
        ),
        listOf(
            doubleArrayOf(54.0, 46.5, 40.5, 36.0, 31.0, 21.0), doubleArrayOf(51.0, 43.5, 37.5, 33.5, 29.0, 19.0),
            doubleArrayOf(48.0, 40.0, 34.5, 31.0, 26.5, 17.0), doubleArrayOf(45.0, 36.5, 31.5, 28.5, 24.0, 15.0),
            doubleArrayOf(42.0, 33.5, 29.0, 25.5, 21.5, 14.0), doubleArrayOf(39.0, 30.5, 26.5, 23.5, 19.5, 12.0),
        ),
    )

    private val vo2Texts = listOf(
        "Excellent for your age and sex.", "Very good for your age and sex.", "Good for your age and sex.",
        "Fair for your age and sex.", "Below the range for your age and sex; regular aerobic exercise raises it.",
    )

    /** The level of [v] as the screen's indicator counts it: 1 in the top band (excellent) to 5 in the lowest; a band's upper bound is its own. */
    private fun vo2Level(db: Store, uid: String, v: Double): Int {
        val u = Accounts.user(db, uid)
        val sex = u?.get("sex")?.takeIf { !it.isJsonNull }?.asInt
        val age = Accounts.age(u?.get("birthday")?.takeIf { !it.isJsonNull }?.asString) ?: 0
        val bounds = if (sex == 0 || sex == 1) vo2Bands[1 - sex][(age / 10).coerceIn(2, 7) - 2] else vo2Bands[1][0]
        return 1 + (1..4).count { v <= bounds[it] }
    }

    /** Sleep: each night as uploaded (StandardSleep text) read as BasicSleep; summaries add them up. */
    private fun sleep(pack: JsonObject, list: List<Sample>, scope: Scope): JsonObject {
        fun i(o: JsonObject?, vararg k: String) = k.firstNotNullOfOrNull { o?.get(it)?.takeIf { v -> v.isJsonPrimitive }?.asString?.toDoubleOrNull() }?.toInt() ?: 0
        val nights = list.map { s ->
            val o = s.obj
            JsonObject().apply {
                addProperty("uid", s.o["uid"].asString)
                addProperty("allSleepTime", i(o, "allSleepTime", "allTime", "totalSleepTime"))
                addProperty("deepSleepTime", i(o, "deepSleepTime", "deepTime"))
                addProperty("lowSleepTime", i(o, "lowSleepTime", "lowTime", "lightSleepTime"))
                addProperty("wakeTime", i(o, "wakeTime", "pieceSleepTime"))
                addProperty("sleepLine", o?.get("sleepLine")?.asString ?: o?.get("sleepRhythm")?.asString)
                addProperty("sleepDown", o?.get("sleepDown")?.asLong ?: o?.get("downTime")?.asLong ?: s.time)
                addProperty("sleepUp", o?.get("sleepUp")?.asLong ?: o?.get("upTime")?.asLong ?: s.time)
                addProperty("wakeCount", i(o, "wakeCount"))
                addProperty("sleepQuality", i(o, "sleepQuality"))
                addProperty("sleepDate", o?.get("sleepDate")?.asString ?: o?.get("date")?.asString ?: fmt(s.day))
                addProperty("recordTime", s.time)
                addProperty("measureMode", s.mode)
            }
        }
        fun total(g: List<JsonObject>, date: String?) = JsonObject().apply {
            date?.let { addProperty("sleepDate", it) }
            fun sum(k: String) = g.sumOf { it[k].asInt }
            val n = g.size.coerceAtLeast(1)
            addProperty("allSleepTime", sum("allSleepTime") / n); addProperty("lowSleepTime", sum("lowSleepTime") / n)
            addProperty("deepSleepTime", sum("deepSleepTime") / n); addProperty("remSleepTime", 0)
            addProperty("pieceSleepTime", sum("wakeTime") / n); addProperty("wakeupDuration", sum("wakeTime") / n)
            addProperty("wakeupDeepAvg", 0); addProperty("fallSleepTime", 0); addProperty("firstDeepDuration", 0)
            addProperty("sleepQuality", sum("sleepQuality") / n); addProperty("wakeCount", sum("wakeCount").toDouble() / n)
            addProperty("recordTime", g.firstOrNull()?.get("recordTime")?.asLong ?: 0L); addProperty("isPrecision", 0)
        }
        if (scope == Scope.DAY) {
            pack.add("valueList", AppServer.arrayOf(nights))
        } else {
            pack.add("valueList", AppServer.arrayOf(nights.groupBy { it["sleepDate"].asString }.toSortedMap().map { (d, g) -> total(g, d) }))
        }
        if (nights.isNotEmpty()) pack.add("summary", total(nights, null))
        return pack
    }

    private fun page(c: Call, list: List<JsonElement>): JsonObject {
        val size = (c.i("pageSize") ?: 30).coerceAtLeast(1)
        val num = (c.i("pageNum") ?: c.i("pageNumber") ?: 1).coerceAtLeast(1)
        return JsonObject().apply {
            addProperty("total", list.size)
            addProperty("current", num)
            addProperty("pages", (list.size + size - 1) / size)
            add("records", AppServer.arrayOf(list.drop((num - 1) * size).take(size)))
        }
    }

    private fun bs(s: Sample) = JsonObject().apply {
        addProperty("ghb", s.v1 ?: 0.0)
        // The sugar screens compare the grade's name.
        addProperty("gradeCode", when (grade("bs", s)) { BS_LOW -> "BS_LOW"; BS_HIGH -> "BS_HIGH"; else -> "BS_NORMAL" })
        addProperty("measureMode", s.mode)
        addProperty("recordTime", s.time)
        addProperty("timePeriod", s.o["timePeriod"]?.asInt ?: 0)
        addProperty("uid", s.o["uid"].asString)
    }

    /** Glycated haemoglobin: 0 below 4 %, 1 normal, 2 above 6 % (the app's input screen's range). */
    private fun ghbStatus(v: Double) = if (v < 4) 0 else if (v > 6) 2 else 1

    private fun ghb(s: Sample) = JsonObject().apply {
        addProperty("duid", s.o["duid"].asString)
        addProperty("catedProteinStatus", ghbStatus(s.v1 ?: 0.0))
        addProperty("controlTheTarget", 6.0)
        addProperty("ghb", s.v1 ?: 0.0)
        addProperty("recordTime", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(s.time))
        addProperty("formatRecordTime", SimpleDateFormat("yyyy/MM/dd HH:mm").format(s.time))
    }

    /** Uric acid (µmol/L) and ketone (mmol/L) graded as the screens compare them (50001 low, 50002 normal, 50003 high), by the app's ranges. */
    private fun uaUc(db: Store, s: Sample, type: String) = JsonObject().apply {
        val v = s.v1 ?: 0.0
        val female = Accounts.user(db, s.o["uid"].asString)?.get("sex")?.takeIf { !it.isJsonNull }?.asString == "0"
        val (lo, hi) = if (type == "uc") 0.03 to 0.50 else if (female) 120.0 to 360.0 else 180.0 to 420.0
        addProperty("ghb", v)
        addProperty("recordTime", s.time)
        addProperty("measureMode", s.mode)
        addProperty("gradeCode", if (v > hi) BS_HIGH else if (v < lo) BS_LOW else BS_NORMAL)
    }

    fun register(s: AppServer) {
        s.route("/measure/upload") { c ->
            val uid = c.member()
            val type = c.need("measureItemType")
            val rec = ingest(c.db, uid, type, c.p)
            Home.checkReadings(c.db, uid, type, listOf(Sample(rec)))
            rec["id"].asLong
        }
        s.route("/measure/uploadBatch") { c ->
            val uid = c.member()
            val type = c.need("measureItemType")
            val list = c.p["measureDataList"]?.takeIf { it.isJsonArray }?.asJsonArray ?: throw Refused(400, "measureDataList is required")
            val added = list.map { ingest(c.db, it.asJsonObject["uid"]?.takeIf { u -> !u.isJsonNull }?.asString?.takeIf { u -> Accounts.mayAct(c.db, c.myUid, u) } ?: uid, type, it.asJsonObject, c.p) }
            added.groupBy { it["uid"].asString }.forEach { (u, l) -> Home.checkReadings(c.db, u, type, l.map { Sample(it) }.sortedBy { it.time }) }
            list.size()
        }
        for ((path, scope) in listOf("/measure/getDaily" to Scope.DAY, "/measure/getWeekly" to Scope.WEEK, "/measure/getMonthly" to Scope.MONTH, "/measure/getYearly" to Scope.YEAR))
            s.route(path) { c -> series(c.db, c.member(), c.need("measureItemType"), scope, day(c.s("date")), c.i("timeScale")) }
        s.route("/measure/hasMeasuredDate") { c -> calendar(c, false) }
        s.route("/measure/hasRiskDate") { c -> calendar(c, true) }
        s.route("/measure/measureDataCountInfo") { c ->
            val uid = c.member()
            val type = c.need("measureItemType")
            val to = c.l("endTimestamp") ?: System.currentTimeMillis()
            val end = Instant.ofEpochMilli(to).atZone(zone).toLocalDate()
            // Without a start, the app's week (from Sunday) of the end; the end's day counts whole (the app sends its week's last day at 00:00).
            val from = c.l("beginTimestamp") ?: start(end.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)))
            val graded = samples(c.db, uid, type, from, start(end.plusDays(1))).mapNotNull { x -> grade(type, x)?.let { it to x } }
            fun details(normal: Boolean) = AppServer.arrayOf(graded.filter { isNormal(type, it.second) == normal }.groupBy { it.first }.map { (g, l) ->
                JsonObject().apply { addProperty("gradeCode", g); addProperty("count", l.size); addProperty("source", l.first().second.mode); addProperty("type", 0) }
            })
            JsonObject().apply {
                add("normalRiskList", details(true)); add("abnormalRiskList", details(false))
                addProperty("beginTimestamp", from); addProperty("endTimestamp", to)
            }
        }
        s.route("/measure/queryMaterialArticle") { c -> Content.articles(c.db, c.s("measureItemType")) }
        s.route("/measure/ecg/getOne") { c ->
            val uid = c.member()
            val list = samples(c.db, uid, "heart_ecg")
            // An unknown id is refused; without one, the latest record.
            val x = (c.s("duid")?.let { d -> list.firstOrNull { it.o["duid"].asString == d } ?: throw Refused(400, "No detail found") } ?: list.lastOrNull()) ?: return@route null
            ecg(x)
        }
        s.route("/measure/ecg/getLatestOne") { c -> samples(c.db, c.member(), "heart_ecg").lastOrNull()?.let { ecg(it) } }
        s.route("/measure/ecg/list") { c ->
            AppServer.arrayOf(samples(c.db, c.member(), "heart_ecg").reversed().map { x ->
                ecg(x).let { e -> JsonObject().apply { add("duid", e["duid"]); addProperty("ecgResult", e["ecgResult"]?.asInt ?: 0); addProperty("recordTime", x.time); addProperty("result", (e["ecgResult"]?.asInt ?: 0).toString()); add("isUnlock", e["isUnlock"]) } }
            })
        }

        // Blood glucose and its kin.
        s.route("/bs/upload") { c -> val uid = c.member(); Home.checkReadings(c.db, uid, "bs", listOf(Sample(ingest(c.db, uid, "bs", c.p)))); null }
        s.route("/bs/getTimeRange") { c ->
            val uid = c.member()
            val period = c.i("timePeriod")
            AppServer.arrayOf(samples(c.db, uid, "bs", c.l("minTime") ?: Long.MIN_VALUE, (c.l("maxTime") ?: Long.MAX_VALUE - 1) + 1)
                .filter { period == null || period == 0 || it.o["timePeriod"]?.asInt == period }.map { bs(it) })
        }
        s.route("/bs/monitor") { c ->
            val all = samples(c.db, c.member(), "bs")
            if (all.isEmpty()) return@route null
            fun last(p: Int) = all.lastOrNull { (it.o["timePeriod"]?.asInt ?: 0) == p }?.let { bs(it) }
            JsonObject().apply {
                add("fastBs", last(1)); addProperty("fastGoal", "3.9-6.1")
                add("afterBs", last(2)); addProperty("afterGoal", "3.9-7.8")
                add("frontBs", last(3)); add("randomBs", last(4))
                add("last30BloodSugars", AppServer.arrayOf(all.takeLast(30).map { bs(it) }))
                addProperty("lastTime", all.last().time)
                addProperty("result", verdict(all.takeLast(30).map { grade("bs", it)!! }))
            }
        }
        for ((path, scope) in listOf("/bs/countBsGradebyWeek" to Scope.WEEK, "/bs/countBsGradebyMonth" to Scope.MONTH, "/bs/countBsGradebyYear" to Scope.YEAR))
            s.route(path) { c ->
                val (from, to) = range(scope, day(c.s("date")))
                val period = c.i("timePeriod")
                val list = samples(c.db, c.member(), "bs", start(from), start(to)).filter { period == null || period == 0 || it.o["timePeriod"]?.asInt == period }
                val grades = list.map { grade("bs", it)!! }
                JsonObject().apply {
                    addProperty("highNum", grades.count { it == BS_HIGH }); addProperty("lowNum", grades.count { it == BS_LOW })
                    addProperty("normalNum", grades.count { it == BS_NORMAL })
                    list.mapNotNull { it.v1 }.let { v -> if (v.isNotEmpty()) { addProperty("maxGhb", v.max()); addProperty("minGhb", v.min()) } }
                    addProperty("result", verdict(grades))
                }
            }
        s.route("/hemog/add") { c -> ingest(c.db, c.member(), "ghb", c.p); null }
        s.route("/hemog/selectHistory") { c -> AppServer.arrayOf(samples(c.db, c.member(), "ghb").reversed().map { ghb(it) }) }
        s.route("/hemog/selectLast") { c -> samples(c.db, c.member(), "ghb").lastOrNull()?.let { ghb(it) } }
        s.route("/hemog/year/statistics") { c ->
            val y = c.i("year") ?: LocalDate.now(zone).year
            val list = samples(c.db, c.member(), "ghb", start(LocalDate.of(y, 1, 1)), start(LocalDate.of(y + 1, 1, 1)))
            val v = list.mapNotNull { it.v1 }
            JsonObject().apply {
                add("catedHemogVoList", AppServer.arrayOf(list.map { ghb(it) }))
                addProperty("highQuantity", v.count { ghbStatus(it) == 2 }); addProperty("lowQuantity", v.count { ghbStatus(it) == 0 })
                addProperty("normalQuantity", v.count { ghbStatus(it) == 1 })
                addProperty("highestGhb", v.maxOrNull() ?: 0.0); addProperty("highestGhbStatus", ghbStatus(v.maxOrNull() ?: 5.0))
                addProperty("lowestGhb", v.minOrNull() ?: 0.0); addProperty("lowestGhbStatus", ghbStatus(v.minOrNull() ?: 5.0))
            }
        }
        for ((name, type) in listOf("bloodKetone" to "uc", "bloodLithicAcid" to "ua")) {
            s.route("/$name/add") { c -> ingest(c.db, c.member(), type, c.p); null }
            s.route("/$name/selectPage") { c -> page(c, samples(c.db, c.member(), type).reversed().map { uaUc(c.db, it, type) }) }
        }
        s.route("/bf/selectPage") { c ->
            page(c, samples(c.db, c.member(), "bf").reversed().map { x ->
                JsonObject().apply { addProperty("question2", (x.v1 ?: 0.0).toString()); addProperty("question3", (x.v2 ?: 0.0).toString()); addProperty("question4", (x.v3 ?: 0.0).toString()); addProperty("recordTime", x.time); add("duid", x.o["duid"]) }
            })
        }
        s.route("/bf/removeBFByDuid/{id}") { c -> removeSample(c, "bf") }
        s.route("/weight/queryWeightData") { c ->
            page(c, samples(c.db, c.member(), "weight").reversed().map { x ->
                JsonObject().apply { add("pid", x.o["id"]); add("uid", x.o["uid"]); add("duid", x.o["duid"]); addProperty("recordTime", x.time); addProperty("weight", x.v1 ?: 0.0) }
            })
        }
        s.route("/weight/removeWeight/{id}") { c -> removeSample(c, "weight") }

        // HRV: the watch's uploaded values (heart_hrv), one result each, averaged by day (by month in a year).
        s.route("/ppg/ppg/hrv/list") { c ->
            AppServer.arrayOf(samples(c.db, c.member(), "heart_hrv", c.l("startTimestamp") ?: Long.MIN_VALUE, c.l("endtTimestamp") ?: Long.MAX_VALUE).map { x ->
                JsonObject().apply { addProperty("avgHrv", x.v1 ?: 0.0); addProperty("assessTime", x.time); addProperty("avgHeart", 0.0); addProperty("minHr", 0.0); addProperty("maxHr", 0.0); addProperty("gradeCode", 0) }
            })
        }
        s.route("/ppg/ppg/hrv/count") { c ->
            val list = samples(c.db, c.member(), "heart_hrv", c.l("startTimestamp") ?: Long.MIN_VALUE, (c.l("endtTimestamp") ?: Long.MAX_VALUE - 1) + 1)
            val scope = if (c.s("dateType") == "YEAR") Scope.YEAR else Scope.WEEK
            AppServer.arrayOf(buckets(scope, list, null).map { (t, g) -> JsonObject().apply { addProperty("hrv", round(g.mapNotNull { it.v1 }.average())); addProperty("time", t) } })
        }
        // PPG: each upload (heart_ppg, its samples of the app's 45-second window) read as one result.
        s.route("/heart/ppg/result/list") { c -> AppServer.arrayOf(ppgResults(c).reversed().take(c.i("pageSize") ?: 30)) }
        s.route("/heart/ppg/result/countV2") { c ->
            val list = ppgResults(c)
            val hr = list.map { it["avgHeart"].asDouble }
            fun count(l: List<JsonObject>) = JsonObject().apply {
                for ((k, g) in listOf("normal" to 60000, "highRate" to 61001, "lowRate" to 61002, "prematureBeats" to 68000, "af" to 69000, "irregular" to 62000))
                    addProperty(k, l.count { it["gradeCode"].asInt == g })
                addProperty("middlePrematureBeats", 0); addProperty("highPrematureBeats", 0)
                val v = l.map { it["avgHeart"].asDouble }
                addProperty("minHr", v.minOrNull() ?: 0.0); addProperty("maxHr", v.maxOrNull() ?: 0.0); addProperty("avgHeart", if (v.isEmpty()) 0.0 else round(v.average()))
            }
            count(list).apply {
                add("ppgCountStaticList", AppServer.arrayOf(list.groupBy { fmt(Instant.ofEpochMilli(it["assessTime"].asLong).atZone(zone).toLocalDate()) }.map { (d, g) ->
                    count(g).apply { addProperty("groupTime", d); addProperty("assessTime", g.first()["assessTime"].asLong) }
                }))
            }
        }
    }

    /** PPG results in minTime..maxTime: the heart rate counts the pulse's upward crossings of its mean over 45 s. */
    private fun ppgResults(c: Call): List<JsonObject> =
        samples(c.db, c.member(), "heart_ppg", c.l("minTime") ?: Long.MIN_VALUE, (c.l("maxTime") ?: Long.MAX_VALUE - 1) + 1).map { x ->
            val wave = x.o["obj"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asDouble } ?: emptyList()
            val mean = wave.average()
            val hr = (1 until wave.size).count { wave[it - 1] < mean && wave[it] >= mean } * 60.0 / 45
            JsonObject().apply {
                addProperty("pid", x.o["id"].asLong); addProperty("uid", x.o["uid"].asString); addProperty("assessTime", x.time)
                addProperty("avgHeart", round(hr)); addProperty("minHr", round(hr)); addProperty("maxHr", round(hr))
                addProperty("gradeCode", if (wave.size < 2) 62000 else if (hr > 100) 61001 else if (hr < 60) 61002 else 60000)
            }
        }

    private fun removeSample(c: Call, type: String): Boolean {
        val x = c.db.first("samples") { it["duid"].asString == c.id && it["type"].asString == type } ?: throw Refused(400, "no such record")
        if (!Accounts.mayAct(c.db, c.myUid, x["uid"].asString)) throw Refused(403, "not your record")
        c.db.remove("samples") { it === x }
        return true
    }

    private fun verdict(grades: List<Int>) = when {
        grades.isEmpty() -> "No readings"
        grades.all { it == BS_NORMAL } -> "All ${grades.size} readings are in the normal range"
        else -> "${grades.count { it == BS_HIGH }} high and ${grades.count { it == BS_LOW }} low of ${grades.size} readings"
    }

    private fun ecg(x: Sample) = (x.obj?.deepCopy() ?: JsonObject()).apply {
        addProperty("duid", x.o["duid"].asString)
        if (!has("startTime")) addProperty("startTime", x.time)
    }

    /** The days of the month of "date" with readings of the type (risk: with a reading out of range). */
    private fun calendar(c: Call, risk: Boolean): JsonArray {
        val type = c.need("measureItemType")
        val d = day(c.s("date")).withDayOfMonth(1)
        val list = samples(c.db, c.member(), type, start(d), start(d.plusMonths(1)))
            .filter { c.s("deviceModelDuid") == null || it.o["deviceModelDuid"]?.asString == null || it.o["deviceModelDuid"].asString == c.s("deviceModelDuid") }
            .filter { !risk || !isNormal(type, it) }
        return AppServer.arrayOf(list.map { fmt(it.day) }.distinct().map { JsonObject().apply { addProperty("recordDate", it) } })
    }

    fun latest(db: Store, uid: String, type: String) = samples(db, uid, type).lastOrNull()

    fun now(): LocalDateTime = LocalDateTime.now(zone)
}
