/*
 * Lists the family members the signed-in user can switch to, loaded from the network, and hands
 * the chosen one back to the caller. The adapter is lateinit and created in initViews, so
 * initViews must run before initData attaches the click handler and before initListeners starts
 * the request that fills the list. A tap sets a RESULT_OK fragment result with the member's uid
 * and a display name, then pops this fragment. Each row shows the member's name, VIP state and
 * avatar, plus a check mark on the member currently stored as selected in UserSession.
 */
package com.zenvolix.xintai.module.report

import android.app.Activity
import android.widget.ImageView
import androidx.core.os.bundleOf
import app.imageloader.ImageLoader
import app.session2.UserSession
import util.formatMillis
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFamilySwitchListBinding
import com.zenvolix.xintai.entity.RelationVipEntity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

class FamilySwitchListFragment : CommonVBFragment<FragmentFamilySwitchListBinding>() {
    override fun initData() {
        // The app-bar back button routes through the activity's back handling.
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        adapter.setOnItemClickListener { _, _, i ->
            val item = adapter.getItem(i)
            // The name in the result falls back from userName, when non-empty, to nickName and
            // then to relation. For example, a null userName and an empty nickName return the
            // relation.
            setFragmentResult(
                Activity.RESULT_OK,
                bundleOf(
                    "arg1" to item.uid,
                    "arg2" to if (!item.userName.isNullOrEmpty()) item.userName else item.nickName.ifEmpty { item.relation }
                )
            )
            // The result is set before popping so it is in place when this fragment leaves the
            // stack.
            pop()
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.switch_family)
        adapter = FamilyAdapter()
        binding.familyRecyclerView.adapter = adapter
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initListeners() {
        runTask {
            // Without a signed-in user no request is made and the list stays empty.
            val user = UserSession.user ?: return@runTask
            // The uid goes into the path, and with this cache mode the cached response is read
            // when the network request fails.
            val familyList = "/vip/device/switch/friends/${user.uid}"
                .getRequest(HashMap(), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyArrayParser<RelationVipEntity>(typeOf<RelationVipEntity>().javaType)).await()
            adapter.setNewInstance(familyList)
        }
    }

    companion object {
        class FamilyAdapter :
            BaseQuickAdapter<RelationVipEntity, BaseViewHolder>(R.layout.item_rv_relative_family, null) {
            override fun convert(holder: BaseViewHolder, item: RelationVipEntity) {
                // The signed-in user's own entry shows the myself label. For anyone else, the name
                // is shown with the relation in parentheses, and nickName is used only when
                // userName is null, not when it is empty.
                holder.setText(
                    R.id.relativeName,
                    if (item.uid == UserSession.user?.uid) getStringRes(R.string.myself)
                    else "${item.userName ?: item.nickName}(${item.relation})"
                )
                // vipState 0 shows the not-opened text, 1 shows the VIP icon and the expiry date,
                // 2 shows the icon with the expired text, and any other value hides the icon and
                // clears the date.
                when (item.vipState) {
                    0 -> {
                        holder.setGone(R.id.relativeVipType, true)
                        holder.setText(R.id.relativeDate, getStringRes(R.string.no_open_vip))
                    }

                    1 -> {
                        holder.setGone(R.id.relativeVipType, false)
                        holder.setImageResource(
                            R.id.relativeVipType,
                            vipIconResource(item.vipType)
                        )
                        // The effective date is formatted as yyyy-MM-dd and followed by the expire
                        // label.
                        holder.setText(
                            R.id.relativeDate,
                            "${item.effectiveDate?.let { formatMillis(it, "yyyy-MM-dd") }}" + getStringRes(R.string.expire)
                        )
                    }

                    2 -> {
                        holder.setGone(R.id.relativeVipType, false)
                        holder.setImageResource(
                            R.id.relativeVipType,
                            vipIconResource(item.vipType)
                        )
                        holder.setText(R.id.relativeDate, getStringRes(R.string.expired))
                    }

                    else -> {
                        holder.setGone(R.id.relativeVipType, true)
                        holder.setText(R.id.relativeDate, "")
                    }
                }
                // A null or empty avatar URL shows the default avatar image, so a recycled row
                // does not keep another member's picture.
                if (item.avatar.isNullOrEmpty()) {
                    holder.setImageResource(R.id.relativeAvatar, R.mipmap.img_default_avatar)
                } else {
                    ImageLoader
                        .loadUrl(ImageLoader.loaderFor(context), item.avatar)
                        .M0()
                        .c()
                        .x0(holder.getView<ImageView>(R.id.relativeAvatar))
                }
                // The check mark is visible only on the row whose uid equals
                // UserSession.selectedFamilyId2.
                holder.setGone(
                    R.id.ivRightSelect,
                    UserSession.selectedFamilyId2 != item.uid
                )
            }
        }

        /**
         * vipType 1, 2 and 3 map to their own icons, and null or any other value falls back to the
         * first icon.
         */
        private fun vipIconResource(vipTypeId: Int?): Int {
            return when (vipTypeId) {
                1 -> R.mipmap.img_vip1
                2 -> R.mipmap.img_vip2
                3 -> R.mipmap.img_vip3
                else -> R.mipmap.img_vip1
            }
        }
    }

    private lateinit var adapter: FamilyAdapter

    override fun initBinding(): FragmentFamilySwitchListBinding =
        FragmentFamilySwitchListBinding.inflate(layoutInflater)
}
