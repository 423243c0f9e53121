/*
 * Shows a dialog with the user's bound doctor and a bind/unbind button. The caller configures the
 * fragment through show() before it is displayed. loadData() uses the supplied vipInfo, or fetches
 * it, then fills the views. The button runs bindCallback and closes the dialog.
 */
package com.zenvolix.xintai.common

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.DoctorTeamAdapter
import com.zenvolix.xintai.databinding.DialogFragmentBindDoctorInfoBinding
import com.zenvolix.xintai.entity.VipInfoEntity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import app.imageloader.ImageLoader
import rxhttp.async
import rxhttp.toParser
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class BindDoctorDialogFragment : CommonVBDialogFragment<DialogFragmentBindDoctorInfoBinding>() {
    companion object {
        /**
         * action runs before fragment.show(), so uid, vipInfo and bindCallback set there are in
         * place before the fragment is added.
         */
        fun show(
            parentFragmentManager: FragmentManager,
            action: (BindDoctorDialogFragment) -> Unit
        ) {
            val fragment = BindDoctorDialogFragment()
            fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            action(fragment)
            fragment.show(parentFragmentManager, null)
        }
    }

    /**
     * Defaults to the session user's uid when the fragment is constructed; callers can replace it
     * in the show() action.
     */
    var uid: String? = UserSession.user?.uid
    /**
     * A non-null value given by the caller skips the network fetch in loadData().
     */
    var vipInfo: VipInfoEntity? = null
    /**
     * Called for both the bind and unbind labels; the dialog does not distinguish them.
     */
    var bindCallback: (() -> Unit)? = null
    private lateinit var doctorTeamAdapter: DoctorTeamAdapter

    override fun initBinding(): DialogFragmentBindDoctorInfoBinding {
        return DialogFragmentBindDoctorInfoBinding.inflate(layoutInflater)
    }

    override fun initRecyclerView() {
        doctorTeamAdapter = DoctorTeamAdapter()
        viewBinding.doctorTeamRecyclerView.adapter = doctorTeamAdapter
    }

    override fun initListeners() {
        viewBinding.close.setOnClickListener {
            dismiss()
        }
        // The callback runs before dismiss(), so it is invoked while the fragment is still
        // attached.
        viewBinding.bindAction.setOnClickListener {
            bindCallback?.invoke()
            dismiss()
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun loadData() {
        runTask(block = {
            // Only fetch the VIP info when the caller has not supplied it
            if (vipInfo == null) {
                // The cache mode tries the network first and reads the cache only if that fails.
                // tryAwait() yields null on error, which leaves vipInfo null and sends the UI to
                // the unbound branch.
                vipInfo = getRequest("/user/info/get/vip/info/${uid}",
                    hashMapOf<String, Any?>(
                        "uid" to uid,
                        "pageNum" to 1,
                        "pageSize" to 50
                    ),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toParser(ResultBodyDataParser<VipInfoEntity>(typeOf<VipInfoEntity>().javaType))
                    .async(this)
                    .tryAwait()
            }
            if (vipInfo?.hasBindDoctor == true) {
                if (vipInfo?.doctorAvatar.isNullOrEmpty()) {
                    viewBinding.doctorAvatar.setImageResource(R.mipmap.ic_def_doctor)
                } else {
                    ImageLoader.withContext(requireContext())
                        .load(vipInfo?.doctorAvatar)
                        .circleCrop()
                        .into(viewBinding.doctorAvatar)
                }
                viewBinding.doctorName.text = vipInfo?.doctorName
                viewBinding.doctorSubName.text = vipInfo?.doctorTechnical
                viewBinding.doctorDep.text = vipInfo?.departmentName
                // The team title and list are shown only for a non-empty list; null and empty both
                // hide them.
                viewBinding.doctorTeamTitle.isVisible = !vipInfo?.doctorTeamVoList.isNullOrEmpty()
                viewBinding.doctorTeamRecyclerView.isVisible = !vipInfo?.doctorTeamVoList.isNullOrEmpty()
                // The adapter receives a mutable copy, so later changes to it do not touch
                // vipInfo's list.
                vipInfo?.doctorTeamVoList?.let {
                    doctorTeamAdapter.setNewInstance(it.toMutableList())
                }
                viewBinding.bindAction.text = R.string.unbind.getStringRes()
            } else {
                // Clears every doctor field so the layout shows the default avatar and blank text
                // when no doctor is bound.
                viewBinding.doctorAvatar.setImageResource(R.mipmap.ic_def_doctor)
                viewBinding.doctorName.text = ""
                viewBinding.doctorSubName.text = ""
                viewBinding.doctorDep.text = ""
                viewBinding.doctorTeamTitle.isVisible = false
                viewBinding.bindAction.text = R.string.bind.getStringRes()
            }
        }, onStart = {
            showProgressDialog(R.string.loading)
        }, onFinally = {
            dismissProgressDialog()
        })
    }
}
