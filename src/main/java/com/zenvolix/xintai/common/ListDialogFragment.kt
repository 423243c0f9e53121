/*
 * Shows a bottom-anchored list at screen width. ItemListAdapter renders each element of
 * listContent as text through converterBlock. Tapping a row passes only its position to
 * itemClickBlock and then closes the dialog, so callers map the position back to their own list.
 */
package com.zenvolix.xintai.common

import android.view.Gravity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.adapter.ItemListAdapter
import com.zenvolix.xintai.databinding.DialogFragmentListBinding
import com.zenvolix.xintai.tools.addDividerWithPadding

class ListDialogFragment<T>(
    val listContent: List<T>,
    val itemClickBlock: (Int) -> Unit,
    val converterBlock: (T) -> String
) : CommonVBDialogFragment<DialogFragmentListBinding>() {
    override fun initViews() {
        val adapter = ItemListAdapter(listContent, converterBlock)
        viewBinding.dialogRecyclerView.addDividerWithPadding()
        viewBinding.dialogRecyclerView.adapter = adapter
        adapter.setOnItemClickListener(this::handleItemClick)
    }

    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The callback runs before dismiss, and it receives the adapter position rather than the
        // item.
        itemClickBlock.invoke(position)
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        if(dialog != null) {
            dialog!!.window?.let {
                val width = AppStorage.instance.screenWidth
                val params = it.attributes
                // The width is the full screen width, the height is unchanged, and the dialog sits
                // at the bottom edge.
                it.setLayout(width, params.height)
                it.setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun initBinding(): DialogFragmentListBinding {
        return DialogFragmentListBinding.inflate(layoutInflater)
    }
}
