/*
 * Formats each doctor team member as one styled two-line text: the name and technical title on the
 * first line, the institution and department on the second.
 */
package com.zenvolix.xintai.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.scale
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvDoctorTeamBinding
import com.zenvolix.xintai.entity.DoctorTeam
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import util.getThemeColor

class DoctorTeamAdapter
    : BaseBindingAdapter<DoctorTeam, ItemRvDoctorTeamBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvDoctorTeamBinding = ItemRvDoctorTeamBinding.inflate(inflater, parent, false)

    override fun convert(holder: BaseBindViewHolder<ItemRvDoctorTeamBinding>, item: DoctorTeam) {
        holder.binding.textPrimary.text = buildSpannedString {
            // Only the name is tinted with the theme colour text_1 and scaled by 1.6/1.3, about
            // 1.23 times the size of the rest.
            color(context.getThemeColor(R.attr.text_1)){ scale(1.6f/1.3f) { append(item.userName) }}
            append(" ${item.technicalTitle}") 
            appendLine()
            if(!item.institutionName.isNullOrEmpty()) append(item.institutionName)
            // The slash is added only when a department exists and the institution is non-empty;
            // institution A with department B gives A/B, and a department alone gives just B.
            item.departmentName?.let {
                if (!item.institutionName.isNullOrEmpty()) append("/")
                if (it.isNotEmpty()) append(item.departmentName)
            }
        }
    }
}
