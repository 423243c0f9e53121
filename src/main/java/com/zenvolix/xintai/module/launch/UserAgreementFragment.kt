/*
 * Shows the user agreement screen. It loads the agreement HTML from the server into a text view,
 * turns the service protocol and privacy policy phrases in the checkbox text into red links, and
 * keeps the agree button disabled until the user has signed. Signing state arrives as a
 * SignatureEvent on the main thread, which sets signed and may bring base64 image data that is
 * decoded into a bitmap. Agreeing writes the bitmap to signature.png and the base64 to shared
 * preferences, then moves on to PermissionStatementFragment. Disagreeing or pressing back opens
 * ConfirmDisagreeDialog instead.
 */
package com.zenvolix.xintai.module.launch

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Base64
import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenvolix.xintai.bus.LifecycleBus
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentUserAgreementBinding
import com.zenvolix.xintai.entity.Agreement
import com.zenvolix.xintai.event.SignatureEvent
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.view.ClickableSpanHelper
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import app.util4.AppLogger
import app.util4.Toaster
import toast.gone
import toast.visible
import java.io.File
import java.io.FileOutputStream
import java.util.HashMap
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserAgreementFragment : CommonVBFragment<FragmentUserAgreementBinding>() {

    companion object {
        /**
         * Resolved on first access and then reused; initData searches the checkbox text for these
         * exact strings to place the links.
         */
        val serviceProtocolText: String by lazy { getStringRes(R.string.service_protocol) }

        val privacyPolicyText: String by lazy { getStringRes(R.string.privacy_policy) }
        
        // Base64 of the signature image stored in shared preferences, if any
        fun readSavedSignature(context: Context): String? {
            // Uses the same preferences file and key that saveSignature writes, so this returns
            // null until a signature has been saved.
            val sharedPreferences = context.getSharedPreferences("signature_prefs", Context.MODE_PRIVATE)
            return sharedPreferences.getString("signature_base64", null)
        }
    }

    /**
     * Set only in onEvent, together with signatureBase64, when an event carries base64 data;
     * saveSignature writes both out.
     */
    private var signatureBitmap: Bitmap? = null

    private var signatureBase64: String? = null
    
    /**
     * The only input to the agree button state, both its enabled flag and the click check.
     */
    private var signed: Boolean = false

    override fun initData() {
        LifecycleBus(this)

        val string = viewBinding.checkFull.text.toString()
        // indexOf finds the first occurrence of each phrase, and each span runs from there for the
        // phrase length; a phrase starting at 10 with length 8 covers 10 to 18.
        val serviceProtocolStart = string.indexOf(serviceProtocolText)
        val privacyPolicyStart = string.indexOf(privacyPolicyText)
        val spannableString =
            SpannableString(string)
        ClickableSpanHelper.setClickableSpan(spannableString, Color.RED, serviceProtocolStart, serviceProtocolStart + serviceProtocolText.length) {
            ShowWebActivity.openServiceProtocol(supportActivity)
        }
        ClickableSpanHelper.setClickableSpan(
            spannableString,
            Color.RED,
            privacyPolicyStart,
            privacyPolicyStart + privacyPolicyText.length
        ) { ShowWebActivity.openPrivacyPolicy(supportActivity) }
        viewBinding.checkFull.text = spannableString
        // Without LinkMovementMethod the text view does not pass taps to the ClickableSpans, so
        // the links would not open.
        viewBinding.checkFull.movementMethod =
            LinkMovementMethod.getInstance()

        // Since signed starts false, the button is first shown disabled at half opacity.
        updateAgreeButton()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SignatureEvent) {
        // Only signed is taken from the event; the bitmap and its base64 are replaced only when
        // base64 data comes with it, otherwise the earlier ones are kept.
        signed = event.isSignature
        updateAgreeButton()
        event.signatureBase64?.let {
            signatureBase64 = it
            signatureBitmap = decodeBitmap(it)
        }
    }

    /**
     * An exception from malformed base64 is caught and gives null; BitmapFactory also returns null
     * when the bytes are not a decodable image.
     */
    private fun decodeBitmap(base64Str: String): Bitmap? {
        return try {
            val decodedString = Base64.decode(base64Str, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        } catch (e: Exception) {
            null
        }
    }

    private fun showDisagreeDialog() {
        val klass = ConfirmDisagreeDialog::class.java
        // Created through its no-argument constructor by reflection.
        val dialog = klass.newInstance()
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        dialog.show(parentFragmentManager, null)
    }

    private fun updateAgreeButton() {
        viewBinding.agreeToUse.isEnabled = signed
        viewBinding.agreeToUse.alpha = if (signed) 1f else 0.5f
    }

    override fun initViews() {
        viewBinding.agreeToUse.setOnClickListener {
            // Repeats the signed check before saving, so a click while unsigned only shows a hint.
            if (!signed) {
                Toaster.show(R.string.please_sign_first)
            } else {
                saveSignature()
            }
        }
        viewBinding.quitApp.setOnClickListener {
            showDisagreeDialog()
        }
        viewBinding.toSignatureButton.setOnClickListener {
            startActivity(Intent(requireActivity(), SignatureActivity::class.java))
        }
    }

    override fun initListeners() {
        loadAgreement()
    }

    /**
     * Returning true consumes the back press, so the dialog is shown and the screen stays.
     */
    override fun onBackPressedSupport(): Boolean {
        showDisagreeDialog()
        return true
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadAgreement() {
        runTask({
            val body = HashMap<String, Any>().apply {
                put("type", 3)
            }
            val agreement = getRequest(
                "/client/agreement/getAgreement",
                body,
                enableEncrypt = true,
                enableCache = false,
                cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toParser(ResultBodyDataParser<Agreement>(typeOf<Agreement>().javaType)).await()

            // Null content is treated like empty content: the text view keeps its current text and
            // no error message is shown.
            val isContentEmpty = agreement.content?.isEmpty() ?: true
            if (isContentEmpty) {
                return@runTask
            }
            // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N);
            // older devices use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                viewBinding.agreementContent.text = Html.fromHtml(agreement.content, Html.FROM_HTML_MODE_COMPACT)
            } else {
                viewBinding.agreementContent.text = Html.fromHtml(agreement.content)
            }
        }, {
            // Shown when the request or parsing fails; the next two lambdas show the loading view
            // and then hide it.
            viewBinding.agreementContent.setText(R.string.request_content_invalid)
        }, {
            viewBinding.loading.visible()
        }, {
            viewBinding.loading.gone()
        })
    }

    override fun initBinding(): FragmentUserAgreementBinding {
        return FragmentUserAgreementBinding.inflate(layoutInflater)
    }

    private fun saveSignature() {
        runTask({
            val context = requireContext()
            val signatureFile = File(context.filesDir, "signature.png")
            // FileOutputStream creates or truncates the file, so a null bitmap leaves
            // signature.png empty.
            FileOutputStream(signatureFile).use { out ->
                signatureBitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            // The login and e-mail registration send it as signatureUrl (readSavedSignature).
            context.getSharedPreferences("signature_prefs", Context.MODE_PRIVATE).edit()
                .putString("signature_base64", signatureBase64).apply()
            
            AppLogger.log("Signature", "签名文件路径: ${signatureFile.absolutePath}")
            AppLogger.log("Signature", "签名图片大小: ${signatureBitmap?.width}x${signatureBitmap?.height}")
            AppLogger.log("Signature", "签名文件大小: ${signatureFile.length()} bytes")
            AppLogger.log("Signature", "签名保存成功")
            
            // Fragment navigation must run on the UI thread, so the move to the permission
            // statement is posted there after the file and preferences are written.
            requireActivity().runOnUiThread {
                start(PermissionStatementFragment())
            }
        }, { e ->
            AppLogger.log("Signature", "签名保存失败: ${e.message}")
            AppLogger.log("Signature", "错误详情: ")
            // Falls back to the exception's string form when it has no message.
            requireActivity().runOnUiThread {
                Toaster.show(e.message ?: e.toString())
            }
        })
    }
}
