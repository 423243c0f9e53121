/*
 * Shows the first step of the flow: a list of three body types, with images chosen by the
 * relative's sex, plus a large preview image and a description. Each change of selection is
 * written to the hosting BodyTypeSelectActivity as a numeric body type. When the fragment is shown
 * it clears the relative's target. It also preselects an entry so that the activity always holds a
 * body type, even if the user never taps the list.
 */
package com.zenvolix.xintai.module.home.personal.family

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentBodyTypeSelectBinding
import com.zenvolix.xintai.entity.BodyTypeEntity
import com.zenvolix.xintai.module.home.personal.adapter.BodyTypeSelectAdapter
import com.zenvolix.xintai.tools.getStringRes

class BodyTypeSelectFirstFragment : CommonVBFragment<FragmentBodyTypeSelectBinding>() {

    lateinit var adapter: BodyTypeSelectAdapter
    /**
     * Kept across view rebuilds; while it is null, the list built in initViews defaults to the
     * thin entry.
     */
    var selectedEntity: BodyTypeEntity? = null

    override fun initViews() {
        adapter = BodyTypeSelectAdapter()
        binding.bodyTypeList.adapter = adapter
        val relative = (supportActivity as BodyTypeSelectActivity).relative
        relative?.apply {
            // The target is cleared so that no earlier value is saved unless the second step sets
            // a new one through updateTarget.
            targe = null
        }
        adapter.setNewInstance(
            buildEntities(
                relative?.sex,
                getBodyTypeValue(selectedEntity)
            )
        )
        // It picks the first entry (thin), which matches the entry flagged selected when bodyType
        // is null, so the list and the preview agree.
        if (selectedEntity == null) {
            selectedEntity = adapter.data.first()
        }
        selectedEntity?.largeIcon?.let {
            binding.bodyTypeImage.setImageResource(it.toInt())
        }
        (supportActivity as BodyTypeSelectActivity).apply {
            // This pushes the default choice to the activity, so pressing next without tapping
            // anything still stores 0 for thin.
            updateBodyType(getBodyTypeValue(selectedEntity))
        }
    }

    /**
     * The code is derived by comparing the entity's localized name with string resources, e.g. the
     * balance name gives 1; a null entity or an unknown name gives null.
     */
    private fun getBodyTypeValue(selectedEntity: BodyTypeEntity?): Int? {
        return when (selectedEntity?.name) {
            getStringRes(R.string.body_type_thin) -> 0
            getStringRes(R.string.body_type_balance) -> 1
            getStringRes(R.string.body_type_fat) -> 2
            getStringRes(R.string.body_type_muscle) -> 3
            else -> null
        }
    }

    /**
     * A sex of 1 uses the man images; any other value, including null, uses the female images.
     * Only the entry matching bodyType is flagged selected. For example, bodyType 2 flags only
     * fat, while null or 0 flags thin.
     */
    fun buildEntities(sex: Int?, bodyType: Int?): MutableList<BodyTypeEntity> {
        if (sex == 1) {
            return arrayOf(
                BodyTypeEntity(
                    getStringRes(R.string.body_type_thin),
                    getStringRes(R.string.body_type_thin_tip),
                    R.mipmap.image_thin_unsel_man,
                    R.mipmap.image_thin_sel_man,
                    R.mipmap.image_thin_man,
                    bodyType == null || bodyType == 0
                ),
                BodyTypeEntity(
                    getStringRes(R.string.body_type_balance),
                    getStringRes(R.string.body_type_balance_tip),
                    R.mipmap.image_balance_unsel_man,
                    R.mipmap.image_balance_sel_man,
                    R.mipmap.image_balence_man,
                    bodyType == 1
                ),
                BodyTypeEntity(
                    getStringRes(R.string.body_type_fat),
                    getStringRes(R.string.body_type_fat_tip),
                    R.mipmap.image_fat_unsel_man,
                    R.mipmap.image_fat_sel_man,
                    R.mipmap.image_fat_man,
                    bodyType == 2
                ),
            ).toMutableList()
        } else {
            return arrayOf(
                BodyTypeEntity(
                    getStringRes(R.string.body_type_thin),
                    getStringRes(R.string.body_type_thin_tip),
                    R.mipmap.image_thin_unsel_female,
                    R.mipmap.image_thin_sel_female,
                    R.mipmap.image_thin_woman,
                    bodyType == null || bodyType == 0
                ),
                BodyTypeEntity(
                    getStringRes(R.string.body_type_balance),
                    getStringRes(R.string.body_type_balance_tip),
                    R.mipmap.image_balance_unsel_female,
                    R.mipmap.image_balance_sel_female,
                    R.mipmap.image_balance_woman,
                    bodyType == 1
                ),
                BodyTypeEntity(
                    getStringRes(R.string.body_type_fat),
                    getStringRes(R.string.body_type_fat_tip),
                    R.mipmap.image_fat_unsel_female,
                    R.mipmap.image_fat_sel_female,
                    R.mipmap.image_fat_woman,
                    bodyType == 2
                ),
            ).toMutableList()
        }
    }

    /**
     * Sets the selected flag on each list item by equality and redraws the whole list. It then
     * records the choice and sends its numeric code to the activity. Passing null clears every
     * flag and sends null.
     */
    private fun selectEntity(entity: BodyTypeEntity?) {
        adapter.data.forEach {
            it.isSelect = (it == entity)
        }
        adapter.notifyDataSetChanged()
        selectedEntity = entity
        (supportActivity as BodyTypeSelectActivity).apply {
            updateBodyType(getBodyTypeValue(selectedEntity))
        }
    }

    /**
     * This changes only the preview image and the tip text; the selection state is left to
     * selectEntity.
     */
    fun showEntityDetail(bodyTypEntity: BodyTypeEntity) {
        bodyTypEntity.largeIcon?.let {
            binding.bodyTypeImage.setImageResource(it.toInt())
        }
        binding.bodyTypeTipText.text = bodyTypEntity.des
    }

    override fun initData() {
        adapter.setOnItemClickListener { adapter, view, position ->
            val bodyTypEntity = adapter.data[position] as BodyTypeEntity
            // Tapping the entry that is already selected does nothing, which avoids a full list
            // redraw.
            if (selectedEntity == bodyTypEntity) {
                return@setOnItemClickListener
            }
            selectEntity(bodyTypEntity)
            showEntityDetail(bodyTypEntity)
        }
    }

    override fun initBinding(): FragmentBodyTypeSelectBinding {
        return FragmentBodyTypeSelectBinding.inflate(layoutInflater)
    }
}
