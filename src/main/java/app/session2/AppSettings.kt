/*
 * Holds app preferences as properties backed by one MMKV store, each reading and writing its own
 * key through the delegates in PreferenceDelegates. Nothing is cached here: every read decodes
 * from the store and every assignment encodes to it. The two should-show checks compare the clock
 * with stored millisecond timestamps, and the accessors near the end reach the same keys under
 * other JVM names.
 */
package app.session2

import app.util4.getAndroidId
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.common.CommonApp

object AppSettings {

    /**
     * Read while the delegates below are built, at first use of AppSettings, so every property
     * keeps the store AppStorage returned at that moment.
     */
    private val kv get() = AppStorage.getInstance().appConfigKv

    /**
     * 是否已经同意了协议
     */
    var hasAgreedProtocol: Boolean by kv.booleanPref("has_agreed_protocol", false)

    var hasShowGuidance by kv.booleanPref("has_shown_guidance", false)

    /**
     * 上次语言设置
     */
    var languageSetting: Int by kv.intPref("using_language", -1)

    /**
     * 是否有设置允许消息推送
     */
    var notificationToggle by kv.booleanPref("notification_toggle", true)

    /**
     * 是否已经弹出过连接设备提示弹框
     */
    var hasShownConnectDeviceHint by kv.booleanPref("has_shown_connect_hint", true)

    /**
     * 是否已经弹出过手动记录血压的提示弹框
     */
    var hasShowBPRecordManuallyHint by kv.booleanPref("has_show_bp_record_manually_hint", false)

    /**
     * 是否已经弹出过手动记录体温的提示弹框
     */
    var hasShowTempRecordManuallyHint by kv.booleanPref("has_show_temp_record_manually_hint", false)

    /**
     * 是否已经弹出过手动记录血糖的提示弹框
     */
    var hasShowBsRecordManuallyHint by kv.booleanPref("has_show_bs_record_manually_hint", false)

    /**
     * 是否已经弹出过手动记录体重的提示弹框
     */
    var hasShowWeightRecordManuallyHint by kv.booleanPref("has_show_weight_record_manually_hint", false)

    /**
     * 是否已经弹出过手动记录血脂的提示弹框
     */
    var hasShowBloodFatsRecordManuallyHint by kv.booleanPref("has_show_blood_fats_record_manually_hint", false)

    var adaptAppVersion: Long by kv.longPref("adapt_app_version", 1)

    /**
     * 上次弹出广告的时间，用于决定广告的弹出频率
     */
    var lastShowAdTime: Long by kv.longPref("show_ad_date", 0)

    /**
     * 上次弹出通知推送窗口的时间
     */
    var lastShowNotificationPopupTime: Long by kv.longPref("show_notification_popup_date", 0)

    /**
     * 是否不再提示弹窗
     */
    var notificationPopupDisabled: Boolean by kv.booleanPref("notification_popup_disabled", false)

    /**
     * 上次授权读写HealthKit的结果
     */
    var lastAuthorizeHealthKitResult: Boolean by kv.booleanPref("last_authorize_health_kit_result", false)

    /**
     * Null until getOrCreateCacheAndroidId fills it.
     */
    var cacheAndroidId: String? by kv.stringPref("cache_android_id", null)
    /**
     * -1.0 is read back for lat and lng until a location is saved.
     */
    var lat: Double by kv.doublePref("location_lat", -1.0)
    var lng: Double by kv.doublePref("location_lng", -1.0)

    /**
     * 是否展示过设备绑定的引导页面
     */
    var isDeviceBindGuideShowed: Boolean by kv.booleanPref("guide_bind_device", false)
    /**
     * 是否展示过关联对象的引导页面
     */
    var isRelationBindGuideShowed: Boolean by kv.booleanPref("guide_bind_relation", false)
    /**
     * 是否展示过设备设置的引导页面
     */
    var isDeviceSettingGuideShowed: Boolean by kv.booleanPref("guide_device_setting", false)
    /**
     * 是否需要提示获取手表的弹窗
     */
    var needShowGetWatchAlert: Boolean by kv.booleanPref("need_show_get_watch_alert", true)

     var baseUrl:String?  by kv.stringPref("baseUrl", null)
     var domainUrl:String?  by kv.stringPref("domainUrl", null)


    /**
     * Typed String? through stringPref, like baseUrl and domainUrl.
     */
    var storeUrl by kv.stringPref("storeUrl", null)
    /**
     * Writes lat, then lng, as two separate keys.
     */
    fun setLatLng(lat: Double, lng: Double) {
        this.lat = lat
        this.lng = lng
    }

    // Other names and accessor forms the callers use for the settings above: one setting each.
    val instance get() = this
    val lat2 get() = lat
    val lng2 get() = lng
    @get:JvmName("relationBindGuideShowedValue") @set:JvmName("relationBindGuideShowedValue")
    var relationBindGuideShowed by ::isRelationBindGuideShowed
    /**
     * The JvmName keeps this from clashing with the getLat the JVM already has for the lat
     * property; the same holds for the functions below.
     */
    @JvmName("latValue") fun getLat() = lat
    @JvmName("lngValue") fun getLng() = lng
    @JvmName("lat2Value") fun getLat2() = lat
    @JvmName("lng2Value") fun getLng2() = lng
    @JvmName("languageSettingValue") fun setLanguageSetting(value: Int) { languageSetting = value }
    /**
     * Getter and setter share one JvmName but differ in parameters, so the JVM keeps them apart.
     */
    @JvmName("notificationToggleValue") fun getNotificationToggle() = notificationToggle
    @JvmName("notificationToggleValue") fun setNotificationToggle(value: Boolean) { notificationToggle = value }
    @JvmName("needShowGetWatchAlertValue") fun setNeedShowGetWatchAlert(value: Boolean) { needShowGetWatchAlert = value }
    fun saveLocation(lat: Double, lng: Double) = setLatLng(lat, lng)

    /**
     * A missing or empty value triggers a fresh fetch; if the stored value is still null
     * afterwards, an empty string is returned and the next call fetches again.
     */
    fun getOrCreateCacheAndroidId(): String {
        if (cacheAndroidId.isNullOrEmpty()) {
            cacheAndroidId = CommonApp.getInstance2().getAndroidId()
        }
        return cacheAndroidId ?: ""
    }

    /**
     * 距上次弹出广告超过5小时
     */
    fun shouldShowAd(): Boolean {
        // 300 * 60 * 1000 = 18,000,000 ms, five hours; with the default 0 the first check is true,
        // and the time is not updated here.
        return System.currentTimeMillis() - lastShowAdTime > 300 * 60 * 1000L
    }

    /**
     * 未禁用弹窗且距上次弹出超过10小时
     */
    fun shouldShowNotificationPopup(): Boolean {
        // A disabled popup returns false before the clock is read; otherwise the gap must exceed
        // 600 * 60 * 1000 = 36,000,000 ms, ten hours.
        return !notificationPopupDisabled &&
                (System.currentTimeMillis() - lastShowNotificationPopupTime > 600 * 60 * 1000L)
    }

}
