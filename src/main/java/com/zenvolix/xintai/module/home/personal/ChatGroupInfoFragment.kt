/*
 * Shows and edits the chat group held by the hosting MiniChatActivity, whose selectedChatGroup is
 * the shared state read when the view opens and written back when it closes. The rename dialog
 * posts the new name and changes the on-screen text only after the request completes. The pin
 * toggle posts its new state at once. Members come from the activity's cached list, or from a
 * network fetch when that list is empty. On view destruction, the on-screen name decides whether a
 * cancelled or OK result is returned.
 */
package com.zenvolix.xintai.module.home.personal

import android.app.Activity
import android.text.Editable
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentChatGroupInfoBinding
import com.zenvolix.xintai.entity.GroupMemberInfo
import com.zenvolix.xintai.module.home.personal.adapter.MemberAdapter
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showInputDialogWithTip
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class ChatGroupInfoFragment : CommonVBFragment<FragmentChatGroupInfoBinding>() {

    private lateinit var relateAdapter: MemberAdapter
    /**
     * The cast happens on first use, so it throws ClassCastException if any other activity hosts
     * this fragment.
     */
    private val chatActivity by lazy {
        supportActivity as MiniChatActivity
    }

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.chat_group_detail_info)
        relateAdapter = MemberAdapter()
        binding.relationRecyclerView.adapter = relateAdapter
        binding.groupName.setText(chatActivity.selectedChatGroup.name)
        // Only an isTop value of exactly 1 shows as pinned, matching the 1/0 that updateGroupTop
        // sends.
        binding.isTopToggle.isChecked = chatActivity.selectedChatGroup.isTop == 1
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        binding.groupNameLayout.setOnClickListener {
            this.showInputDialogWithTip(
                R.string.set_group_chat_name,
                R.string.input_group_name,
                { name: Editable ->
                    // Skip the request when the name was not changed
                    if (name.toString() == binding.groupName.text.toString()) return@showInputDialogWithTip
                    // The response body is parsed as Any and discarded. If the awaited request
                    // throws, the toast and text update below are skipped and the field keeps the
                    // old name.
                    runTask({
                        val map = HashMap<String, Any>().apply {
                            put("duid", chatActivity.selectedChatGroup.groupId)
                            put("icon", "")
                            put("imei", chatActivity.selectedChatGroup.imei)
                            put("name", name.toString())
                        }
                        postRequest(
                            "/chat/group/update",
                            map,
                            true,
                            false,
                            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                        Toaster.showText(R.string.modify_success)
                        // onDestroyView compares this text with the stored name to choose the
                        // fragment result.
                        binding.groupName.setText(name.toString())
                    })
                },
                content = binding.groupName.text.toString()
            )
        }
        binding.isTopToggle.setOnClickListener {
            // The toggle's checked state after the click is sent as the new pinned value.
            updateGroupTop(binding.isTopToggle.isChecked)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Example: a group "Team" renamed to "Family" makes the texts differ, so
        // selectedChatGroup.name becomes "Family" and RESULT_OK carries arg1 = "Family". An
        // unrenamed group returns RESULT_CANCELED with no data.
        if (binding.groupName.text.toString() == chatActivity.selectedChatGroup.name) {
            setFragmentResult(Activity.RESULT_CANCELED, null)
        } else {
            chatActivity.selectedChatGroup.name = binding.groupName.text.toString()
            setFragmentResult(
                Activity.RESULT_OK,
                bundleOf("arg1" to binding.groupName.text.toString())
            )
        }
    }

    private fun updateGroupTop(flag: Boolean) {
        // With no logged-in user, no request is sent.
        val user = UserSession.user ?: return
        runTask({
            postRequest(
                "/chat/group/top/one",
                HashMap<String, Any>().apply {
                    put("groupId", chatActivity.selectedChatGroup.groupId)
                    put("istop", if (flag) 1 else 0)
                    put("uid", user.uid)
                },
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        })
    }

    private fun fetchMembers() {
        // A progress dialog is shown in onStart and dismissed in onFinally. The fetched list goes
        // only to the adapter and is not stored in the activity's groupMembers, so a later opening
        // with an empty cache fetches again.
        runTask({
            getRequest(
                "/chat/group/user/list",
                HashMap<String, Any>().apply {
                    put("groupId", chatActivity.selectedChatGroup.groupId)
                },
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<GroupMemberInfo>(typeOf<GroupMemberInfo>().javaType)).await().also {
                relateAdapter.setNewInstance(it)
            }
        }, null, onStart = {
            showProgressDialog(R.string.loading)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    override fun initListeners() {
        // A non-empty cached list is reused and no request is made.
        if (chatActivity.groupMembers.isEmpty()) {
            fetchMembers()
        } else {
            relateAdapter.setNewInstance(chatActivity.groupMembers)
        }
    }

    override fun initBinding() = FragmentChatGroupInfoBinding.inflate(layoutInflater)
}
