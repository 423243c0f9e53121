/*
 * Shows a bottom sheet with three fixed choices (myself, family and friends, visitor), each with a
 * label and an icon. A tap hands the chosen entity to the listener given to show and then closes
 * the sheet. Open it through show so the listener is set before the sheet appears. If the
 * framework re-creates the fragment, the listener is null and a tap only dismisses.
 */
package com.zenvolix.xintai.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.databinding.DialogSelectMeasureMemberBinding
import com.zenvolix.xintai.entity.MeasureMemberSelectEntity
import com.zenvolix.xintai.tools.getStringRes

/**
 * @description 选择测量对象对话框
 */
class SelectMeasureMemberDialog : CommonVBBottomSheetDialogFragment<DialogSelectMeasureMemberBinding>() {

    /**
     * Assigned only in show; the null-safe call in onItemClick makes a missing listener harmless.
     */
    private var onItemSelectedListener: OnItemSelectedListener ?= null
    private lateinit var adapter: MeasureMemberAdapter

    companion object {
        fun show(
            fragmentManager: FragmentManager, onItemSelectedListener: OnItemSelectedListener
        ): SelectMeasureMemberDialog {
            return SelectMeasureMemberDialog().also {
                it.onItemSelectedListener = onItemSelectedListener
                it.show(fragmentManager, "SelectMeasureMemberDialog")
            }
        }
    }

    /**
     * The list is rebuilt from buildMemberList each time the views are set up, so it never depends
     * on saved state.
     */
    override fun initViews() {
        adapter = MeasureMemberAdapter()
        binding.memberList.adapter = adapter
        adapter.setNewInstance(buildMemberList())
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    /**
     * The position indexes adapter.data, which holds only the entities from buildMemberList in
     * order, so the cast holds; the listener is notified before dismiss.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val member = adapter.data[position] as MeasureMemberSelectEntity
        onItemSelectedListener?.onItemSelected(member)
        dismiss()
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): DialogSelectMeasureMemberBinding {
        return DialogSelectMeasureMemberBinding.inflate(inflater, container, false)
    }

    /**
     * List order is display order: index 0 is myself, 1 is family and friends, 2 is visitor.
     */
    private fun buildMemberList(): MutableList<MeasureMemberSelectEntity> {
        return mutableListOf(
            MeasureMemberSelectEntity(getStringRes(R.string.myself_dialog), R.mipmap.icon_mine_pop),
            MeasureMemberSelectEntity(getStringRes(R.string.family_and_friends), R.mipmap.icon_family_pop),
            MeasureMemberSelectEntity(getStringRes(R.string.visitor), R.mipmap.icon_stranger),
        )
    }
    
    interface OnItemSelectedListener {
        fun onItemSelected(entity: MeasureMemberSelectEntity)
    }
}
