/*
 * Loads the member's saved history and then the disease catalogue in one task. It fills three
 * pickable lists (popular, all and search results) plus one list of chosen entries, and posts the
 * whole chosen list on commit. Every pick goes through one path that rejects names already chosen
 * and, for past history, waits for a diagnosis date first. After each change, the selected panel's
 * visibility and both catalogue adapters are updated from the selection.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.DatePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentRiskHisBinding
import com.zenvolix.xintai.entity.AllRiskHistory
import com.zenvolix.xintai.entity.Diseases
import com.zenvolix.xintai.entity.MedicalItem
import com.zenvolix.xintai.module.home.personal.healthDoc.adapter.AllRiskAdapter
import com.zenvolix.xintai.module.home.personal.healthDoc.adapter.SearchRiskAdapter
import com.zenvolix.xintai.module.home.personal.healthDoc.adapter.SelectRiskAdapter
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.ClickThrottle
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setDebouncedClickListener
import com.zenvolix.xintai.tools.showInputDialogWithTip
import app.session2.UserSession
import app.util4.Toaster
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import util.formatDate
import util.year
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Past (arg1 0) or family (arg1 1) medical history, built like SurgeryHisFragment: the disease
 * catalogue (popular ones, all, and a search over all), the member's chosen diseases and "add
 * other" for one outside the catalogue; commit saves the list. Past history keeps a diagnosis
 * date per disease; family history has none (SelectRiskAdapter hides it for type 1).
 */
@OptIn(ExperimentalStdlibApi::class)
class RiskHisFragment : CommonVBFragment<FragmentRiskHisBinding>() {

    /**
     * Missing arguments or a missing "arg1" both give 0, which is the past-history mode.
     */
    private val riskType by lazy { arguments?.getInt("arg1") ?: 0 }

    private val today = Calendar.getInstance()
    /**
     * Sets the earliest diagnosis date offered to today moved back 100 years. Today is both the
     * latest date and the one shown first.
     */
    private val minDate = Calendar.getInstance().also { it.year -= 100 }

    private lateinit var popularAdapter: AllRiskAdapter
    private lateinit var allAdapter: AllRiskAdapter
    private lateinit var searchAdapter: SearchRiskAdapter
    private lateinit var selectAdapter: SelectRiskAdapter
    /**
     * Serves as the search source. It stays empty until the catalogue loads, so searching before
     * then finds nothing.
     */
    private var allDiseases: List<MedicalItem> = emptyList()

    override fun initBinding() = FragmentRiskHisBinding.inflate(layoutInflater)

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(if (riskType == 0) R.string.past_medical_history else R.string.family_medical_history)
        popularAdapter = AllRiskAdapter()
        viewBinding.popularMedicalRv.adapter = popularAdapter
        allAdapter = AllRiskAdapter()
        viewBinding.riskRecyclerView.adapter = allAdapter
        searchAdapter = SearchRiskAdapter()
        viewBinding.searchRecyclerView.adapter = searchAdapter
        selectAdapter = SelectRiskAdapter(riskType)
        viewBinding.selectRiskRecyclerView.adapter = selectAdapter
        // Stays hidden until search text is entered; search() toggles it.
        viewBinding.searchLayout.isVisible = false
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressedSupport() }
        // The popular, full and search lists all add through pick, so the duplicate check and date
        // step apply to each.
        popularAdapter.setOnItemClickListener { _, _, position -> pick(popularAdapter.getItem(position)) }
        allAdapter.setOnItemClickListener { _, _, position -> pick(allAdapter.getItem(position)) }
        searchAdapter.setOnItemClickListener { _, _, position -> pick(searchAdapter.getItem(position)) }
        selectAdapter.removeCallback = { updateSelection() }
        // Copies the edited entry with the new date and replaces it at its position. In family
        // mode, an edit does nothing.
        selectAdapter.editCallback = { item, position ->
            // Only a past-history entry has a date to change.
            if (riskType == 0) pickDate { date -> selectAdapter.replaceAt(position, item.copy(diseaseDate = date)) }
        }
        viewBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Runs on every text change with the trimmed text, so surrounding spaces never affect
            // the match.
            override fun afterTextChanged(s: Editable?) = search(s?.toString()?.trim() ?: "")
        })
        viewBinding.addOtherRisk.setOnClickListener {
            showInputDialogWithTip(R.string.add_other_disease, R.string.input_disease_name, { text ->
                val name = text.toString().trim()
                if (name.isEmpty()) {
                    Toaster.showText(R.string.content_should_not_be_empty)
                    return@showInputDialogWithTip
                }
                // The typed name becomes a MedicalItem whose first two values are null and whose
                // last value is true. It then goes through the same duplicate and date steps as
                // catalogue items.
                pick(MedicalItem(null, null, name, true))
            })
        }
        viewBinding.commit.setDebouncedClickListener { commit() }
    }

    override fun initListeners() {
        runTask({
            // The history loads first, so a failed catalogue request cannot leave it unloaded
            // with commit enabled.
            loadHistory()
            // loadHistory returns normally when it fails, so the catalogue still loads and can be
            // browsed while commit is disabled.
            loadCatalogue()
        }, null, onStart = { showProgressDialog(R.string.loading) }, onFinally = { dismissProgressDialog() })
    }

    private fun pick(item: MedicalItem) {
        ClickThrottle.throttle {
            // Duplicates are found by an exact, case-sensitive match between a chosen entry's
            // disease and the item's name. "Asthma" blocks another "Asthma" but not "asthma".
            if (selectAdapter.data.any { it.disease == item.name }) {
                Toaster.showText(R.string.value_already_exist)
                return@throttle
            }
            if (riskType == 0) {
                // In past mode, nothing is added until the date dialog returns a date.
                pickDate { date -> selectAdapter.addItem(item.getSelectModeData(date)); updateSelection() }
            } else {
                // Family entries are added at once, with null in the second field.
                selectAdapter.addItem(Diseases(item.name, null, item.duid, item.isOther))
                updateSelection()
            }
        }
    }

    private fun pickDate(onPicked: (String) -> Unit) {
        // The range runs from minDate to today, with today preselected. The result is formatted as
        // yyyy-MM-dd before it reaches the caller.
        DatePickerDialogFragment.show(parentFragmentManager, today, minDate, today, getStringRes(R.string.diagnosis_time)) { date ->
            onPicked(date.formatDate("yyyy-MM-dd"))
        }
    }

    private fun search(keyword: String) {
        viewBinding.searchLayout.isVisible = keyword.isNotEmpty()
        searchAdapter.keyword = keyword
        // Matches a case-insensitive substring over the full catalogue, so "diab" matches
        // "Diabetes". An empty keyword yields an empty list.
        searchAdapter.setNewInstance(allDiseases.filter { keyword.isNotEmpty() && it.name?.contains(keyword, true) == true }.toMutableList())
    }

    private fun updateSelection() {
        viewBinding.selectedRiskLl.isVisible = selectAdapter.itemCount > 0
        // Both catalogue lists receive the current selection after every add or remove.
        popularAdapter.updateDiseases(selectAdapter.data)
        allAdapter.updateDiseases(selectAdapter.data)
    }

    private suspend fun loadCatalogue() {
        // Requests up to 100 catalogue entries of this riskType, from the network first with a
        // cache fallback. If this fails, await throws, which ends the task before the adapters are
        // set.
        val catalogue = getRequest(
            "/health/archives/selectDiseasePage", hashMapOf("type" to riskType, "pageSize" to 100), true, true,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<AllRiskHistory>(typeOf<AllRiskHistory>().javaType)).await()
        // A missing full list becomes empty, so the search and the full list simply show nothing.
        allDiseases = catalogue.allDisease ?: emptyList()
        popularAdapter.setNewInstance(catalogue.hotDisease?.toMutableList())
        allAdapter.setNewInstance(allDiseases.toMutableList())
    }

    private suspend fun loadHistory() {
        val history = getRequest(
            "/health/archives/disease/history",
            hashMapOf("mainUserId" to UserSession.user?.uid, "familyUserId" to UserSession.selectedFamilyId2, "type" to riskType),
            enableCache = true
        ).toAwait(ResultBodyArrayParser<Diseases>(typeOf<Diseases>().javaType)).tryAwait()
        if (history == null) {
            // Without the saved history a commit would replace it with an incomplete list.
            Toaster.showText(R.string.operate_failure)
            viewBinding.commit.isEnabled = false
            return
        }
        // The saved entries become the chosen list that commit will send.
        selectAdapter.setNewInstance(history.toMutableList())
        updateSelection()
    }

    /**
     * Posts the complete chosen list, not only the changes, for the member and riskType.
     */
    private fun commit() {
        runTask({
            val ok = postRequest(
                "/health/archives/disease/history/add",
                hashMapOf(
                    "mainUserId" to UserSession.user?.uid,
                    "familyUserId" to UserSession.selectedFamilyId2,
                    "type" to riskType,
                    "diseases" to selectAdapter.data
                ), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).await()
            // A false reply keeps the screen open with the picks intact; only success leaves the
            // screen.
            if (!ok) {
                Toaster.showText(R.string.operate_failure)
                return@runTask
            }
            Toaster.showText(R.string.commit_succeeded)
            supportActivity.onBackPressedSupport()
        }, null, onStart = { showProgressDialog(R.string.uploading) }, onFinally = { dismissProgressDialog() })
    }
}
