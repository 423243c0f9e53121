/*
 * Forwards phone notifications to a paired wearable over BLE. The system hands each posted
 * notification to onNotificationPosted, which reads its title and text and, if the feature is
 * available, passes them with the source package name to one push method, chosen by which device
 * series is bound. Each push method first drops the message while DataSyncScheduler's sync state
 * is 2, or when both title and text are empty. It then maps the package name to a device-specific
 * type code and sends only if that type's switch is on. The switches come from a different shared
 * source per series: DeviceSettingsCache for A, the static toggleList of
 * SSeriesMessageNotificationFragment for S, GSeriesBleService.socialMsgData for G and the
 * alert-status LiveData of YakSeriesBleService for Yak.
 */
package com.zenvolix.xintai.push.tencentpush

import android.app.Notification
import android.content.ComponentName
import android.os.Build
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import app.setting.ContentSmsSetting
import app.setting.ContentSocialSetting
import app.util4.AppLogger
import com.zenvolix.xintai.module.connect.aSeries.ASeriesBleService
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.module.connect.sSeries.SSeriesBleService
import com.zenvolix.xintai.module.connect.sSeries.SSeriesMessageNotificationFragment
import com.zenvolix.xintai.module.connect.yakSeries.YakSeriesBleService
import com.evmero.protocol.model.enums.EFunctionStatus
import com.evmero.protocol.model.enums.ESocailMsg
import app.session2.DeviceSettingsCache
import sync.DataSyncScheduler

/**
 * Runs as a notification listener bound by the system. Apart from asking for a rebind on
 * disconnect it keeps no state of its own, so every push decision reads shared settings at the
 * moment a notification arrives.
 */
class PushNotificationService : NotificationListenerService() {

    companion object {
        /**
         * Log tag for every message this class writes; it resolves to the simple class name,
         * PushNotificationService.
         */
        private val TAG = PushNotificationService::class.java.simpleName
    }

    /**
     * A系列的通知提醒
     * @param otherAppPkgName 应用包名
     * @param title 通知标题
     * @param content 通知内容
     */
    fun pushToASeries(otherAppPkgName: String, title: String, content: String) {
        // 状态 2 表示正在读取设备数据
        if (DataSyncScheduler.syncState.value == 2) {
            // All four push methods share this gate. It returns before any settings are read, so
            // notifications that arrive during a data read are dropped; nothing here keeps them
            // for later.
            AppLogger.Logger2.log(TAG, "读取数据中，不推送消息到设备")
            return
        }

        // Both must be empty to drop the message; a notification with a title and no text, or the
        // reverse, still goes through.
        if (title.isEmpty() && content.isEmpty()) {
            AppLogger.Logger2.log(TAG, "内容为空，不推消息")
            return
        }
        // The package name picks a type code, and in every branch the same number is used both as
        // the index into socialSwitchs and as the first argument to sendMessagePush. Only a value
        // of exactly 1 enables a type, so 0 or any other value drops the message.
        when (otherAppPkgName) {
            // 来电类通知不推送
            "com.android.server.telecom", "com.android.dialer", "com.android.phone" -> return

            "com.android.messaging", "com.lenovo.mms", "com.android.contacts",
            "com.android.mms", "com.samsung.android.messaging", "com.android.sms.push",
            "com.nubia.messaging", "com.android.mzpush", "com.oneplus.mms", "com.zte.mms" -> {
                // Settings are loaded again inside each branch, so every push sees the values
                // current at that moment. socialSwitchs must have at least 16 entries, because
                // index 15 is the highest read below.
                val smsSw = DeviceSettingsCache.loadASeriesSettings()
                if (smsSw.socialSwitchs[1] != 1) return
                // Example: an SMS from com.android.mms with socialSwitchs[1] equal to 1 sends type
                // 1 with the title and text; if that entry is 0 the branch returns and nothing is
                // sent.
                ASeriesBleService.sendMessagePush(1, title, content)
            }

            "com.google.android.gm", "com.android.email" -> {
                val mailSw = DeviceSettingsCache.loadASeriesSettings()
                if (mailSw.socialSwitchs[2] != 1) return
                // Gmail and the stock email app share code 2 on this series.
                ASeriesBleService.sendMessagePush(2, title, content)
            }

            "com.tencent.tim", "com.tencent.qqlite", "com.tencent.mobileqq", "com.tencent.mobileqqi" -> {
                val qqSw = DeviceSettingsCache.loadASeriesSettings()
                if (qqSw.socialSwitchs[4] != 1) return
                // TIM, QQ Lite and both QQ packages share code 4 here, while the S series gives
                // TIM its own switch.
                ASeriesBleService.sendMessagePush(4, title, content)
            }

            "com.tencent.mm", "com.tencent.wework" -> {
                // "com.tencent.wework" 集成企业微信
                val wxSw = DeviceSettingsCache.loadASeriesSettings()
                // One switch covers both packages, so setting index 5 to anything but 1 silences
                // both.
                if (wxSw.socialSwitchs[5] != 1) return
                ASeriesBleService.sendMessagePush(5, title, content)
            }

            "com.sina.weibo" -> {
                val weiBoSw = DeviceSettingsCache.loadASeriesSettings()
                if (weiBoSw.socialSwitchs[6] != 1) return
                ASeriesBleService.sendMessagePush(6, title, content)
            }

            "com.twitter.android" -> {
                val twitterSw = DeviceSettingsCache.loadASeriesSettings()
                if (twitterSw.socialSwitchs[7] != 1) return
                ASeriesBleService.sendMessagePush(7, title, content)
            }

            "com.facebook.katana", "com.facebook.orca" -> {
                val facebookSw = DeviceSettingsCache.loadASeriesSettings()
                if (facebookSw.socialSwitchs[8] != 1) return
                // Both Facebook packages, com.facebook.katana and com.facebook.orca, share code 8.
                ASeriesBleService.sendMessagePush(8, title, content)
            }

            "messenger.social.chat.apps" -> {
                val messageSw = DeviceSettingsCache.loadASeriesSettings()
                if (messageSw.socialSwitchs[9] != 1) return
                ASeriesBleService.sendMessagePush(9, title, content)
            }

            "com.whatsapp" -> {
                val whatsappSw = DeviceSettingsCache.loadASeriesSettings()
                if (whatsappSw.socialSwitchs[10] != 1) return
                ASeriesBleService.sendMessagePush(10, title, content)
            }

            "com.linkedin.android" -> {
                val linkedINSw = DeviceSettingsCache.loadASeriesSettings()
                if (linkedINSw.socialSwitchs[11] != 1) return
                ASeriesBleService.sendMessagePush(11, title, content)
            }

            "com.instagram.android" -> {
                val instagramSw = DeviceSettingsCache.loadASeriesSettings()
                if (instagramSw.socialSwitchs[12] != 1) return
                ASeriesBleService.sendMessagePush(12, title, content)
            }

            "com.skype.raider", "com.skype.polaris", "com.microsoft.office.lync",
            "com.skype.rover" -> {
                val skypeSw = DeviceSettingsCache.loadASeriesSettings()
                if (skypeSw.socialSwitchs[13] != 1) return
                // Four packages, com.microsoft.office.lync among them, are all sent under code 13.
                ASeriesBleService.sendMessagePush(13, title, content)
            }

            "jp.naver.line.android" -> {
                val lineSw = DeviceSettingsCache.loadASeriesSettings()
                if (lineSw.socialSwitchs[14] != 1) return
                ASeriesBleService.sendMessagePush(14, title, content)
            }

            "com.snapchat.android" -> {
                val snapChatSw = DeviceSettingsCache.loadASeriesSettings()
                if (snapChatSw.socialSwitchs[15] != 1) return
                ASeriesBleService.sendMessagePush(15, title, content)
            }

            else -> {
                // other
                val otherSw = DeviceSettingsCache.loadASeriesSettings()
                // Every package not matched above, calendar and system apps included, lands here
                // and is gated by index 3. This single switch therefore controls all unlisted
                // notifications.
                if (otherSw.socialSwitchs[3] != 1) return
                ASeriesBleService.sendMessagePush(3, title, content)
            }
        }
    }

    /**
     * S系列的通知提醒
     * @param otherAppPkgName 应用包名
     * @param title 通知标题
     * @param content 通知内容
     */
    fun pushToSSeries(otherAppPkgName: String, title: String, content: String) {
        // Same two gates as pushToASeries. After them, switches come from
        // SSeriesMessageNotificationFragment.toggleList, and in every branch the same number
        // serves as the list index and as the last argument of sendNotification.
        if (DataSyncScheduler.syncState.value == 2) {
            AppLogger.Logger2.log(TAG, "读取数据中，不推送消息到设备")
            return
        }

        if (title.isEmpty() && content.isEmpty()) {
            AppLogger.Logger2.log(TAG, "内容为空，不推消息")
            return
        }
        // Unlisted packages reach an empty else, so, unlike the A, G and Yak series, nothing is
        // sent for unknown apps. Phone-call packages are not listed and are dropped the same way.
        when (otherAppPkgName) {
            "com.android.calendar" -> {
                // toggleList is forced non-null with !!, so it must be filled before a
                // notification from any listed package arrives. It needs at least 20 entries,
                // because index 19 is read below. The second argument to sendNotification is an
                // empty string in every call in this method.
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                // The comparison is against byte 0, so any non-zero byte counts as switched on,
                // unlike the A series, which needs exactly 1.
                if (switches[0] == 0.toByte()) return
                SSeriesBleService.sendNotification(
                    title,
                    "",
                    content,
                    0
                )
            }
            "com.android.mms", "com.android.messaging", "com.android.contacts", "com.android.sms.push",
            "com.lenovo.mms", "com.android.mzpush", "com.samsung.android.messaging",
            "com.oneplus.mms", "com.nubia.messaging", "com.zte.mms" -> {
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[2] == 0.toByte()) return
                // Example: an SMS from com.android.mms with toggleList[2] equal to 1 sends title,
                // empty string, text and code 2.
                SSeriesBleService.sendNotification(title, "", content, 2)
            }

            "com.android.email" -> {
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[1] == 0.toByte()) return
                // Only the stock email app is listed here; Gmail is not matched in this method and
                // falls to the empty else branch, so nothing is sent for it.
                SSeriesBleService.sendNotification(title, "", content, 1)
            }

            "com.tencent.mm", "com.tencent.wework" -> { //wx "com.tencent.wework" 企业微信
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[3] == 0.toByte()) return
                SSeriesBleService.sendNotification(title, "", content, 3)
            }

            "com.facebook.orca", "com.facebook.katana" -> { //facebook

                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[5] == 0.toByte()) return
                SSeriesBleService.sendNotification(title, "", content, 5)
            }

            "com.twitter.android" -> { // Twitter
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[12] == 0.toByte()) return
                // Twitter uses index 12 on this series but code 7 on the A series; each series
                // numbers apps on its own.
                SSeriesBleService.sendNotification(title, "", content, 12)
            }

            "com.tencent.mobileqq", "com.tencent.qqlite", "com.tencent.mobileqqi" -> { // QQ
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[4] == 0.toByte()) return
                SSeriesBleService.sendNotification(title, "", content, 4)
            }

            "com.tencent.tim" -> { // TIM
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[9] == 0.toByte()) return
                // TIM has its own switch at index 9, separate from QQ at index 4.
                SSeriesBleService.sendNotification(title, "", content, 9)
            }

            "com.whatsapp" -> { // WhatsApp
                  val switches = SSeriesMessageNotificationFragment.toggleList!!
                  if (switches[7] == 0.toByte()) return
                  SSeriesBleService.sendNotification(title, "", content, 7)
              }

            "com.linkedin.android" -> { // linkedin
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[10] == 0.toByte()) return
                SSeriesBleService.sendNotification(title, "", content, 10)
            }

            "com.alibaba.android.rimet" -> { // Dingding
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[8] == 0.toByte()) return
                SSeriesBleService.sendNotification(title, "", content, 8)
            }

            "com.instagram.android" -> { // in
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[6] == 0.toByte()) return
                SSeriesBleService.sendNotification(title, "", content, 6)
            }

            "messenger.social.chat.apps" -> { // Messenger
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[17] == 0.toByte()) return
                // Besides its switch, Messenger drops any notification whose title contains 正在运行,
                // the same title filter the G series applies to SMS.
                if (title.contains("正在运行"))
                    return
                SSeriesBleService.sendNotification(title, "", content, 17)
            }

            "com.viber.voip" -> { // Viber
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[13] == 0.toByte()) return
                SSeriesBleService.sendNotification(title, "", content, 13)
            }

            "com.microsoft.office.outlook" -> {
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[16] == 0.toByte()) return
                SSeriesBleService.sendNotification(title, "", content, 16)
            }

            "org.telegram.messenger" -> {
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[18] == 0.toByte()) return
                SSeriesBleService.sendNotification(title, "", content, 18)
            }

            "jp.naver.line.android" -> {
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[14] == 0.toByte()) return
                SSeriesBleService.sendNotification(title, "", content, 14)
            }

            "com.snapchat.android" -> { // Snapchat
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[15] == 0.toByte()) return
                SSeriesBleService.sendNotification(title, "", content, 15)
            }

            "com.skype.raider", "com.skype.polaris", "com.microsoft.office.lync",
            "com.skype.rover" -> { // skype
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[11] == 0.toByte()) return
                SSeriesBleService.sendNotification(title, "", content, 11)
            }

            "com.netease.mail" -> { // 163 mail
                val switches = SSeriesMessageNotificationFragment.toggleList!!
                if (switches[19] == 0.toByte()) return
                // 163 mail uses the highest index read in this method, 19.
                SSeriesBleService.sendNotification(
                    title,
                    "",
                    content,
                    19
                )
            }
            else -> {
            }
        }

    }

    /**
     * G系列的通知提醒
     * @param otherAppPkgName 应用包名
     * @param title 通知标题
     * @param content 通知内容
     */
    fun pushToGSeries(otherAppPkgName: String, title: String, content: String) {
        // Same gates as the other push methods, followed by a log of the source package, which
        // only this method writes.
        if (DataSyncScheduler.syncState.value == 2) {
            AppLogger.Logger2.log(TAG, "读取数据中，不推送消息到设备")
            return
        }

        if (title.isEmpty() && content.isEmpty()) {
            AppLogger.Logger2.log(TAG, "内容为空，不推消息")
            return
        }

        AppLogger.Logger2.log(TAG, "其他应用包名：" + otherAppPkgName)

        // socialMsgData holds the G device's per-app status; while its value is null the let block
        // is skipped and nothing is sent. Because let is inline, each return inside it leaves
        // pushToGSeries itself.
        GSeriesBleService.socialMsgData.value?.let {
            when (otherAppPkgName) {

                "com.whatsapp" -> {
                    // Only SUPPORT_OPEN sends; any other EFunctionStatus value drops the message.
                    // Each social branch wraps the app's ESocailMsg value, the title and the text
                    // in a ContentSocialSetting.
                    if (it.whatsapp != EFunctionStatus.SUPPORT_OPEN) return
                    GSeriesBleService.sendMessageContent(
                        ContentSocialSetting(
                            ESocailMsg.WHATS,
                            title,
                            content
                        )
                    )
                }

                "com.tencent.mm", "com.tencent.wework" ->//"com.tencent.wework"  企业微信
                {
                    if (it.wechat != EFunctionStatus.SUPPORT_OPEN) return
                    GSeriesBleService.sendMessageContent(
                        ContentSocialSetting(
                            ESocailMsg.WECHAT,
                            title,
                            content
                        )
                    )
                }

                "com.facebook.katana", "com.facebook.orca" -> {
                    if (it.facebook != EFunctionStatus.SUPPORT_OPEN) return
                    GSeriesBleService.sendMessageContent(
                        ContentSocialSetting(
                            ESocailMsg.FACEBOOK,
                            title,
                            content
                        )
                    )
                }

                "com.skype.raider", "com.skype.polaris", "com.microsoft.office.lync",
                "com.skype.rover" -> {
                    if (it.skype != EFunctionStatus.SUPPORT_OPEN) return
                    GSeriesBleService.sendMessageContent(
                        ContentSocialSetting(
                            ESocailMsg.SKYPE,
                            title,
                            content
                        )
                    )
                }

                "com.tencent.mobileqq", "com.tencent.mobileqqi", "com.tencent.qqlite",
                "com.tencent.tim" -> {
                    // TIM shares the QQ status here, as it does on the A series, while the S
                    // series checks it separately.
                    if (it.qq != EFunctionStatus.SUPPORT_OPEN) return
                    GSeriesBleService.sendMessageContent(
                        ContentSocialSetting(
                            ESocailMsg.QQ,
                            title,
                            content
                        )
                    )
                }

                "jp.naver.line.android" -> {
                    if (it.line != EFunctionStatus.SUPPORT_OPEN) return
                    GSeriesBleService.sendMessageContent(
                        ContentSocialSetting(
                            ESocailMsg.LINE,
                            title,
                            content
                        )
                    )
                }

                "com.twitter.android" -> {
                    if (it.twitter != EFunctionStatus.SUPPORT_OPEN) return
                    GSeriesBleService.sendMessageContent(
                        ContentSocialSetting(
                            ESocailMsg.TWITTER,
                            title,
                            content
                        )
                    )
                }

                "com.linkedin.android" -> {
                    if (it.linkedIn != EFunctionStatus.SUPPORT_OPEN) return
                    GSeriesBleService.sendMessageContent(
                        ContentSocialSetting(
                            ESocailMsg.LINKIN,
                            title,
                            content
                        )
                    )
                }

                "com.instagram.android" -> {
                    if (it.instagram != EFunctionStatus.SUPPORT_OPEN) return
                    GSeriesBleService.sendMessageContent(
                        ContentSocialSetting(
                            ESocailMsg.INSTAGRAM,
                            title,
                            content
                        )
                    )
                }

                "com.yahoo.mobile.client.android.flickr" -> {
                    if (it.flickr != EFunctionStatus.SUPPORT_OPEN) return
                    GSeriesBleService.sendMessageContent(
                        ContentSocialSetting(
                            ESocailMsg.FLICKR,
                            title,
                            content
                        )
                    )
                }

                "com.google.android.gm" -> {
                    // Gmail has its own status on this series; the stock email app is not listed
                    // and falls to the OTHER branch.
                    if (it.gmail != EFunctionStatus.SUPPORT_OPEN) return
                    GSeriesBleService.sendMessageContent(
                        ContentSocialSetting(
                            ESocailMsg.GMAIL,
                            title,
                            content
                        )
                    )
                }

                "com.sina.weibo" -> {
                    if (it.sina != EFunctionStatus.SUPPORT_OPEN) return
                    GSeriesBleService.sendMessageContent(
                        ContentSocialSetting(
                            ESocailMsg.SINA,
                            title,
                            content
                        )
                    )
                }

                "com.snapchat.android" -> {
                    if (it.snapchat != EFunctionStatus.SUPPORT_OPEN) return
                    GSeriesBleService.sendMessageContent(
                        ContentSocialSetting(
                            ESocailMsg.SNAPCHAT,
                            title,
                            content
                        )
                    )
                }

                "com.android.messaging", "com.lenovo.mms", "com.android.contacts",
                "com.android.mms", "com.samsung.android.messaging", "com.android.sms.push",
                "com.nubia.messaging", "com.android.mzpush", "com.oneplus.mms", "com.zte.mms" -> {
                    // SMS is the only branch that builds a ContentSmsSetting instead of a
                    // ContentSocialSetting.
                    if (it.msg != EFunctionStatus.SUPPORT_OPEN) return
                    // 跳过标题含“正在运行”的系统通知
                    if (title.contains("正在运行"))
                        return
                    GSeriesBleService.sendMessageContent(
                        ContentSmsSetting(
                            ESocailMsg.SMS,
                            title,
                            content
                        )
                    )
                }

                else -> {
                    // Every unlisted package, system apps and phone-call packages included, is
                    // sent as OTHER when that status is SUPPORT_OPEN.
                    if (it.other != EFunctionStatus.SUPPORT_OPEN) return
                    GSeriesBleService.sendMessageContent(
                        ContentSocialSetting(
                            ESocailMsg.OTHER,
                            title,
                            content
                        )
                    )
                }
            }
        }
    }

    /**
     * Yak手表系列的通知提醒
     * @param otherAppPkgName 应用包名
     * @param title 通知标题
     * @param content 内容
     */
    fun pushToYakSeries(otherAppPkgName: String, title: String, content: String) {
        // Same gates as the other push methods. The Yak series sends only the title with a numeric
        // type code, so the notification text is never passed to the device.
        if (DataSyncScheduler.syncState.value == 2) {
            AppLogger.Logger2.log(TAG, "读取数据中，不推送消息到设备")
            return
        }

        if (title.isEmpty() && content.isEmpty()) {
            AppLogger.Logger2.log(TAG, "内容为空，不推消息")
            return
        }

        // Nothing is sent while the alert-status value is null, or while getBluetoothService()
        // returns null, since the safe call then skips the send. Neither case is logged.
        YakSeriesBleService.getAlertStatusLiveData().value?.let {
            when (otherAppPkgName) {

                "com.tencent.mobileqq", "com.tencent.mobileqqi",
                "com.tencent.qqlite" -> {
                    // TIM is not listed on this series and falls to the else branch.
                    if (!it.isQqStatus) return
                    YakSeriesBleService.getBluetoothService()?.sendAppAlertData(
                        2,
                        title
                    )
                }

                "jp.naver.line.android" -> {
                    if (!it.isLineStatus) return
                    YakSeriesBleService.getBluetoothService()?.sendAppAlertData(
                        11,
                        title
                    )
                }

                "com.google.android.gm" -> {
                    if (!it.isGmailStatus) return
                    // Gmail is sent with code 17 here; the stock email app is not listed and falls
                    // to the else branch.
                    YakSeriesBleService.getBluetoothService()?.sendAppAlertData(
                        17,
                        title
                    )
                }

                "com.instagram.android" -> {
                    if (!it.isInstagramStatus) return
                    YakSeriesBleService.getBluetoothService()?.sendAppAlertData(
                        7,
                        title
                    )
                }

                "messenger.social.chat.apps" -> {
                    // messenger.social.chat.apps is gated by isSmsStatus and sent with code 1. No
                    // SMS package is listed, so SMS apps fall to the else branch.
                    if (!it.isSmsStatus) return
                    YakSeriesBleService.getBluetoothService()?.sendAppAlertData(
                        1,
                        title
                    )
                }

                "com.tencent.mm", "com.tencent.wework" -> {
                    if (!it.isWeChatStatus) return
                    YakSeriesBleService.getBluetoothService()?.sendAppAlertData(
                        3,
                        title
                    )
                }

                "com.facebook.katana", "com.facebook.orca" -> {
                    if (!it.isFacebookStatus) return
                    YakSeriesBleService.getBluetoothService()?.sendAppAlertData(
                        4,
                        title
                    )
                }

                "com.whatsapp" -> {
                    if (!it.isWhatsAppStatus) return
                    YakSeriesBleService.getBluetoothService()?.sendAppAlertData(
                        6,
                        title
                    )
                }

                "com.snapchat.android" -> {
                    if (!it.isSnapchatStatus) return
                    YakSeriesBleService.getBluetoothService()?.sendAppAlertData(
                        16,
                        title
                    )
                }

                "com.linkedin.android" -> {
                    if (!it.isLinkedInStatus) return
                    YakSeriesBleService.getBluetoothService()?.sendAppAlertData(
                        8,
                        title
                    )
                }

                "com.skype.raider", "com.skype.polaris", "com.microsoft.office.lync",
                "com.skype.rover" -> {
                    if (!it.isSkypeStatus) return
                    YakSeriesBleService.getBluetoothService()?.sendAppAlertData(
                        10,
                        title
                    )
                }

                else -> {
                    // Every unlisted package, SMS apps and phone-call packages included, is gated
                    // by isPhoneStatus and sent with code 0.
                    if (!it.isPhoneStatus) return
                    YakSeriesBleService.getBluetoothService()?.sendAppAlertData(
                        0,
                        title
                    )
                }
            }
        }
    }


    /**
     * The system calls this when the listener loses its binding, and requestRebind asks the system
     * to bind the service again so notifications keep arriving. That method exists only from API
     * 24, hence the version check; on older versions no rebind is requested.
     */
    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        //判断sdk版本是否支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //调用方法进行重新绑定
            requestRebind(
                ComponentName(
                    applicationContext,
                    PushNotificationService::class.java
                )
            )
        }
    }

    /**
     * 监听收到通知
     */
    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        // A null sbn, notification or extras bundle ends the method at once. Title and text are
        // read before any device check, so the print call below runs for every notification that
        // has extras, even when no device is bound.
        super.onNotificationPosted(sbn)
        //获取 Notification 通知栏信息
        val notification = sbn?.notification ?: return
        // 解析通知栏信息的 Extras
        val extras = notification.extras ?: return
        // 通知栏标题
        var title: String? = extras.getCharSequence(Notification.EXTRA_TITLE, "")?.toString() ?: ""
        // 通知栏内容
        var content: String? = extras.getCharSequence(Notification.EXTRA_TEXT, "")?.toString() ?: ""

        // getCharSequence falls back to "" when the extra is absent, null or not a CharSequence,
        // and styled text is read as plain text. Title and content are therefore never null, and the
        // !! below cannot throw.
        AppLogger.Logger2.print(TAG, "notification title: $title, content: $content")

        // apply is inline, so the return inside it leaves onNotificationPosted, and nothing is
        // pushed when the feature is unavailable. The when stops at the first bound series, so a
        // notification reaches at most one device type, and none when no series is bound.
        DeviceSettingsCache.apply {
            if (!isFeatureAvailable()) return
            when {
                isGSeriesBound() -> {
                    pushToGSeries(sbn.packageName, title!!, content!!)
                }
                isSSeriesBound() -> {
                    pushToSSeries(sbn.packageName, title!!, content!!)
                }
                isASeriesBound() -> {
                    pushToASeries(sbn.packageName, title!!, content!!)
                }
                isYakBound() -> {
                    pushToYakSeries(sbn.packageName, title!!, content!!)
                }
            }
        }
    }

}
