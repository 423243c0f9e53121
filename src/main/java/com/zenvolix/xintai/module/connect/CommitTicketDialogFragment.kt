/*
 * Shows a dialog where the user files a support ticket made of a type and a free-text issue. The
 * `ticketType` field is shared state. `updateTicketTypeView` seeds it from the fragment arguments,
 * the list-dialog callback changes it when the user picks an entry, and `submitTicket` reads it.
 * Submission first checks the type and the trimmed content. It then posts uid, type and issue
 * while a loading dialog is shown, and on success it toasts and dismisses the dialog.
 */
package com.zenvolix.xintai.module.connect

import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentCommitTicketBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import app.session2.UserSession
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.Toaster
import toast.setDrawables
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class CommitTicketDialogFragment : CommonVBDialogFragment<DialogFragmentCommitTicketBinding>() {
    /**
     * Only 1 (SIM ticket) and 2 (membership ticket) are accepted by submitTicket; 0 means nothing
     * chosen yet.
     */
    private var ticketType = 0

    override fun setListeners() {
        viewBinding.ticketTypeSelector.setOnClickListener {
            // The list order matters because TicketTypeSelectedCallback maps position 0 to type 1
            // and position 1 to type 2.
            ListDialogFragment(arrayListOf(R.string.sim_type_ticket, R.string.membership_type_ticket),
                TicketTypeSelectedCallback(this), TicketTypeFormatter).apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            }.show(parentFragmentManager, javaClass.simpleName)
        }
        viewBinding.confirm.setOnClickListener {
            submitTicket()
        }
    }

    override fun updateTicketTypeView() {
        // A missing bundle or key yields 0, which leaves the selector enabled so the user must
        // pick a type.
        ticketType = arguments?.getInt("arg1") ?: 0
        // Values 1 and 2 lock the selector to that type at half opacity; any other value takes the
        // else branch.
        when (ticketType) {
            1 -> {
                // 只显示电话卡开卡
                viewBinding.ticketTypeSelector.setText(R.string.sim_type_ticket)
                viewBinding.ticketTypeSelector.isEnabled = false
                viewBinding.ticketTypeSelector.alpha = 0.5f
                viewBinding.ticketTypeSelector.setDrawables(right = null)
            }
            2 -> {
                // 只显示会员卡
                viewBinding.ticketTypeSelector.setText(R.string.membership_type_ticket)
                viewBinding.ticketTypeSelector.isEnabled = false
                viewBinding.ticketTypeSelector.alpha = 0.5f
                viewBinding.ticketTypeSelector.setDrawables(right = null)
            }
            else -> {
                // The SIM label is shown as a default, but ticketType keeps the argument value, so
                // submitting still asks for a choice until the user picks from the list.
                viewBinding.ticketTypeSelector.setText(R.string.sim_type_ticket)
                viewBinding.ticketTypeSelector.isEnabled = true
                viewBinding.ticketTypeSelector.alpha = 1f
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun submitTicket() {
        if (ticketType != 1 && ticketType != 2) {
            Toaster.showText(R.string.choose_ticket_type)
            return
        }
        // Trimming makes whitespace-only input empty, so it is rejected by the check below.
        val ticketContent = viewBinding.ticketContent.text?.toString()?.trim()
        if (ticketContent.isNullOrEmpty()) {
            Toaster.showText(R.string.plz_fill_ticket_content)
            return
        }
        runTask({
            // With no logged-in user the task block returns early, so no request is sent and no
            // success toast appears.
            val uid = UserSession.user?.uid ?: return@runTask
            // With REQUEST_NETWORK_FAILED_READ_CACHE, rxhttp tries the network first and falls
            // back to a cached response only if that fails.
            postRequest(
                "/work/order/addWorkOrder", hashMapOf(
                    "uid" to uid,
                    "type" to ticketType,
                    "issue" to ticketContent
                ), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            // This line is reached only after await returns, so the toast and dismiss follow a
            // parsed response.
            Toaster.showText(R.string.commit_succeeded)
            dismiss()
        }, null, {
            // The two lambdas open and close the loading dialog around the request.
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * This object receives each list entry, which is a string resource id, and resolves it to
     * display text.
     */
    private object TicketTypeFormatter : (Int) -> String {
        private fun getTypeName(type: Int): String {
            return getStringRes(type)
        }

        override fun invoke(type: Int): String {
            return getTypeName(type)
        }
    }

    /**
     * Keeps a reference to the dialog so the chosen index can write ticketType and the selector
     * label back. Indices other than 0 and 1 change nothing.
     */
    class TicketTypeSelectedCallback(private val fragment: CommitTicketDialogFragment) : (Int) -> Unit {

        private fun onTypeSelected(index: Int) {
            when (index) {
                0 -> {
                    fragment.ticketType = 1
                    fragment.viewBinding.ticketTypeSelector.setText(R.string.sim_type_ticket)
                }
                1 -> {
                    fragment.ticketType = 2
                    fragment.viewBinding.ticketTypeSelector.setText(R.string.membership_type_ticket)
                }
            }
        }

        override fun invoke(index: Int) {
            onTypeSelected(index)
        }

    }

    override fun initBinding(): DialogFragmentCommitTicketBinding {
        return DialogFragmentCommitTicketBinding.inflate(layoutInflater)
    }
}
