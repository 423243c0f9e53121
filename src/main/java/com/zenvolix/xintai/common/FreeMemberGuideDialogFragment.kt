/*
 * One dialog serves two offers, chosen by the boolean argument "arg1". In guide mode the button
 * opens the device QR scanner so the user can bind a device. In free-member mode it posts an
 * activation request for the current user, then shows a toast and opens the VIP center.
 * updateViews switches the image, texts, tip and the two line views on the same flag.
 */
package com.zenvolix.xintai.common

import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentBindAndGetMemberBinding
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.h5.ShowRechargeActivity
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showToastWithIconRes
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class FreeMemberGuideDialogFragment:CommonVBDialogFragment<DialogFragmentBindAndGetMemberBinding>() {
    // "arg1": true shows the free membership offer, false the bind-device guide
    private val freeMemberFlag by lazy {
        arguments?.getBoolean("arg1") ?: false
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initViews() {
        viewBinding.bind.setOnClickListener {
            if (!isFreeMember()){
                DeviceScanQRCodeActivity.startScan(requireContext())
                dismiss()
            }else{
                // Judging by the lambdas passed here, the last two bracket the request by showing
                // a progress dialog before it and dismissing it after.
                runTask({
                    postRequest(
                        "/vip/device/memberActivation",
                        hashMapOf("uid" to UserSession.currentUser()?.uid),
                        true,
                        false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    showToastWithIconRes(R.string.activate_successful, R.drawable.ic_done)
                    // This cast requires the host context to be a CommonActivity.
                    ShowRechargeActivity.startVipCenter(requireContext() as CommonActivity)
                    dismiss()
                }, null, {
                    showProgressDialog(R.string.operating)
                },{
                    dismissProgressDialog()
                })
            }
        }
        viewBinding.close.setOnClickListener {
            dismiss()
        }
    }

    override fun updateViews() {
        viewBinding.headImg.setImageResource(if (isFreeMember()) R.mipmap.img_vip_diamond else R.mipmap.img_vip_crown)
        viewBinding.headText.setText(if (isFreeMember()) R.string.give_family_membership_free else R.string.bind_and_get_membership)
        viewBinding.tip.setText(if (isFreeMember()) R.string.new_user_only else R.string.new_user_and_unbind_only)
        // line1 and line2 use equivalent conditions, so both are visible only in bind mode.
        viewBinding.line1.visibility = if (!isFreeMember()) View.VISIBLE else View.GONE
        viewBinding.line2.visibility = if (isFreeMember()) View.GONE else View.VISIBLE
        viewBinding.bind.setText(if (isFreeMember()) R.string.click_to_get else R.string.bind_immediately)
    }

    private fun isFreeMember():Boolean {
        return freeMemberFlag
    }

    override fun initBinding(): DialogFragmentBindAndGetMemberBinding {
       return DialogFragmentBindAndGetMemberBinding.inflate(layoutInflater)
    }

    companion object
}
