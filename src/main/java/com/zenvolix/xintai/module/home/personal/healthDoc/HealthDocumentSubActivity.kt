/*
 * Hosts one health-record editor fragment chosen by the "title" Int extra. initViews reads that
 * string resource ID and maps it to a fragment, then loads the fragment as the root of
 * fragmentContainer.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc

import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonVBFragment

class HealthDocumentSubActivity : CommonActivity() {

    var titleRes: Int? = null;

    override fun setViewLayout(): View = LayoutInflater.from(this).inflate(R.layout.activity_fragment_container, null)

    override fun initViews() {
        // A missing extra yields 0, which matches no resource ID branch, so no fragment is loaded.
        titleRes = intent.getIntExtra("title", 0)
        val fragment: CommonVBFragment<*>? = when(titleRes) {
            // Past and family history share RiskHisFragment and differ only by "arg1", 0 for past
            // and 1 for family.
            R.string.past_medical_history -> RiskHisFragment().apply {
                arguments = bundleOf("arg1" to 0)
            }
            R.string.family_medical_history -> RiskHisFragment().apply {
                arguments = bundleOf("arg1" to 1)
            }
            R.string.surgery_history -> SurgeryHisFragment()
            R.string.allergy_history -> AllergyHisFragment()
            R.string.use_medicine_history -> MedicineHisFragment()
            R.string.personal_history -> PersonalHisFragment()
            R.string.menstruation_history -> MenstruationHisFragment()
            R.string.sport_habit -> SportHabitFragment()
            else -> null
        }
        fragment?.let {
            loadRootFragment(R.id.fragmentContainer, fragment)
        }
    }

    override fun onBackPressedSupport() {
        // While the editor has pushed fragments above the root, back pops the top one; with only
        // the root entry left, the activity finishes so any exit transition can play.
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
