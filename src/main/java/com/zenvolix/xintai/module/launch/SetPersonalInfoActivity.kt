/*
 * Drives a profile-setup screen that hosts its fragments in one container and keeps the session
 * user in step with the server. On start it may request a random nickname in the background. It
 * then loads the family basic record into the session user before showing the first fragment, and
 * if that load fails it shows the error and logs out. Both save methods suspend their caller until
 * the post and the follow-up reload finish, returning true on success or false after a toast. They
 * share the pending nickName field, which saveNickName uses once.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.launch

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.session2.UserSession
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.App
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode

class SetPersonalInfoActivity : CommonActivity() {
    /**
     * Holds the nickname fetched by fetchRandomNickName, or empty when none is pending;
     * saveNickName adds it to its next request and then clears it.
     */
    private var nickName = ""

    /**
     * Handles errors in the startup load: it shows the message and runs the app-level logout, so
     * the screen is not left with a stale user.
     */
    private object ErrorRestartHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            Toaster.show(getErrorMsg(it))
            (CommonApp.getInstance2() as App).logout()
        }
    }

    override fun setViewLayout(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_fragment_container, null)
    }

    override fun initViews() {
        super.initViews()
        isAllowShowInsuranceDialog = false
    }

    override fun initListeners() {
        fetchRandomNickName()
        // The first fragment is attached only after fetchFamilyBasic returns, so it sees the
        // refreshed user; the progress dialog covers the whole load.
        runTask(
            block = {
                fetchFamilyBasic()
                loadRootFragment(R.id.fragmentContainer, SetPersonalInfo1Fragment())
            },
            onError = ErrorRestartHandler,
            onStart = {
                showProgressDialog(R.string.loading)
            },
            onFinally = {
                dismissProgressDialog()
            }
        )
    }

    /**
     * Loads the logged-in user's own family record, with both ids set to the uid, and merges it
     * into the session user. It does nothing when no user is in session. Because await is used
     * rather than tryAwait, a failed request throws to the caller.
     */
    private suspend fun fetchFamilyBasic() {
        val user = UserSession.getUser() ?: return
        val params = hashMapOf<String, Any?>(
            "familyUserId" to user.uid,
            "mainUserId" to user.uid
        )
        val task = getRequest("/family/getFmBasic", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyDataParser<User>(typeOf<User>().javaType))
            .await()
        user.updateInfo(task)
        UserSession.setUser(user)
    }

    // Requests a random nickname when the user has none or only a masked one
    private fun fetchRandomNickName() {
        val user = UserSession.getUser() ?: return
        val nick = user.nickName
        // A nickname such as "Jo***" counts as masked and is replaced, while "Jo" makes the method
        // return without fetching.
        if (!nick.isNullOrEmpty() && !nick.contains("*")) {
            return
        }
        // tryAwait turns a failed request into null, which is stored as "", so a failure leaves no
        // nickname pending. The task is not awaited, so saveNickName may run before it completes.
        lifecycleScope.runTask {
            nickName = getRequest("/user/login/getNameRandom", hashMapOf())
                .setAssemblyEnabled(false)
                .add("appId", "YOUR_APP_ID")
                .add("appSecret", "YOUR_APP_SECRET")
                .add("country", HttpKit.currentCountry)
                .add("deviceFlag", "e")
                .add("lang", HttpKit.currentLanguage)
                .add("version", HttpKit.appVersionName)
                .toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType))
                .tryAwait() ?: ""
        }
    }

    /**
     * Suspends until runTask resumes it from the block or from onError. For example, with "Lucky"
     * pending, params gains nickName and userName "Lucky", and the field is cleared even if the
     * post later fails.
     */
    suspend fun saveNickName(params: HashMap<String, Any>): Boolean {
        if (this.nickName.isNotEmpty()) {
            params["nickName"] = nickName
            params["userName"] = nickName
            nickName = ""
        }
        val user = UserSession.getUser() ?: return false
        val error = suspendCoroutine { cont ->
            runTask(
                block = {
                    params["familyUserId"] = user.uid
                    params["mainUserId"] = user.uid
                    postRequest("/family/updateFmBasic", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                        .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                        .await()
                    fetchFamilyBasic()
                    val familyId = UserSession.getSelectedFamilyId2()
                    if (!familyId.isNullOrEmpty()) {
                        (UserSession.getFamilyIdLiveData() as MutableLiveData<String>).postValue(familyId)
                    }
                    dismissProgressDialog()
                    cont.resume(true)
                },
                onError = {
                    dismissProgressDialog()
                    Toaster.show(getErrorMsg(it))
                    cont.resume(false)
                },
                onStart = {
                    showProgressDialog(R.string.operating)
                }
            )
        }
        return error
    }

    /**
     * Follows the same flow as saveNickName but posts uid to the user info endpoint and leaves the
     * family LiveData alone. It returns false at once when no user is in session, without showing
     * a dialog.
     */
    suspend fun saveUserInfo(params: HashMap<String, Any?>): Boolean {
        val user = UserSession.getUser() ?: return false
        val error = suspendCoroutine { cont ->
            runTask(
                block = {
                    params["uid"] = user.uid
                    postRequest("/user/info/updateBasic", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                        .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                        .await()
                    fetchFamilyBasic()
                    dismissProgressDialog()
                    cont.resume(true)
                },
                onError = {
                    dismissProgressDialog()
                    Toaster.show(getErrorMsg(it))
                    cont.resume(false)
                },
                onStart = {
                    showProgressDialog(R.string.operating)
                }
            )
        }
        return error
    }
}
