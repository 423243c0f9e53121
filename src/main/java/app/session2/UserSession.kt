package app.session2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util4.gson
import app.util4.toJson
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.entity.User

/**
 * The signed-in user and the family member whose data the screens show, kept in the user store so
 * that they survive a restart. The selected member defaults to the user; signing in as another
 * user, or clearing the session, drops the selection.
 */
object UserSession {
    val instance get() = this

    private val kv get() = AppStorage.getInstance().bindKv

    private var userJson: String? by kv.stringPref("session_user", null)
    private var familyId: String? by kv.stringPref("selected_family_id", null)
    private var bsEvaluateUsers: String? by kv.stringPref("bs_evaluate_users", null)
    private var weightEvaluateUsers: String? by kv.stringPref("weight_evaluate_users", null)
    private var bloodFatsEvaluateUsers: String? by kv.stringPref("blood_fats_evaluate_users", null)

    /** True once the user's daily targets are set (/user/info/getBasic targetFlag 1). */
    var targetFlagSet: Boolean by kv.booleanPref("target_flag_set", false)

    private var cachedUser: User? = null

    /**
     * Parsed from the store on first read; setting it stores the JSON and tells userLiveData.
     */
    var user: User?
        @JvmName("userValue") get() = cachedUser ?: userJson?.let {
            try {
                gson.fromJson(it, User::class.java)
            } catch (e: Exception) {
                null
            }
        }?.also { cachedUser = it }
        @JvmName("userValue") set(value) {
            if (value?.uid != user?.uid) { familyId = null; familyIdData.postValue(value?.uid ?: "") }
            userJson = value?.let { toJson(it) }
            cachedUser = value
            userData.postValue(value)
        }

    private val userData by lazy { MutableLiveData(user) }
    val userLiveData: LiveData<User?> get() = userData

    /** The member whose data is shown: the switched-to relative, else the user ("" with no user). */
    val selectedFamilyId: String get() = familyId ?: user?.uid ?: ""

    private val familyIdData by lazy { MutableLiveData<String>(selectedFamilyId) }
    val selectedFamilyIdLiveData: LiveData<String> get() = familyIdData

    fun switchFamilyUser(familyUserId: String) {
        familyId = familyUserId
        familyIdData.postValue(familyUserId)
    }

    val isSelfSelected: Boolean get() = user != null && selectedFamilyId == user?.uid

    fun isLoggedIn() = user != null

    /** Signs out locally: no user, no selection, targets unknown. */
    fun clearSession() {
        user = null
        familyId = null
        targetFlagSet = false
    }

    fun markBsEvaluateUser(uid: String) { bsEvaluateUsers = added(bsEvaluateUsers, uid) }
    fun isBsEvaluateUser(uid: String) = contains(bsEvaluateUsers, uid)
    fun markWeightEvaluateUser(uid: String) { weightEvaluateUsers = added(weightEvaluateUsers, uid) }
    fun isWeightEvaluateUser(uid: String) = contains(weightEvaluateUsers, uid)
    fun markBloodFatsEvaluateUser(uid: String) { bloodFatsEvaluateUsers = added(bloodFatsEvaluateUsers, uid) }
    fun isBloodFatsEvaluateUser(uid: String) = contains(bloodFatsEvaluateUsers, uid)

    private fun contains(list: String?, uid: String) = list?.split(',')?.contains(uid) == true
    private fun added(list: String?, uid: String) = if (contains(list, uid)) list else listOfNotNull(list, uid).joinToString(",")

    // Reference limits of the indicator bars and charts: BMI in kg/m², temperature in °C, SpO2 in
    // %, heart rate in bpm, blood fats in mmol/L, uric acid in µmol/L.
    const val bmiUnderweight = 18.5f
    const val bmiNormalMax = 23.9f
    const val bmiOverweightMax = 27.9f
    const val bodyFatLimit = 32.0f
    const val bodyFatMax = 40.0f
    const val temperatureLow = 36.0
    const val temperatureHigh = 37.3
    const val spo2Low = 95
    const val maxHeartRate = 100f
    const val minHeartRate = 60f
    // Blood pressure warning lines of the histograms, in mmHg: systolic above, diastolic below.
    const val systolicHigh = 140.0
    const val lowerWeight = 60.0
    // Sleep duration bounds of the home sleep card, in seconds: 7 to 9 hours.
    const val sleepMinSeconds = 25200.0
    const val sleepMaxSeconds = 32400.0
    fun getUricAcidLow() = 150.0
    fun getUricAcidHigh() = 420.0
    fun getCholesterolLow() = 2.8
    fun getCholesterolHigh() = 5.2
    fun getTriglycerideLow() = 0.56
    fun getTriglycerideHigh() = 1.7
    fun getLdlLow() = 2.07
    fun getLdlHigh() = 3.37

    // VO2max bounds in ml/kg/min by sex and age decade, lowest first: 0.0 and 100.0 close the
    // open bottom and top bands, and the four between part the five bands (atrocious, fairly,
    // fine, very good, excellent).
    val bodyFatBoundsMale20s = doubleArrayOf(0.0, 36.5, 42.5, 46.5, 52.5, 100.0)
    val bodyFatBoundsMale30s = doubleArrayOf(0.0, 34.5, 40.5, 43.5, 49.5, 100.0)
    val bodyFatBoundsMale40s = doubleArrayOf(0.0, 31.5, 37.0, 41.0, 47.0, 100.0)
    val bodyFatBoundsMale50s = doubleArrayOf(0.0, 29.0, 34.0, 37.5, 44.0, 100.0)
    val bodyFatBoundsMale60s = doubleArrayOf(0.0, 26.5, 31.0, 34.5, 40.5, 100.0)
    val bodyFatBoundsMale70s = doubleArrayOf(0.0, 23.5, 28.0, 31.5, 37.5, 100.0)
    val bodyFatBoundsFemale20s = doubleArrayOf(0.0, 31.0, 36.0, 40.5, 46.5, 100.0)
    val bodyFatBoundsFemale30s = doubleArrayOf(0.0, 29.0, 33.5, 37.5, 43.5, 100.0)
    val bodyFatBoundsFemale40s = doubleArrayOf(0.0, 26.5, 31.0, 34.5, 40.0, 100.0)
    val bodyFatBoundsFemale50s = doubleArrayOf(0.0, 24.0, 28.5, 31.5, 36.5, 100.0)
    val bodyFatBoundsFemale60s = doubleArrayOf(0.0, 21.5, 25.5, 29.0, 33.5, 100.0)
    val bodyFatBoundsFemale70s = doubleArrayOf(0.0, 19.5, 23.5, 26.5, 30.5, 100.0)

    // The same members under the other names and accessor forms the callers use.
    val currentUser get() = user
    fun currentUser() = user
    fun getUser() = user
    fun setUser(value: User?) { user = value }
    fun updateUser(value: User?) { user = value }
    fun getMainUser() = user
    fun requireUserOrNull() = user
    fun getUserState() = user
    @JvmName("userLiveDataValue") fun getUserLiveData() = userLiveData
    val selectedFamilyId2 get() = selectedFamilyId
    val uid get() = selectedFamilyId
    val selectedUserIdWs get() = selectedFamilyId
    @JvmName("selectedFamilyIdValue") fun getSelectedFamilyId() = selectedFamilyId
    @JvmName("selectedFamilyId2Value") fun getSelectedFamilyId2() = selectedFamilyId
    fun getSelectFamilyId() = selectedFamilyId
    fun getUserId() = selectedFamilyId
    fun getFamilyUserId() = selectedFamilyId
    fun getFamilyIdLiveData() = selectedFamilyIdLiveData
    @JvmName("isSelfSelectedValue") fun isSelfSelected() = isSelfSelected
    @JvmName("targetFlagSetValue") fun setTargetFlagSet(value: Boolean) { targetFlagSet = value }
    fun isTargetFlagSet() = targetFlagSet
}
