/*
 * Builds the privacy permission screen, which has a system-permission entry, a data-sharing
 * description link, an agreement link and a list of users bound to the current user. initViews
 * creates the adapter and hides the data-share section. initData then wires clicks, including an
 * unbind flow that confirms, posts to the server and reloads. initListeners fetches the list for
 * the signed-in uid and shows the section only when rows come back.
 */
package com.zenvolix.xintai.module.privacy

import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentPrivacyPermissionBinding
import com.zenvolix.xintai.entity.RelativeBind
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.privacy.adapter.PermissionUserAdapter
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnFragment
import app.session2.UserSession
import app.util4.Toaster
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

@OptIn(ExperimentalStdlibApi::class)
class PrivacyPermissionFragment: CommonVBFragment<FragmentPrivacyPermissionBinding>() {
    /**
     * Created only in initViews, while initData registers click handling on it, so initViews must
     * run first or access throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: PermissionUserAdapter

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        viewBinding.systemPermissionLayout.root.setOnClickListener {
            start(SystemPermissionFragment())
        }

        viewBinding.dataShareSubtitle.setOnClickListener {
            start(DataShareDescFragment())
        }

        // Registering the id is what lets clicks on that child view reach the listener below.
        adapter.addChildClickViewIds(R.id.unBindShareTv)
        adapter.setOnItemChildClickListener { clickedAdapter, view, position ->
            if (view.id == R.id.unBindShareTv) {
                // The uid is null when no user is in session and is sent unchanged.
                val uid = UserSession.user?.uid
                val relative = clickedAdapter.getItem(position) as RelativeBind
                // The tapped row supplies the main user, while the current user is sent as the
                // family user, so the request removes the current user's link to that row.
                val familyId = relative.mainUserId
                showAlertOnFragment(
                    R.string.confirm_cancel_relation,
                    confirm = {
                        runTask(this, {
                            // The progress dialog opens before the request, and onFinally
                            // dismisses it whether the request succeeds or throws.
                            postRequest(
                                "/family/unbind",
                                hashMapOf(
                                    "familyUserId" to uid,
                                    "mainUserId" to familyId,
                                    "type" to 2
                                ),
                                true,
                                false,
                                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                            Toaster.show(R.string.unbind_success)
                            // Reloading refetches the list so the removed row disappears, and the
                            // section hides again if no rows remain.
                            initListeners()
                        }, null, onStart = { showProgressDialog(R.string.operating) }, onFinally = { dismissProgressDialog() })
                    },
                    noRes = R.string.do_not_relieve,
                    yesRes = R.string.relieve_connect,
                    yesColor = R.color.color_FF3F3F,
                    cancelOnTouchOutside = false
                )

            }
        }

        viewBinding.agreementReadTip.setOnClickListener {
            ShowWebActivity.startAgreement(supportActivity)
        }

    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar

        setTitleRes(R.string.privacy_permission)

        // The section starts hidden until initListeners gets a non-empty list.
        setDataShareVisible(false)

        adapter = PermissionUserAdapter()
        viewBinding.permissionUserRecyclerView.adapter = adapter

        viewBinding.systemPermissionLayout.entranceIcon.setImageResource(R.drawable.icon_system_permission)
        viewBinding.systemPermissionLayout.entranceName.text = getString(R.string.system_permission)
        viewBinding.systemPermissionLayout.root.setBackgroundResource(R.drawable.shape_white_12_radio)


    }

    fun setDataShareVisible(isShow: Boolean) {
        // INVISIBLE rather than GONE, so the hidden views still reserve their layout space.
        val visible = if (isShow) View.VISIBLE else View.INVISIBLE
        viewBinding.dataShareTitle.visibility = visible
        viewBinding.dataShareSubtitle.visibility = visible
        viewBinding.permissionUserRecyclerView.visibility = visible
    }

    override fun initListeners() {
        // Reads the session user at call time, so a refresh after unbinding uses the current uid.
        runTask(this, {
            val user = UserSession.user
            val data = getRequest(
                "/family/selectMainUserList",
                hashMapOf("uid" to user?.uid),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<RelativeBind>(typeOf<RelativeBind>().javaType)).await()
            // The adapter takes the returned list as its data, replacing any earlier rows.
            adapter.setNewInstance(data)
            // An empty response leaves the title, subtitle and list invisible, while one or more
            // rows show all three.
            setDataShareVisible(data.isNotEmpty())
        }, null, onStart = { showProgressDialog(R.string.loading) }, onFinally = { dismissProgressDialog() })
    }

    override fun initBinding(): FragmentPrivacyPermissionBinding {
        return FragmentPrivacyPermissionBinding.inflate(layoutInflater)
    }

}
