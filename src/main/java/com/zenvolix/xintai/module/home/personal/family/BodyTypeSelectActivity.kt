/*
 * Runs a two-step flow for choosing a body type and then a target for the relative passed in
 * through the intent, and saves the result to the server. The first fragment is loaded as the
 * root, and the second step is pushed on top of it. Both fragments write their choices back into
 * the shared `relative` through `updateBodyType` and `updateTarget`. The step bar and the next
 * button use the fragment back stack count to tell which step is showing. On the second step the
 * button posts the edited relative. In select mode it then opens the weighing screen for the saved
 * user.
 */
package com.zenvolix.xintai.module.home.personal.family

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityBodyTypeSelectBinding
import com.zenvolix.xintai.entity.NewRelativeEntity
import com.zenvolix.xintai.module.bodyFatScale.MeasureWeightActivity
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setStatusBarDarkText
import app.session2.UserSession
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class BodyTypeSelectActivity : CommonVBActivity<ActivityBodyTypeSelectBinding>() {

    /**
     * Shared, mutable draft edited by both step fragments; when it is null the update methods do
     * nothing and the save posts an empty parameter map.
     */
    var relative: NewRelativeEntity? = null

    /**
     * Read from the "select" extra; when true, a successful save also opens MeasureWeightActivity
     * with the user returned by the server.
     */
    private var selectMode = false

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        binding.appBarLeftButton.setOnClickListener {
            onBackPressedSupport()
        }

        binding.tvNextStep.setOnClickListener {
            // A count of one or less is treated as the first step, so the button advances;
            // otherwise it is the second step and the button saves.
            if (supportFragmentManager.backStackEntryCount <= 1) {
                goToSecondStep()
            } else {
                runTask({
                    val params = mutableMapOf<String, Any>()
                    // Null fields fall back to defaults, e.g. a null userType is sent as 2 and a
                    // null height as 0.0.
                    relative?.let {
                        params["uid"] = it.uid ?: ""
                        params["userName"] = it.userName ?: ""
                        params["sex"] = it.sex ?: 0
                        params["height"] = it.height ?: 0.0
                        params["weight"] = it.weight ?: 0.0
                        params["birthday"] = it.birthday ?: ""
                        params["bodyType"] = it.bodyType ?: 0
                        params["targe"] = it.targe ?: 0
                        params["avatar"] = it.avatar ?: ""
                        params["phone"] = it.phone ?: ""
                        params["userType"] = it.userType ?: 2
                    }
                    val result = postRequest(
                        "/scale/user/add",
                        params,
                        true,
                        false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    )
                        .toParser(ResultBodyParser<NewRelativeEntity>(typeOf<NewRelativeEntity>().javaType))
                        .await()
                    if (result.code == 200) {
                        // A userType of 0 marks the session's own user, so the saved body type and
                        // target are mirrored into the in-memory session too.
                        if (relative?.userType == 0) {
                            UserSession.currentUser()?.bodyType = relative?.bodyType
                            UserSession.currentUser()?.targe = relative?.targe
                        }
                        // RESULT_OK is set before finish so the caller can refresh; in select mode
                        // the next screen is started before this one closes.
                        setResult(Activity.RESULT_OK)
                        if (selectMode) {
                            Intent(this@BodyTypeSelectActivity, MeasureWeightActivity::class.java).apply {
                                putExtra("user", result.data as Parcelable)
                                startActivity(this)
                            }
                        }
                        finish()
                    } else {
                        // A non-200 code shows the server message, or the generic save-failed text
                        // when there is none; the screen stays open so the user can retry.
                        Toaster.showMessage(result.msg ?: getStringRes(R.string.save_failed))
                    }
                }, {
                    Toaster.showMessage(it.message ?: getStringRes(R.string.save_failed))
                })
            }
        }
    }

    override fun initViews() {
        setStatusBarDarkText(true)
        // Both extras must be read before the root fragment is loaded, because its initViews reads
        // `relative` from this activity.
        relative = intent.getParcelableExtra("user")
        selectMode = intent.getBooleanExtra("select", false)
        loadRootFragment(R.id.fragmentContainer, BodyTypeSelectFirstFragment())
        updateStepButtons(1)
    }

    override fun onBackPressedSupport() {
        // At the first step, back closes the screen; otherwise the second fragment is popped and
        // the step bar is reset to step 1.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            super.onBackPressedSupport()
            updateStepButtons(1)
        }
    }

    fun goToSecondStep() {
        updateStepButtons(2)
        replaceFragment(BodyTypeSelectSecondFragment(), true)
    }

    fun updateTarget(targe: Int) {
        relative?.targe = targe
    }

    fun updateBodyType(bodyType: Int?) {
        relative?.bodyType = bodyType
    }

    /**
     * Only 1 shows the first-step styling and the "next" label; any other value highlights the
     * second step and shows "finish".
     */
    private fun updateStepButtons(step: Int) {
        if (step == 1) {
            binding.firstView.setBackgroundResource(R.drawable.shape_round_theme_bg)
            binding.secondView.setBackgroundResource(R.drawable.shape_white_12_radio)
            binding.tvNextStep.setText(R.string.next_step)
        } else {
            binding.firstView.setBackgroundResource(R.drawable.shape_white_12_radio)
            binding.secondView.setBackgroundResource(R.drawable.shape_round_theme_bg)
            binding.tvNextStep.setText(R.string.finish)
        }
    }

    override fun initBinding(): ActivityBodyTypeSelectBinding {
        return ActivityBodyTypeSelectBinding.inflate(layoutInflater)
    }
}
