/*
 * Displays and edits the medication history of the selected family member as three yes/no radio
 * groups: antihypertensive, lipid-regulating and hypoglycemic. Three boolean fields hold the
 * shared state. The radio listeners write to them, loadHistory fills them from the server and then
 * refreshRadioButtons copies them back onto the buttons, and submitHistory reads them into the
 * request body. initListeners starts the load with a progress dialog. The commit button posts the
 * answers and leaves the screen only when the server reports success.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.home.personal.healthDoc

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.RadioGroup
import android.widget.TextView
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentMedicineHisBinding
import com.zenvolix.xintai.entity.PersonalDataEntity
import com.zenvolix.xintai.entity.PersonalMedicineDataEntity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.requestBody.MedicineRequestBody
import com.zenvolix.xintai.tools.getStringRes
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster

class MedicineHisFragment : CommonVBFragment<FragmentMedicineHisBinding>() {

    /**
     * Defaults to false, so refreshRadioButtons selects every "No" button until the server answer
     * arrives.
     */
    var hasAntihypertensive = false
    var hasLipidRegulating = false
    var hasHypoglycemic = false
    override fun initData() {
        viewBindingAppBar?.run {
            leftButton?.setOnClickListener { supportActivity.onBackPressedSupport() }
        }
        binding.antihypertensiveRadioGroup.setOnCheckedChangeListener(this::onAntihypertensiveChecked)
        binding.lipidRegulatingRadioGroup.setOnCheckedChangeListener(this::onLipidRegulatingChecked)
        binding.hypoglycemicRadioGroup.setOnCheckedChangeListener(this::onHypoglycemicChecked)
        binding.cancel.setOnClickListener { supportActivity.onBackPressedSupport() }
        binding.commit.setOnClickListener { submitHistory() }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        titleRes = R.string.use_medicine_history
        setTitleLabels()
        refreshRadioButtons()
    }

    override fun initListeners() {
        runTask(
            { loadHistory() },
            null,
            { showProgressDialog(R.string.loading) },
            { dismissProgressDialog() }
        )
    }

    override fun initBinding(): FragmentMedicineHisBinding = FragmentMedicineHisBinding.inflate(layoutInflater)

    fun onAntihypertensiveChecked(
        group: RadioGroup,
        checkedId: Int
    ) {
        // Any id other than the Yes button, including -1 when the group is cleared, counts as
        // "No".
        hasAntihypertensive = when (checkedId) {
            R.id.antihypertensiveNoBtn -> false
            R.id.antihypertensiveYesBtn -> true
            else -> false
        }
    }

    fun onLipidRegulatingChecked(
        group: RadioGroup,
        checkedId: Int
    ) {
        hasLipidRegulating = when (checkedId) {
            R.id.lipidRegulatingNoBtn -> false
            R.id.lipidRegulatingYesBtn -> true
            else -> false
        }
    }

    fun onHypoglycemicChecked(
        group: RadioGroup,
        checkedId: Int
    ) {
        hasHypoglycemic = when (checkedId) {
            R.id.hypoglycemicNoBtn -> false
            R.id.hypoglycemicYesBtn -> true
            else -> false
        }
    }


    /**
     * Requests the "medicine" history item for the selected family member under the current user's
     * uid, and falls back to the cache if the network fails.
     */
    suspend fun loadHistory() {
        val response = getRequest(
            "/health/record/user/history/info",
            hashMapOf(
                "familyUserId" to UserSession.getSelectedFamilyId2(),
                "item" to "medicine",
                "mainUserId" to (UserSession.getUser()?.uid),
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(
            ResultBodyDataParser<PersonalDataEntity<PersonalMedicineDataEntity>>(
                typeOf<PersonalDataEntity<PersonalMedicineDataEntity>>().javaType
            )
        ).await()
        // A null value sets all three flags to false. Only the exact value 1 counts as "Yes", so
        // 0, 2 or null all become "No".
        response.value.let {
            hasAntihypertensive = it?.isAntihypertensive == 1
            hasLipidRegulating = it?.isAntilipemic == 1
            hasHypoglycemic = it?.isHypoglycemic == 1
        }
        // Must run after the flags are set. Checking a button fires its group listener, which
        // writes the same value back to the field, so the UI and the state stay in step.
        refreshRadioButtons()
    }

    /**
     * Checks exactly one button per group based on the current flags; it is called once with the
     * defaults and again after loading.
     */
    fun refreshRadioButtons() {
        if (hasAntihypertensive) {
            binding.antihypertensiveYesBtn.isChecked = true
        } else {
            binding.antihypertensiveNoBtn.isChecked = true
        }
        if (hasLipidRegulating) {
            binding.lipidRegulatingYesBtn.isChecked = true
        } else {
            binding.lipidRegulatingNoBtn.isChecked = true
        }
        if (hasHypoglycemic) {
            binding.hypoglycemicYesBtn.isChecked = true
        } else {
            binding.hypoglycemicNoBtn.isChecked = true
        }
    }

    fun submitHistory() {
        // Encodes each flag as 1 or 0, the same encoding loadHistory decodes; for example, Yes,
        // No, Yes gives (1, 0, 1).
        val requestBody = MedicineRequestBody(
            if (hasAntihypertensive) 1 else 0,
            if (hasLipidRegulating) 1 else 0,
            if (hasHypoglycemic) 1 else 0,
        )
        runTask({
            val response = postRequest(
                "/health/record/history/add",
                hashMapOf(
                    "item" to "medicine",
                    "mainUserId" to (UserSession.getUser()?.uid),
                    "familyUserId" to UserSession.getSelectedFamilyId2(),
                    "medicineHx" to requestBody
                ),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).await()
            // A false result keeps the user on the screen so the answers can be resubmitted.
            if (!response) {
                Toaster.show(R.string.operate_failure)
                return@runTask
            }
            Toaster.show(R.string.commit_succeeded)
            // Closes the screen only after a successful save.
            supportActivity.onBackPressedSupport()
        }, null, { showProgressDialog(R.string.uploading) }, { dismissProgressDialog() })
    }

    // Colours the first character of the label red.
    fun setHighlightedText(subjectTv: TextView, text: String) {
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            ForegroundColorSpan(Color.RED),
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        subjectTv.text = spannableString
    }

    /**
     * Marks the first character of each of the three question titles in red.
     */
    fun setTitleLabels() {
        setHighlightedText(binding.antihypertensiveTitle, getStringRes(R.string.history_antihypertensive_medication))
        setHighlightedText(binding.lipidRegulatingTitle, getStringRes(R.string.history_lipid_regulating_medicine))
        setHighlightedText(binding.hypoglycemicTitle, getStringRes(R.string.history_hypoglycemic_drugs))
    }
}
