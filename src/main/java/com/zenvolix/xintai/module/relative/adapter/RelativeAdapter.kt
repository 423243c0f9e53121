/*
 * Binds each Relative to a row. The signed-in user's own entry shows the myself label and an empty
 * right text, while any other relative shows its nickname and a colored relatives-account tag.
 * Every row binds its avatar from the item and, when risks exist, a nested horizontal list.
 */
package com.zenvolix.xintai.module.relative.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.session2.UserSession
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.Relative
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.view.AvatarView

class RelativeAdapter : BaseQuickAdapter<Relative, BaseViewHolder>(R.layout.item_rv_relative) {

    override fun convert(holder: BaseViewHolder, item: Relative) {
        // If no user is signed in, the right side is null, so only an item whose familyUserId is
        // also null takes the myself branch.
        if (item.familyUserId == UserSession.user?.uid) {
            holder.setText(R.id.relativeName, R.string.myself)
            // Rows are recycled, so the tag text is cleared here or a previous relative's tag
            // would stay visible.
            holder.setText(R.id.rightText, "")
        } else {
            holder.setText(R.id.relativeName, item.nickName)
            holder.setText(R.id.rightText, getStringRes(R.string.relatives_account))
                .setTextColor(R.id.rightText, context.getColor(R.color.color_14A790))
        }
        holder.getView<AvatarView>(R.id.relativeAvatar).bindRelative(item)
        // A null or empty riskList hides the nested list.
        holder.setGone(R.id.relativeDescRv, item.riskList.isNullOrEmpty())
        if (!item.riskList.isNullOrEmpty()) {
            val rv = holder.getView<RecyclerView>(R.id.relativeDescRv)
            val adapter = HealthStatusAdapter()
            rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            rv.adapter = adapter
            // Only the first two risks are shown, so five risks display two and a single risk
            // displays one.
            adapter.setNewInstance(item.riskList?.take(2)?.toMutableList())
            adapter.notifyDataSetChanged()
        }
    }
}
