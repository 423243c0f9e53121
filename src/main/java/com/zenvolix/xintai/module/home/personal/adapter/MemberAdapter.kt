/*
 * Binds group members to view-bound rows that show an avatar and a name. createBinding supplies
 * the inflated binding whose views convert fills.
 */
package com.zenvolix.xintai.module.home.personal.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvAvatarNameBinding
import com.zenvolix.xintai.entity.GroupMemberInfo
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import app.imageloader.ImageLoader

class MemberAdapter:
    BaseBindingAdapter<GroupMemberInfo, ItemRvAvatarNameBinding>() {

    override fun convert(holder: BaseBindingAdapter.BaseBindViewHolder<ItemRvAvatarNameBinding>, item: GroupMemberInfo) {
        // A null or empty avatar URL shows the bundled default picture. Otherwise the URL is
        // loaded and cropped to a circle.
        if (item.avatar.isNullOrEmpty()) {
            holder.binding.avatar.setImageResource(R.mipmap.img_default_avatar)
        } else ImageLoader
            .loadUrl(ImageLoader.with(context), item.avatar)
            .circleCrop()
            .into(holder.binding.avatar)
        holder.binding.name.text = item.userName
    }

    /**
     * attachToParent is false because RecyclerView adds item views to the parent itself.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvAvatarNameBinding =
        ItemRvAvatarNameBinding.inflate(inflater, parent, false)
}
