/*
 * Keeps named feature rules in one shared set, where each rule is a list of key patterns plus a
 * value rule, and refills that set by parsing a JSON string. Each public accessor first asks
 * ErrorGuard whether the object or class is flagged as crashing, and in that case returns null or
 * does nothing. Any Throwable is passed to ErrorGuard.handleThrowable instead of escaping.
 * updateRules wraps updateFromServer, which clears the set before parsing, so readers can briefly
 * see it empty.
 */
package app.rules

import androidx.annotation.RestrictTo
import app.guard.ErrorGuard
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class FeatureRule internal constructor(name: String, keyRules: List<String>, valueRule: String) {
    private val keyRules: List<String>
    private val name: String
    private val valueRule: String

    init {
        this.keyRules = keyRules
        this.valueRule = valueRule
        this.name = name
    }

    fun getKeyRules(): List<String>? {
        if (ErrorGuard.isObjectCrashing(this)) {
            return null
        }
        return try {
            // A new list is returned so callers cannot change the rule's own keys.
            ArrayList(keyRules)
        } catch (t: Throwable) {
            ErrorGuard.handleThrowable(t, this)
            null
        }
    }


    fun getName(): String? {
        if (ErrorGuard.isObjectCrashing(this)) return null
        return try {
            name
        } catch (t: Throwable) {
            ErrorGuard.handleThrowable(t, this)
            null
        }
    }


    fun getValueRule(): String? {
        if (ErrorGuard.isObjectCrashing(this)) return null
        return try {
            valueRule
        } catch (t: Throwable) {
            ErrorGuard.handleThrowable(t, this)
            null
        }
    }

    companion object RuleRepository {
        /**
         * CopyOnWriteArraySet lets readers iterate while an update clears and refills it.
         * Duplicates are matched by identity, because FeatureRule does not override equals.
         */
        private val rules: MutableSet<FeatureRule?> = CopyOnWriteArraySet()

        /**
         * Returns the live set, so changes made through it reach every reader; rulesCopy gives a
         * snapshot instead.
         */
        fun getRules(): MutableSet<FeatureRule?>? {
            if (ErrorGuard.isObjectCrashing(FeatureRule::class.java)) return null
            return try {
                rules
            } catch (t: Throwable) {
                ErrorGuard.handleThrowable(t, FeatureRule::class.java)
                null
            }
        }

        @JvmStatic
        val rulesCopy: Set<FeatureRule?>?
            get() {
                if (ErrorGuard.isObjectCrashing(FeatureRule::class.java)) return null
                return try {
                    this.copyRules()
                } catch (t: Throwable) {
                    ErrorGuard.handleThrowable(t, FeatureRule::class.java)
                    null
                }
            }

        @JvmStatic
        fun updateRules(serverResponse: String) {
            if (ErrorGuard.isObjectCrashing(FeatureRule::class.java)) return
            try {
                this.updateFromServer(serverResponse)
            } catch (t: Throwable) {
                ErrorGuard.handleThrowable(t, FeatureRule::class.java)
            }
        }


        private fun parseRules(json: JSONObject) {
            val keys = json.keys()
            while (keys.hasNext()) {
                val featureName = keys.next()
                // Entries whose value is not a JSON object are skipped. Example:
                // {"a":{"k":"x,y","v":"1"}} yields rule "a" with keys [x, y] and value rule "1". A
                // missing "v" becomes the result of optString.
                val ruleJson = json.optJSONObject(featureName) ?: continue
                val keysRules = ruleJson.optString("k")
                val valueRule = ruleJson.optString("v")
                // A feature with a missing or empty "k" is dropped.
                if (keysRules.isEmpty()) continue
                // getRules() returns null when the class is flagged, and then !! throws;
                // updateRules catches that throw.
                getRules()!!.add(
                    FeatureRule(
                        featureName,
                        keysRules.split(","),
                        valueRule
                    )
                )
            }
        }

        @JvmStatic
        fun getRuleNames(): Set<String?> {
            val names: MutableSet<String?> = HashSet()
            // The result can contain null, because getName() returns null for a flagged rule.
            for (rule in getRules()!!) {
                names.add(rule?.getName())
            }
            return names
        }


        @JvmStatic
        fun updateFromServer(serverResponse: String) {
            try {
                val rules = getRules()
                // The set is cleared before the JSON is read, so a malformed response leaves it
                // empty while its JSONException is swallowed.
                rules!!.clear()
                parseRules(JSONObject(serverResponse))
            } catch (ignored: JSONException) {
            }
        }

        @JvmStatic
        fun copyRules(): Set<FeatureRule?> {
            // Returns a snapshot that later updates do not change.
            return HashSet(getRules()!!)
        }
    }

}
