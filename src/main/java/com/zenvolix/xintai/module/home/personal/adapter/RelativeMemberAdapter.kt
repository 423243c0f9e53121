/*
 * Binds relatives to family-member rows and labels the signed-in user's own entry with the myself
 * string. AvatarView draws the avatar from the entity, and the constructor flag decides whether
 * the edit and delete icons appear.
 */
package com.zenvolix.xintai.module.home.personal.adapter

import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.NewRelativeEntity
import com.zenvolix.xintai.view.AvatarView
import app.session2.UserSession

class RelativeMemberAdapter(val isAdd: Boolean? = false) : BaseQuickAdapter<NewRelativeEntity, BaseViewHolder>(R.layout.item_rv_family_member) {

    override fun convert(holder: BaseViewHolder, item: NewRelativeEntity) {
        if (item.uid == UserSession.user?.uid) {
            holder.setText(R.id.relativeNameTv, R.string.myself)
        } else {
            holder.setText(R.id.relativeNameTv, item.userName)
        }
        holder.getView<AvatarView>(R.id.relativeAvatar).bindNewRelative(item)
        holder.setText(R.id.relativeInfoTv, "${item.gender} | ${item.age} | ${item.phone}")
        // The icons are hidden only when isAdd is exactly false, so a null isAdd shows them, just
        // like true.
        holder.setGone(R.id.relativeEditIv, isAdd == false)
        holder.setGone(R.id.relativeDeleteIv, isAdd == false)

    }
}
