/*
 * Lets the user pick a body target from a grid of cards and reports the chosen target code to the
 * hosting BodyTypeSelectActivity. initViews builds the card list from the activity's relative and
 * then initData attaches the click handling. Every later choice goes through selectEntity, which
 * keeps the card flags, the stored selection and the activity's target in step. The fragment casts
 * supportActivity to BodyTypeSelectActivity and so works only inside that activity.
 */
package com.zenvolix.xintai.module.home.personal.family

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentBodyTargetSelectBinding
import com.zenvolix.xintai.entity.BodyTypeEntity
import com.zenvolix.xintai.entity.NewRelativeEntity
import com.zenvolix.xintai.module.home.personal.adapter.BodyTargetSelectAdapter
import com.zenvolix.xintai.tools.getStringRes
import com.lorvato.fsyuncai.logic.widget.recyclerview.divider.GridDividerItemDecoration
import toast.dpToPx

class BodyTypeSelectSecondFragment :
    CommonVBFragment<FragmentBodyTargetSelectBinding>() {

    /**
     * Assigned in initViews, so initData must run after it or the first access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: BodyTargetSelectAdapter
    /**
     * Holds the card last reported to the activity, and the click handler compares taps against it
     * to skip repeats.
     */
    private var selectedEntity: BodyTypeEntity? = null

    override fun initViews() {
        adapter = BodyTargetSelectAdapter()
        binding.bodyTargetList.adapter = adapter
        // Converts 12 dp to pixels for the spacing between grid cells.
        val divider = dpToPx(requireContext(), 12)
        binding.bodyTargetList.addItemDecoration(
            GridDividerItemDecoration(
                divider,
                R.color.transparent
            )
        )
        val activity = supportActivity as BodyTypeSelectActivity
        val mUser = activity.relative
        adapter.setNewInstance(createBodyTypes(mUser))
        // Takes the first card whatever its isSelect flag is, so the activity first receives 1
        // (muscle) for bodyType 3 and 0 (fat loss) otherwise; first() cannot throw because
        // createBodyTypes always returns two or three cards.
        selectedEntity = adapter.data.first()
        selectedEntity?.let {
            (supportActivity as BodyTypeSelectActivity).updateTarget(getTypeIndex(it))
        }
    }

    // Body type 3 only offers the muscle and health targets; target codes are 0 fat loss, 1 muscle, 2 health
    fun createBodyTypes(mUser: NewRelativeEntity?): MutableList<BodyTypeEntity> {
        // A null relative takes the three-card branch; a null targe preselects the first card,
        // while targe 2 with bodyType 3 marks only the health card.
        if (mUser != null && mUser.bodyType == 3) {
            return mutableListOf(
                BodyTypeEntity(
                    getStringRes(R.string.body_target_muscle),
                    getStringRes(R.string.body_target_muscle_tip),
                    R.mipmap.image_muscle_unsel,
                    R.mipmap.image_muscle_sel,
                    null,
                    isSelect = mUser.targe?.let { it == 1 } ?: true
                ),
                BodyTypeEntity(
                    getStringRes(R.string.body_target_health),
                    getStringRes(R.string.body_target_health_tip),
                    R.mipmap.image_health_unsel,
                    R.mipmap.image_health_sel,
                    null,
                    isSelect = mUser.targe == 2

                )
            )
        } else {
            return mutableListOf(
                BodyTypeEntity(
                    getStringRes(R.string.body_target_fat),
                    getStringRes(R.string.body_target_fat_tip),
                    R.mipmap.image_fat_loss_unsel,
                    R.mipmap.image_fat_loss_sel,
                    null,
                    isSelect = mUser?.targe?.let { it == 0 } ?: true
                ),
                BodyTypeEntity(
                    getStringRes(R.string.body_target_muscle),
                    getStringRes(R.string.body_target_muscle_tip),
                    R.mipmap.image_muscle_unsel,
                    R.mipmap.image_muscle_sel,
                    null,
                    isSelect = mUser?.targe == 1

                ),
                BodyTypeEntity(
                    getStringRes(R.string.body_target_health),
                    getStringRes(R.string.body_target_health_tip),
                    R.mipmap.image_health_unsel,
                    R.mipmap.image_health_sel,
                    null,
                    isSelect = mUser?.targe == 2

                )
            )
        }
    }

    // Maps the entity's display name back to its target code, defaulting to fat loss
    fun getTypeIndex(selectedEntity: BodyTypeEntity?): Int = when (selectedEntity?.name) {
        // A null entity or an unmatched name falls through to 0.
        getStringRes(R.string.body_target_fat) -> 0
        getStringRes(R.string.body_target_muscle) -> 1
        getStringRes(R.string.body_target_health) -> 2
        else -> 0
    }

    fun selectEntity(selectedEntity: BodyTypeEntity?) {
        adapter.data.forEach {
            // Relies on BodyTypeEntity equality, so one card is flagged when the argument is in
            // the list and a null argument clears every flag.
            it.isSelect = it == selectedEntity
        }
        // Redraws the whole list because the old and the new card can both change.
        adapter.notifyDataSetChanged()
        this.selectedEntity = selectedEntity
        (supportActivity as BodyTypeSelectActivity).updateTarget(getTypeIndex(selectedEntity))

    }

    override fun initData() {
        adapter.setOnItemClickListener { collection, view, position ->
            val selectItem = collection.data[position] as BodyTypeEntity
            // Tapping the card that is already selected does nothing, so the list is not redrawn
            // and the activity is not updated again.
            if (selectedEntity == selectItem) {
                return@setOnItemClickListener
            }
            selectEntity(selectItem)

        }
    }

    override fun initBinding(): FragmentBodyTargetSelectBinding = FragmentBodyTargetSelectBinding.inflate(layoutInflater)

}
