/*
 * Lists seven permissions, each with its name and purpose, in a divided RecyclerView under an app
 * bar. The back button defers to the activity. Saving marks the protocol as agreed and asks a
 * hosting GuidanceActivity to route onward.
 */
package com.zenvolix.xintai.module.launch

import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentPermissionStatementBinding
import com.zenvolix.xintai.tools.addDividerWithPadding
import app.session2.AppSettings

class PermissionStatementFragment : CommonVBFragment<FragmentPermissionStatementBinding>() {

    private lateinit var adapter: BaseQuickAdapter<Int, BaseViewHolder>
    /**
     * titles and descriptions are parallel lists: index i of each describes the same permission.
     */
    val titles = arrayListOf(
        R.string.bluetooth_permission,
        R.string.camera_permission,
        R.string.storage_permission,
        R.string.location_permission,
        R.string.microphone_permission,
        R.string.phone_state_permission,
        R.string.read_notification_permission
    )
    val descriptions = arrayListOf(
        R.string.bluetooth_desc,
        R.string.camera_desc,
        R.string.storage_desc,
        R.string.location_desc,
        R.string.microphone_desc,
        R.string.phone_state_desc,
        R.string.read_notification_desc
    )

    override fun initData() {
        // The safe calls leave the back button without a listener if the app bar binding is still
        // null when this runs.
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        viewBinding.saveSetting.setOnClickListener {
            // The flag must be stored before showNextPage runs. If the guidance was already shown,
            // that call then opens home, setup or login and finishes the activity.
            AppSettings.instance.hasAgreedProtocol = true
            (supportActivity as? GuidanceActivity)?.showNextPage()
        }
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.permission_statement)
        // Item values are unused, because convert indexes by bindingAdapterPosition. This list
        // must have exactly seven entries to match titles and descriptions.
        val data = arrayListOf(0, 1, 2, 3, 4, 5, 6)
        adapter =
            object : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_rv_permission, data) {
                override fun convert(holder: BaseViewHolder, item: Int) {
                    holder.setText(R.id.permissionName, titles[holder.bindingAdapterPosition])
                    holder.setText(R.id.permissionDesc, descriptions[holder.bindingAdapterPosition])
                }
            }
        viewBinding.permissionsList.addDividerWithPadding()
        viewBinding.permissionsList.adapter = adapter
    }

    override fun initBinding(): FragmentPermissionStatementBinding =
        FragmentPermissionStatementBinding.inflate(layoutInflater)
}
