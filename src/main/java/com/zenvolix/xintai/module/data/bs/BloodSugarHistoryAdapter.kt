/*
 * Binds month groups and their blood sugar measurements to an expandable RecyclerView through the
 * advrecyclerview adapter base. It only reads the MonthItem list it is given, with one exception:
 * each group's expanded flag, which it sets when the group is toggled and reads back to rotate
 * that group's indicator. Stable ids come from each MonthItem id and each child's itemId.
 */
package com.zenvolix.xintai.module.data.bs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvBsHistoryMonthChildBinding
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import toast.formatMillis
import toast.getThemeColor

class BloodSugarHistoryAdapter(private val dataMonthly: List<MonthItem>) :
    AbstractExpandableItemAdapter<MyGroupViewHolder, MyChildViewHolder>() {

    init {
        // With stable ids on, item ids come from getGroupId and getChildId below rather than from
        // positions.
        setHasStableIds(true)
    }

    override fun onCreateGroupViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyGroupViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_rv_bs_history_month_group, parent, false)
        return MyGroupViewHolder(view)
    }

    /**
     * Overwritten every time a child view is created, so it only ever refers to the most recently
     * created child. Binding reaches views through each holder instead.
     */
    lateinit var childBinding: ItemRvBsHistoryMonthChildBinding
    override fun onCreateChildViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyChildViewHolder {
        childBinding =
            ItemRvBsHistoryMonthChildBinding.inflate(LayoutInflater.from(parent.context), null, false)
        return MyChildViewHolder(childBinding.root)
    }

    override fun getGroupCount(): Int = dataMonthly.size

    override fun getGroupId(groupPosition: Int): Long = dataMonthly[groupPosition].id

    override fun getChildCount(groupPosition: Int): Int =
        dataMonthly[groupPosition].children.size

    override fun getChildId(groupPosition: Int, childPosition: Int): Long =
        dataMonthly[groupPosition].children[childPosition].itemId

    /**
     * Stores the requested state in the MonthItem so onBindGroupViewHolder can draw it. Returns
     * true, so every expand or collapse is allowed.
     */
    override fun onCheckCanExpandOrCollapseGroup(
        holder: MyGroupViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean
    ): Boolean {
        dataMonthly[groupPosition].expanded = expand
        return true
    }

    override fun onBindChildViewHolder(
        holder: MyChildViewHolder,
        groupPosition: Int,
        childPosition: Int,
        viewType: Int
    ) {
        // Positions index straight into the shared list, so that list must not change without a
        // matching notify call.
        val measure = dataMonthly[groupPosition].children[childPosition]

        holder.view.run {
            // bind to this holder's own views, not the most recently created ones
            val childBinding = ItemRvBsHistoryMonthChildBinding.bind(this)
            // dataForm 2 gets the app icon; any other value gets the device icon.
            childBinding.typeIcon.setImageResource(if (measure.dataForm == 2) R.drawable.ic_bs_data_form_app else R.drawable.ic_device_state)
            childBinding.bloodSugarValueText.text = measure.value.toString()
            // Any grade other than BS_LOW or BS_HIGH, including an unknown code, shows as normal.
            // The second value is a theme attribute that is resolved to a color two lines below.
            val gradeInfo = when (measure.grade) {
                "BS_LOW" -> {
                    R.string.too_low to R.attr.label_4
                }
                "BS_HIGH" -> {
                    R.string.too_high to R.attr.label_3
                }
                else -> {
                    R.string.normal to R.attr.label_normal
                }
            }
            childBinding.gradeText.setText(gradeInfo.first)
            childBinding.gradeText.setTextColor(context.getThemeColor(gradeInfo.second))

            // Periods 1 to 3 map to fasting, postprandial and before-meal; any other value shows
            // as random.
            childBinding.periodText.setText(
                when (measure.period) {
                    1 -> R.string.fasting
                    2 -> R.string.postprandial
                    3 -> R.string.before_meal
                    else -> R.string.random
                }
            )
            childBinding.dateTimeText.text = measure.measureTime.formatMillis("MM/dd HH:mm")
        }
    }

    override fun onBindGroupViewHolder(
        holder: MyGroupViewHolder,
        groupPosition: Int,
        viewType: Int
    ) {
        val monthItem = dataMonthly[groupPosition]

        // The indicator animates to 90 degrees while the group's stored flag is expanded and back
        // to 0 when it is collapsed.
        holder.indicator.animate().rotation(if (monthItem.expanded) 90f else 0f)

        holder.monthText.text = monthItem.month
    }
}
