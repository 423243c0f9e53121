package com.zenvolix.xintai

import android.content.Intent
import androidx.work.Configuration
import app.session2.UserSession
import app.util4.ActivityStackTracker
import app.util4.Toaster
import com.zenlenix.loadinglayout.LoadSir
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.common.ApplicationLifecycleObserver
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.loadsir.BodyFatDeviceEmptyCallback
import com.zenvolix.xintai.loadsir.HealthDataNoContentCallback
import com.zenvolix.xintai.loadsir.HealthDataNoDeviceCallback
import com.zenvolix.xintai.loadsir.HealthDocumentEmptyCallback
import com.zenvolix.xintai.loadsir.HealthReportDataNoContentCallback
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.loadsir.NoDataAndEvaluationCallback
import com.zenvolix.xintai.loadsir.RelativeListEmptyCallback
import com.zenvolix.xintai.loadsir.SurveyReportNoContentCallback
import com.zenvolix.xintai.module.login.LoginXtActivity
import com.zenvolix.xintai.network.HttpKit
import crashreport.CrashReportHandler
import app.push.NotificationHelper
import app.push.PushRegistrar
import com.zenvolix.xintai.worker.WorkerController

/**
 * The application. The main process starts here what nothing else starts: storage, the HTTP
 * client, the LoadSir callbacks, the activity stack, toasts, notification channels and the
 * process lifecycle and the workers; the session keeps the signed-in user.
 */
class App : CommonApp(), Configuration.Provider {

    /** The signed-in user, kept by the session across starts. */
    var user: User?
        get() = UserSession.user
        set(value) {
            UserSession.user = value
        }

    override fun initMainProcess() {
        AppStorage.getInstance()
        HttpKit.initialize(this)
        LoadSir.beginBuilder()
            .addCallback(ListLoadingCallback())
            .addCallback(ListEmptyCallback())
            .addCallback(ListErrorCallback())
            .addCallback(BodyFatDeviceEmptyCallback())
            .addCallback(HealthDataNoContentCallback())
            .addCallback(HealthDataNoDeviceCallback())
            .addCallback(HealthDocumentEmptyCallback())
            .addCallback(HealthReportDataNoContentCallback())
            .addCallback(NoDataAndEvaluationCallback())
            .addCallback(RelativeListEmptyCallback())
            .addCallback(SurveyReportNoContentCallback())
            .commit()
        ActivityStackTracker.instance.register(this)
        Toaster.init(this)
        NotificationHelper.createDefaultChannels()
        ApplicationLifecycleObserver.getInstance().registerProcessObserver()
        WorkerController.startUploadEventPeriodicWorker()
        WorkerController.beginDataSyncingWorker()
    }

    fun saveUser(user: User) {
        this.user = user
    }

    /** A sign-in that did not pass through the login screen (WeChat): keep the user. */
    fun onSignIn(user: User) {
        saveUser(user)
    }

    fun logout() {
        PushRegistrar.unbindUser()
        UserSession.clearSession()
        ActivityStackTracker.instance.finishAll()
        startActivity(Intent(this, LoginXtActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The server refused the session (401): the user signs in again. */
    override fun onAppExit() = logout()

    fun initCrashReport() = CrashReportHandler.install()

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
