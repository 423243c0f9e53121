/*
 * Shows a fixed list of health-record categories and opens the matching editor screen for the one
 * tapped. Each HealthDocTypeEntity pairs a number with an icon, a title and a description
 * resource. initViews gives the list to the adapter, and initData wires up the back button and
 * item clicks. A click sends the item's title resource ID to HealthDocumentSubActivity, which
 * picks its fragment from that value, so these titles and the branches there must stay in step.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc

import android.content.Intent
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentHealthDocumentBinding
import com.zenvolix.xintai.entity.HealthDocTypeEntity
import com.zenvolix.xintai.module.home.personal.healthDoc.adapter.HealthDocumentAdapter

class HealthDocumentFragment : CommonVBFragment<FragmentHealthDocumentBinding>() {

    /**
     * Assigned in initViews and used in initData, so initViews must run first or the lateinit
     * access throws.
     */
    lateinit var adapter: HealthDocumentAdapter

    /**
     * List order is display order; the adapter reads positions from this list when handling
     * clicks.
     */
    val healthDocTypes: MutableList<HealthDocTypeEntity> = mutableListOf(
        HealthDocTypeEntity(1, R.drawable.ic_past_medical_history, R.string.past_medical_history, R.string.past_medical_history_desc),
        HealthDocTypeEntity(2, R.drawable.ic_family_medical_history, R.string.family_medical_history, R.string.family_medical_history_desc),
        HealthDocTypeEntity(3, R.drawable.ic_surgery_history, R.string.surgery_history, R.string.surgery_history_desc),
        HealthDocTypeEntity(4, R.drawable.ic_health_doc_allergy, R.string.allergy_history, R.string.allergy_history_desc),
        HealthDocTypeEntity(5, R.drawable.ic_health_doc_medicine, R.string.use_medicine_history, R.string.use_medicine_history_desc),
        HealthDocTypeEntity(6, R.drawable.ic_health_doc_personal, R.string.personal_history, R.string.personal_history_desc),
        HealthDocTypeEntity(9,R.drawable.ic_health_doc_sport_habit, R.string.sport_habit, R.string.sport_habit_desc)
    )

    override fun initBinding() = FragmentHealthDocumentBinding.inflate(layoutInflater)
    override fun initViews() {
        adapter = HealthDocumentAdapter()
        viewBinding.healthDocumentList.adapter = adapter
        adapter.setNewInstance(healthDocTypes)
    }

    override fun initListeners() {

    }

    override fun initData() {
        viewBinding.ivBack.setOnClickListener {
            supportActivity.onBackPressed()
        }
        adapter.setOnItemClickListener { _, _, position ->
            val entity = adapter.getItem(position)
            val intent = Intent(requireContext(), HealthDocumentSubActivity::class.java)
            // Only the title resource ID is sent, and the sub-activity reads it as an Int to
            // choose its fragment; the number and description stay behind.
            intent.putExtra("title", entity.title)
            startActivity(intent)
        }
    }
}
