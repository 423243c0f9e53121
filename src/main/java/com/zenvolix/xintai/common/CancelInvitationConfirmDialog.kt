/*
 * Asks the user to confirm cancelling an invitation, then on confirm sends a GET request carrying
 * the current user's uid and reads a Boolean result. A code of 200 with data true sets the cached
 * user's certificationState to 1 and closes both dialogs. Any other result or an error shows a
 * toast and closes this dialog. onStart sizes the window and blocks outside or back dismissal.
 */
package com.zenvolix.xintai.common

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogCancelInvitationConfirmBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * When parentDialog is null, a successful cancel closes only this dialog.
 */
class CancelInvitationConfirmDialog(private val parentDialog: InsuranceServicesDialog? = null) :
    CommonVBDialogFragment<DialogCancelInvitationConfirmBinding>() {
    override fun initBinding(): DialogCancelInvitationConfirmBinding {
        return DialogCancelInvitationConfirmBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        super.initViews()
        // Highlight characters 8..19 of the content text
        val textContent = SpannableString(getStringRes(R.string.cancel_invitation_content))
        // The end index is exclusive, so indices 8 through 18 (11 characters) are coloured; a
        // string shorter than 19 characters makes setSpan throw.
        textContent.setSpan(
            ForegroundColorSpan(getColorCompat(R.color.color_F55454)),
            8,
            19,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewBinding.tvContent.text = textContent
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initListeners() {
        viewBinding.tvThinkAgain.setOnClickListener { dismiss() }
        viewBinding.tvConfirmCancel.setOnClickListener {
            runTask({
                val user = UserSession.getUser()
                val prams = hashMapOf(
                    "uid" to user?.uid
                )
                val result = getRequest(
                    "/admin/user/app/cancelInvite",
                    prams,
                    true,
                    false,
                    CacheMode.ONLY_NETWORK
                ).toAwait(ResultBodyParser<Boolean>(typeOf<Boolean>().javaType))
                    .await()
                // A null data counts as failure, because only an exact true passes.
                if (result.code == 200 && result.data == true) {
                    // The cached user is marked with state 1 locally, then this dialog and the
                    // parent it was opened from close (a dialog re-created after a restore has no
                    // parent reference, so only it closes).
                    UserSession.getUser()?.certificationState = 1
                    parentDialog?.dismiss()
                    dismiss()
                } else {
                    Toaster.show(result.msg.toString())
                    dismiss()
                }
            }, { e ->
                Toaster.show(e.message.toString())
                dismiss()
            }, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Width is 90% of the stored screen width (for example 1080 gives 972 px), and the
            // height stays as it was.
            setLayout((AppStorage.instance.screenWidth * 0.9).toInt(), attributes.height)
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog?.setCanceledOnTouchOutside(false)
        // With both flags off, only the two buttons or the request outcome can close the dialog.
        dialog?.setCancelable(false)
    }
}
