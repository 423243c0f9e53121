/*
 * Binds each linked relative to a row showing a name and an avatar. The avatar is a loaded image,
 * or the name shown as text when no avatar address is set.
 */
package com.zenvolix.xintai.module.privacy.adapter

import app.imageloader.ImageLoader
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.RelativeBind
import com.zenvolix.xintai.view.AvatarView

class PermissionUserAdapter : BaseQuickAdapter<RelativeBind, BaseViewHolder>(
    R.layout.item_rv_data_share_user
) {
    override fun convert(holder: BaseViewHolder, item: RelativeBind) {
        // Falls back from userName to nickName to relation. If all three are null, the name stays
        // null.
        val userName = item.userName ?: item.nickName ?: item.relation
        holder.setText(R.id.userName, userName)

        val avatarView = holder.getView<AvatarView>(R.id.userAvatar)

        if (item.avatar.isNullOrEmpty()) {
            if (userName != null) {
                avatarView.setText(userName)
            } else {
                // Reset to empty so a recycled view does not keep the previous row's avatar text.
                avatarView.setText("")
            }
        } else {
            // The requested size comes from the avatar view's measured width at bind time.
            ImageLoader.loadUrl(ImageLoader.withContext(context), item.avatar)
                .h1(avatarView.measuredWidth)
                .M0()
                .c()
                .x0(avatarView)
        }
    }
}
