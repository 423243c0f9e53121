/*
 * Shows the login choice screen. In test builds a link opens BaseUrlChangeFragment. Each login
 * button first checks the protocol checkbox and shows a toast while it is unticked. The mobile and
 * email buttons push LoginIntegrateFragment with an "operateAction" argument, and the other
 * buttons call into the hosting LoginXtActivity. initViews turns the agreement and privacy names
 * in the hint text into red links that open pages through ShowWebActivity.
 */
package com.zenvolix.xintai.module.login

import android.graphics.Color
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentLoginXtBinding
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.launch.UserAgreementFragment
import com.zenvolix.xintai.view.ClickableSpanHelper
import app.config3.AppConfig.IS_TEST_BUILD
import app.util4.Toaster
import util.gone
import util.invisible

class LoginXtFragment : CommonVBFragment<FragmentLoginXtBinding>() {

    /**
     * The cast is lazy, so it runs on the first click that needs the activity and throws
     * ClassCastException if supportActivity is not a LoginXtActivity.
     */
    private val loginXtActivity: LoginXtActivity by lazy { supportActivity as LoginXtActivity }

    override fun initData() {
        // The base-URL switcher is visible and clickable only when IS_TEST_BUILD is set; otherwise
        // it is set to GONE and takes no layout space.
        if (IS_TEST_BUILD) {
            viewBinding.tvChangeUrl.visibility = View.VISIBLE
            viewBinding.tvChangeUrl.setOnClickListener {
                start(BaseUrlChangeFragment())
            }
        } else {
            viewBinding.tvChangeUrl.visibility = View.GONE
        }

        binding@ run { }
        viewBinding.loginViaMobile.setOnClickListener {
            // Every login button repeats this same gate, so nothing proceeds until the protocol
            // box is ticked.
            if (!viewBinding.checkAndAgree.checkProtocol.isChecked) {
                Toaster.show(R.string.plz_check_and_agree_protocol)
            } else {
                val fragment = LoginIntegrateFragment::class.java.newInstance()
                // operateAction is 0 for the mobile entry; the email button opens the same
                // fragment with 6.
                fragment.arguments = bundleOf("operateAction" to 0)
                start(fragment)
            }
        }
        viewBinding.loginViaEmail.setOnClickListener {
            if (!viewBinding.checkAndAgree.checkProtocol.isChecked) {
                Toaster.show(R.string.plz_check_and_agree_protocol)
            } else {
                val fragment = LoginIntegrateFragment::class.java.newInstance()
                fragment.arguments = bundleOf("operateAction" to 6)
                start(fragment)
            }
        }
        viewBinding.loginViaGoogle.setOnClickListener {
            if (!viewBinding.checkAndAgree.checkProtocol.isChecked) {
                Toaster.show(R.string.plz_check_and_agree_protocol)
            } else {
                loginXtActivity.onReset()
            }
        }
        viewBinding.loginViaFacebook.setOnClickListener {
            if (!viewBinding.checkAndAgree.checkProtocol.isChecked) {
                Toaster.show(R.string.plz_check_and_agree_protocol)
            } else {
                loginXtActivity.loginWithFacebook()
            }
        }
        viewBinding.loginViaWechat.setOnClickListener {
            if (!viewBinding.checkAndAgree.checkProtocol.isChecked) {
                Toaster.show(R.string.plz_check_and_agree_protocol)
            } else {
                loginXtActivity.logout()
            }
        }
        // The listeners are attached first, but then email is hidden with invisible() and Google,
        // Facebook and WeChat with gone(), so the mobile button is the only login button left
        // shown here.
        viewBinding.loginViaEmail.invisible()
        viewBinding.loginViaGoogle.gone()
        viewBinding.loginViaFacebook.gone()
        viewBinding.loginViaWechat.gone()
    }

    override fun initViews() {
        // Turn the two agreement names inside the hint text into red, clickable links
        viewBinding.checkAndAgree.checkFull.let { textView ->
            val string = textView.text.toString()
            val start = UserAgreementFragment.serviceProtocolText
            val end = UserAgreementFragment.privacyPolicyText
            // indexOf finds the first occurrence of each name, and each span runs from that index
            // to index plus the name's length.
            val startIndex = string.indexOf(start)
            val endIndex = string.indexOf(end)
            val spannableString = SpannableString(string)
            ClickableSpanHelper.setClickableSpan(
                spannableString, Color.RED, startIndex, startIndex + start.length
            ) {
                ShowWebActivity.showUserAgreement(supportActivity)
            }
            ClickableSpanHelper.setClickableSpan(
                spannableString, Color.RED, endIndex, endIndex + end.length
            ) {
                ShowWebActivity.showPrivacyPolicy(supportActivity)
            }
            // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive
            // taps.
            textView.text = spannableString
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * The binding is inflated without a parent view.
     */
    override fun initBinding(): FragmentLoginXtBinding {
        return FragmentLoginXtBinding.inflate(layoutInflater)
    }

}
