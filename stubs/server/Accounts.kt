/*
 * Stand-in server (part "Server"): accounts. Sign-up and sign-in by phone or e-mail code (no SMS or
 * mail goes out: the code is printed in the server's log) and by password, tokens, the user's
 * profile (User / UserBasicInfo), membership info as stored (nothing here sells one).
 */
package server

import com.google.gson.JsonObject
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.time.LocalDate
import java.time.Period
import java.util.UUID
import kotlin.random.Random

/**
 * Shares the store tables users (keyed by uid), codes (keyed by the lower-cased phone or e-mail),
 * tokens, family, vip and doctorBind among its routes.
 */
object Accounts {
    /**
     * 10 × 60 × 1000 = 600,000 ms, or ten minutes. sendCode uses it to decide whether to reuse a
     * code, and checkCode uses it to decide when a code expires.
     */
    private const val CODE_TTL = 10 * 60 * 1000L

    fun register(s: AppServer) {
        s.route("/user/login/sendSmsCode", open = true) { sendCode(it, it.need("phone")) }
        s.route("/user/login/sendMailCode", open = true) { sendCode(it, it.need("email")) }
        s.route("/user/login/mailCodeVerify", open = true) {
            val email = it.need("email")
            // The code is checked but not removed, so the same code still passes signUp or
            // resetPassword until it expires.
            checkCode(it.db, email, it.s("verifyCode"))
            email
        }
        s.route("/user/login/register", open = true, ::signUp)
        s.route("/user/login/login", open = true, ::signIn)
        s.route("/user/login/resetPassword", open = true, ::resetPassword)
        // Both paths lead to the same handler.
        s.route("/user/login/resetPwd", open = true, ::resetPassword)
        s.route("/user/login/resetPhoneorEmail") { c ->
            val uid = c.member()
            val user = user(c.db, uid)!!
            // An email value takes precedence over a phone value when both are sent.
            val key = if (c.has("email")) "email" else "phone"
            val target = c.need(key)
            checkCode(c.db, target, c.s("code") ?: c.s("verifyCode"))
            val other = byAccount(c.db, key, target)
            // The target may belong to no account or to this same account; resending one's own
            // address passes.
            if (other != null && other["uid"].asString != uid) throw Refused(400, "$target is used by another account")
            user.addProperty(key, target)
            target
        }
        s.route("/user/login/getNameRandom", open = true) {
            val a = listOf("Sunny", "Quiet", "Brave", "Gentle", "Swift", "Calm", "Bright", "Happy")
            val b = listOf("Pine", "River", "Cloud", "Maple", "Stone", "Breeze", "Lake", "Peak")
            // 8 × 8 word pairs plus a number from 10 to 99 (the upper bound is exclusive), for
            // example "Swift" + "Lake" + 42 gives "SwiftLake42".
            a.random() + b.random() + Random.nextInt(10, 100)
        }
        // Always refuses with status 501.
        s.route("/user/login/getWxInfo", open = true) { throw Refused(501, "WeChat sign-in is not available on this server") }
        s.route("/user/info/getBasic") { c -> profile(c.db, c.member()) }
        s.route("/user/info/updateBasic") { c ->
            val uid = c.member()
            // Replies with null; which fields are skipped and what targetFlag does are handled in
            // merge.
            merge(user(c.db, uid)!!, c.p)
            null
        }
        // Passing the mainUserId value makes profile add the family row and device fields when it
        // names another user.
        s.route("/family/getFmBasic") { c -> profile(c.db, c.member("familyUserId", "uid"), c.s("mainUserId")) }
        s.route("/family/updateFmBasic") { c ->
            val uid = c.member("familyUserId", "uid")
            merge(user(c.db, uid)!!, c.p)
            null
        }
        // The path id is used; when it is empty, the uid value or myUid is used instead. That
        // choice is added as uid before member() runs, and vipInfo receives what member() returns.
        s.route("/user/info/get/vip/info/{id}") { c -> vipInfo(c.db, c.id.ifEmpty { c.s("uid") ?: c.myUid }.let { c.p.addProperty("uid", it); c.member() }) }
    }

    /**
     * A null uid, or a uid absent from users, gives null.
     */
    fun user(db: Store, uid: String?): JsonObject? = uid?.let { db.map("users")[it]?.asJsonObject }

    private fun byAccount(db: Store, key: String, value: String): JsonObject? =
        db.map("users").entrySet().map { it.value.asJsonObject }.firstOrNull { it[key]?.takeIf { v -> !v.isJsonNull }?.asString.equals(value, ignoreCase = true) }

    /** [me] may act for [uid]: himself, or a member bound to him. */
    fun mayAct(db: Store, me: String, uid: String): Boolean =
        me == uid || db.first("family") { it["mainUserId"].asString == me && it["familyUserId"].asString == uid } != null

    /**
     * Makes a code for [target] (a phone number or an e-mail address) and "sends" it to the log; a
     * code asked for again while it is valid is sent again unchanged.
     */
    fun sendCode(c: Call, target: String): String {
        val old = c.db.map("codes")[target.lowercase()]?.asJsonObject
        // Four digits: the app's sign-in screen takes exactly four (LoginIntegrateFragment.checkAuthCode).
        val code = old?.takeIf { System.currentTimeMillis() - it["time"].asLong <= CODE_TTL }?.get("code")?.asString
            ?: (1000 + Random.nextInt(9000)).toString()
        val entry = JsonObject()
        entry.addProperty("code", code)
        // The time is reset on every send, so a code asked for at minute 0 and again at minute 9
        // stays valid until minute 19.
        entry.addProperty("time", System.currentTimeMillis())
        c.db.map("codes").add(target.lowercase(), entry)
        AppServer.log("verification code for $target: $code")
        return target
    }

    fun checkCode(db: Store, target: String, code: String?) {
        val entry = db.map("codes")[target.lowercase()]?.asJsonObject
        // A null or empty code, no stored entry, a mismatch and an age above CODE_TTL all give the
        // same 400.
        if (code.isNullOrEmpty() || entry == null || entry["code"].asString != code ||
            System.currentTimeMillis() - entry["time"].asLong > CODE_TTL
        ) throw Refused(400, "wrong or expired verification code")
    }

    /**
     * Produces SHA-256 as lower-case hex, two digits per byte, for 64 characters in total.
     */
    private fun hash(password: String) =
        MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The app sends some passwords URL-encoded and some as typed; a password is kept as sent and either form counts. */
    private fun forms(password: String) = setOf(
        password,
        URLEncoder.encode(password, "UTF-8"),
        try { URLDecoder.decode(password, "UTF-8") } catch (e: Exception) { password },
    )

    /**
     * Only the hash is stored, never the password text.
     */
    private fun setPassword(user: JsonObject, password: String) = user.addProperty("password", hash(password))

    private fun newToken(db: Store, uid: String): String {
        // A random UUID with its dashes removed gives 32 hex characters. The tokens table maps
        // each one to a uid. Earlier tokens are kept, so every sign-in adds another.
        val token = UUID.randomUUID().toString().replace("-", "")
        db.map("tokens").addProperty(token, uid)
        return token
    }

    private fun mask(account: String) =
        if (account.contains('@')) account.take(2) + "****" + account.substring(account.indexOf('@'))
        else if (account.length > 7) account.take(3) + "****" + account.takeLast(4) else account

    fun signUp(c: Call): Any? {
        val type = c.i("loginType")
        // Types 8 and 9 look the user up by a third-party id and check no code. Every other type
        // needs a valid code for the phone or e-mail.
        val thirdKey = when (type) { 8 -> "gmailUserId"; 9 -> "facebookUserId"; else -> null }
        var account: Pair<String, String>? = null
        val existing = if (thirdKey != null) {
            byAccount(c.db, thirdKey, c.need(thirdKey))
        } else {
            // Type 7 always means e-mail. Otherwise e-mail is used only when no phone is sent.
            val key = if (type == 7 || (!c.has("phone") && c.has("email"))) "email" else "phone"
            account = key to c.need(key)
            checkCode(c.db, account.second, c.s("verifyCode") ?: c.s("smsVerifyCode"))
            byAccount(c.db, key, account.second)
        }
        // Type 7 always takes the code branch, so account is set here. For the other types an
        // existing user is reused, which makes this route also sign that user in.
        if (existing != null && type == 7) throw Refused(400, "${account!!.second} is already registered")
        // uid comes from nextId. The first name is the masked account, else nickName, else "user"
        // followed by the uid.
        val user = existing ?: JsonObject().also { u ->
            val uid = c.db.nextId()
            u.addProperty("uid", uid)
            u.addProperty("registerTime", System.currentTimeMillis())
            val name = account?.let { mask(it.second) } ?: c.s("nickName") ?: "user$uid"
            u.addProperty("userName", name)
            u.addProperty("nickName", name)
            u.addProperty("certificationState", 0)
            c.db.map("users").add(uid, u)
        }
        account?.let { user.addProperty(it.first, it.second) }
        // The password is optional, so a code sign-up can leave the account without one; signIn
        // types 1 and 6 then refuse it.
        if (c.has("password")) setPassword(user, c.need("password"))
        for (k in listOf("gmailUserId", "facebookUserId", "wxOpenId", "avatar", "sex", "birthday", "address", "signatureUrl"))
            if (c.has(k)) user.add(k, c.p[k])
        // nickName wins over nickname when both are sent.
        if (c.has("nickname") || c.has("nickName")) user.addProperty("nickName", c.s("nickName") ?: c.s("nickname"))
        if (c.has("userName")) user.addProperty("userName", c.s("userName"))
        // A JSON-null signaturePic is not stored.
        if (c.p.has("signaturePic") && !c.p["signaturePic"].isJsonNull) user.add("signaturePic", c.p["signaturePic"])
        val out = signedIn(c.db, user)
        // The quick sign-in by phone code sends no loginType and reads the user from text.
        return if (type == null) out.toString() else out
    }

    fun signIn(c: Call): JsonObject {
        // loginType is read twice. Type 6 means e-mail, 8 and 9 mean third-party ids, and any
        // other type means wxOpenId when it is sent, else phone.
        val user = when (c.i("loginType")) {
            6 -> byAccount(c.db, "email", c.need("email"))
            8 -> byAccount(c.db, "gmailUserId", c.need("gmailUserId"))
            9 -> byAccount(c.db, "facebookUserId", c.need("facebookUserId"))
            else -> if (c.has("wxOpenId")) byAccount(c.db, "wxOpenId", c.need("wxOpenId")) else byAccount(c.db, "phone", c.need("phone"))
        } ?: throw Refused(400, "account not registered")
        // A password is compared only for loginType 1 and 6.
        if (c.i("loginType") in listOf(1, 6)) {
            val stored = user["password"]?.asString ?: throw Refused(400, "no password set for this account; sign in with a code")
            // Each form of the password sent is hashed and checked. A password stored as "p@ss"
            // matches a sign-in that sends "p%40ss", because that text decodes to "p@ss".
            if (forms(c.need("password")).none { hash(it) == stored }) throw Refused(400, "wrong account or password")
        }
        if (c.has("signatureUrl")) user.addProperty("signatureUrl", c.s("signatureUrl"))
        return signedIn(c.db, user)
    }

    private fun signedIn(db: Store, user: JsonObject): JsonObject {
        // Returns the profile plus a new token from newToken.
        val out = profile(db, user["uid"].asString)
        out.addProperty("token", newToken(db, user["uid"].asString))
        return out
    }

    fun resetPassword(c: Call): String {
        val key = if (c.has("email")) "email" else "phone"
        val account = c.need(key)
        // The code is checked before the account lookup, so an unregistered account with a valid
        // code gets "account not registered".
        checkCode(c.db, account, c.s("verifyCode") ?: c.s("code"))
        val user = byAccount(c.db, key, account) ?: throw Refused(400, "account not registered")
        setPassword(user, c.need("password"))
        return account
    }

    /**
     * merge never copies these keys, so a profile update cannot change the uid or the password;
     * only setPassword sets the password.
     */
    private val ids = setOf("uid", "familyUserId", "mainUserId", "token", "password", "appId", "appSecret")

    /** Stores the profile fields sent; a target set marks targetFlag. */
    fun merge(user: JsonObject, fields: JsonObject) {
        for ((k, v) in fields.entrySet()) if (k !in ids) user.add(k, v)
        // Once a target field is sent, targetFlag stays 1; merge never resets it to 0.
        if (listOf("sleepTarget", "stepTarget", "calorieTarget", "distanceTarget").any { fields.has(it) }) user.addProperty("targetFlag", 1)
    }

    /** The user as the app reads it (User, UserBasicInfo); as seen by [mainUserId] when that is another user. */
    fun profile(db: Store, uid: String, mainUserId: String? = null): JsonObject {
        // Works on Store.copy's result; password and signaturePic are removed from the object
        // returned.
        val u = Store.copy(user(db, uid) ?: throw Refused(400, "no such user $uid"))
        u.remove("password")
        u.remove("signaturePic")
        u.addProperty("familyUserId", uid)
        u.addProperty("mainUserId", mainUserId ?: uid)
        if (mainUserId != null && mainUserId != uid) {
            db.first("family") { it["mainUserId"].asString == mainUserId && it["familyUserId"].asString == uid }?.let {
                // The family row's fields replace same-named profile fields.
                for ((k, v) in it.entrySet()) u.add(k, v)
            }
            // A member's watch as his relatives' detail page reads it (the stand-in has no watch connections: online only when the store says so).
            Devices.matchesOf(db, uid).firstOrNull()?.let { m -> u.add("deviceInfo", m); u.add("imei", m["imei"]); u.addProperty("online", m["online"]?.asInt ?: 0) }
        }
        // Only the first 10 characters are parsed, so "yyyy-MM-dd hh:mm" works. A missing,
        // JSON-null or unparsable birthday adds no age.
        age(u["birthday"]?.takeIf { !it.isJsonNull }?.asString)?.let { u.addProperty("age", it) }
        if (!u.has("targetFlag")) u.addProperty("targetFlag", 0)
        return u
    }

    fun age(birthday: String?): Int? = try {
        // A null birthday throws at !!, which is caught and gives null. Full years only, so a
        // birthday one day before its anniversary gives the lower age.
        Period.between(LocalDate.parse(birthday!!.take(10)), LocalDate.now()).years
    } catch (e: Exception) {
        null
    }

    /** Membership as stored: active only while a stored membership runs; no key makes one. */
    fun vipInfo(db: Store, uid: String): JsonObject {
        val u = user(db, uid) ?: throw Refused(400, "no such user $uid")
        val vip = db.first("vip") { it["uid"].asString == uid }
        val o = JsonObject()
        val until = vip?.get("effectiveDate")?.asLong
        o.addProperty("vipDuid", vip?.get("duid")?.asString)
        o.addProperty("vipType", vip?.get("vipType")?.asInt ?: 0)
        o.addProperty("userName", u["userName"]?.asString)
        // vipState is 1 only while effectiveDate, in milliseconds, lies after now. With no vip
        // row, vipType is 0, vipDuid is null and effectiveDate is left out.
        o.addProperty("vipState", if (until != null && until > System.currentTimeMillis()) 1 else 0)
        until?.let { o.addProperty("effectiveDate", it) }
        o.addProperty("isBindingDevice", Devices.matchesOf(db, uid).isNotEmpty())
        // The window is 365 days, or 31,536,000,000 ms. A missing registerTime counts as 0, which
        // gives false.
        o.addProperty("isRegisterWithOneYear", System.currentTimeMillis() - (u["registerTime"]?.asLong ?: 0) < 365L * 24 * 3600 * 1000)
        val doctor = db.first("doctorBind") { it["uid"].asString == uid }
        o.addProperty("hasBindDoctor", doctor != null)
        // Copies only the doctor fields the row has. deptId falls back to 0, and
        // servicePackageStatus and isFreeReport are always 0 and false.
        if (doctor != null) for (k in listOf("doctorUid", "doctorName", "doctorAvatar", "hospitalName", "departmentName", "doctorTechnical", "doctorTeamName", "doctorType"))
            if (doctor.has(k)) o.add(k, doctor[k])
        o.addProperty("deptId", doctor?.get("deptId")?.asLong ?: 0)
        o.addProperty("servicePackageStatus", 0)
        o.addProperty("isFreeReport", false)
        return o
    }
}
