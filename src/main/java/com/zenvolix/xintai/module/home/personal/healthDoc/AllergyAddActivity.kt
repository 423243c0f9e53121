/*
 * Lets the user pick an allergy type, an allergen, a severity and labels, then returns the choices
 * to the caller as JSON. On start it fetches option lists from the server and loads them into four
 * selection adapters. Each adapter's callback writes the chosen ids and names into this activity's
 * fields. Choosing first-level types rebuilds the second-level allergen list from their children
 * and resets the allergen. On save, the required ids are checked and the fields are copied onto
 * the record passed in under "bean", or onto a new one. The result is serialized with Gson and
 * sent back with RESULT_OK under the same key.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.util4.AppLogger
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.FragmentAllergyAddBinding
import com.zenvolix.xintai.entity.AllergyHisDataEntity
import com.zenvolix.xintai.entity.AllergyHisEntity
import com.zenvolix.xintai.entity.LabelEntity
import com.zenvolix.xintai.entity.PersonalData
import com.zenvolix.xintai.module.home.personal.healthDoc.adapter.AllergyFirstTypeAdapter
import com.zenvolix.xintai.module.home.personal.healthDoc.adapter.AllergySecondTypeAdapter
import com.zenvolix.xintai.module.home.personal.healthDoc.adapter.AllergySeverityAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.google.gson.Gson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

/**
 * 添加/编辑过敏记录页面。
 */
class AllergyAddActivity : CommonVBActivity<FragmentAllergyAddBinding>() {
    /**
     * Record passed in for editing. When it is non-null, buildEntity overwrites its fields in
     * place instead of creating a new entity.
     */
    private var allergyRecord: AllergyHisDataEntity? = null

    /**
     * Selection state is written only by the adapter callbacks. allergenId, typeId and severityId
     * must all be non-null before saving.
     */
    private var allergenId: Int? = null
    private var allergenName: String? = null
    private var typeId: Int? = null
    private var typeName: String? = null
    private var severityId: Int? = null
    private var severityName: String? = null
    /**
     * Stays null if the label callback never fires, and is then saved as null.
     */
    private var labels: MutableList<LabelEntity>? = null

    private lateinit var allergyFirstTypeAdapter: AllergyFirstTypeAdapter
    private lateinit var allergySecondTypeAdapter: AllergySecondTypeAdapter
    private lateinit var severityAdapter: AllergySeverityAdapter
    /**
     * Raw option lists from the fetch. Any that are null leave their adapter untouched in
     * applyOptionsToAdapters.
     */
    private var allergyTypeOptions: List<PersonalData>? = null
    private var severityOptions: List<PersonalData>? = null
    private var labelOptions: List<PersonalData>? = null

    /**
     * Same adapter class as the first-level type list, but built with its flag set to true. Its
     * callback likewise hands over a list of selections.
     */
    private lateinit var labelAdapter: AllergyFirstTypeAdapter

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setAppBarTitle(R.string.allergy_add_record)
        // Same key the result is returned under in onSaveClick, though there it holds a JSON
        // string rather than a Parcelable.
        allergyRecord = intent.extras?.getParcelable("bean", AllergyHisDataEntity::class.java)
        allergyFirstTypeAdapter = AllergyFirstTypeAdapter()
        allergySecondTypeAdapter = AllergySecondTypeAdapter()
        severityAdapter = AllergySeverityAdapter()
        labelAdapter = AllergyFirstTypeAdapter(true)
        binding.rvAllergyTypeFirst.setAdapter(allergyFirstTypeAdapter)
        binding.rvAllergyTypeSecond.setAdapter(allergySecondTypeAdapter)
        binding.rvAllergySeverity.setAdapter(severityAdapter)
        binding.rvAllergyLabel.setAdapter(labelAdapter)
        // Callbacks are bound before any data arrives, so selections made from the fetched lists
        // reach the fields.
        bindAdapterCallbacks()
        markRequiredLabels()
    }

    override fun initData() {
        getViewBindingAppBar()?.leftButton?.setOnClickListener { onBackButtonClick() }
        binding.cancel.setOnClickListener { onCancelClick() }
        binding.commit.setOnClickListener { onSaveClick() }
    }

    override fun initListeners() {
        // The progress dialog is shown on start and dismissed in onFinally. With onError null, a
        // failed fetch simply never reaches applyOptionsToAdapters.
        runTask(
            block = { fetchAllergyOptions() },
            onError = null,
            onStart = { showProgressDialog(R.string.loading) },
            onFinally = { dismissProgressDialog() }
        )
    }

    /**
     * 请求过敏记录配置项，并把三组配置分别下发到对应 Adapter。
     */
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun fetchAllergyOptions() {
        // Encrypted GET with no parameters. The body is parsed by ResultBodyDataParser into
        // AllergyHisEntity and then cast to that type.
        val response = getRequest(
            method = "/health/record/allergy/info",
            params = hashMapOf(),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyDataParser<AllergyHisEntity>(typeOf<AllergyHisEntity>().javaType)).await() as AllergyHisEntity
        // Each of these response lists may be null. applyOptionsToAdapters skips the null ones.
        allergyTypeOptions = response.allergyTypes
        severityOptions = response.severityTypes
        labelOptions = response.labelTypes
        applyOptionsToAdapters()
    }

    private fun markRequiredLabels() {
        binding.tvAllergyType.markRequiredLabel(getStringRes(R.string.allergy_add_type))
        binding.tvAllergyName.markRequiredLabel(getStringRes(R.string.allergy_name))
        binding.tvAllergySeverity.markRequiredLabel(getStringRes(R.string.allergy_add_severity))
    }

    /**
     * Only the first character is coloured red, so that character of each label string acts as the
     * required marker. An empty string would make setSpan throw, because the span end of 1 exceeds
     * the length.
     */
    private fun TextView.markRequiredLabel(text: String) {
        val richText = SpannableString(text)
        richText.setSpan(
            ForegroundColorSpan(Color.RED),
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        this.text = richText
    }

    /**
     * 统一设置各选择器的回调，保证提交时实体字段始终同步。
     */
    private fun bindAdapterCallbacks() {
        // Only the first selected type supplies typeId and typeName; for example, picking types A
        // and B saves A's id. The allergen is reset because the second-level list is about to be
        // rebuilt.
        allergyFirstTypeAdapter.onSelectionChanged = { selectedTypes ->
            typeId = selectedTypes.firstOrNull()?.id
            typeName = selectedTypes.firstOrNull()?.name
            allergenId = null
            allergenName = null
            onFirstTypesSelected(selectedTypes)
        }
        // Mirrors the chosen allergen's name into the name field, or empties the field on
        // deselection, then stores the id and name. A null item leaves allergenId null, which
        // blocks saving.
        allergySecondTypeAdapter.onSelectionChanged = { item ->
            if(item==null){
                binding.etAllergyName.setText(Editable.Factory.getInstance().newEditable(""))
            }else{
                binding.etAllergyName.setText(Editable.Factory.getInstance().newEditable(item.name))
            }
            allergenId = item?.id
            allergenName = item?.name
        }
        severityAdapter.onSelectionChanged = { item ->
            severityId = item?.id
            severityName = item?.name
        }
        // Rebuilds the whole label list on every change, turning each option's id and name into a
        // LabelEntity.
        labelAdapter.onSelectionChanged = { selectedLabels ->
            labels = selectedLabels.map { LabelEntity(labelId = it.id, labelName = it.name) }.toMutableList()
        }
    }

    /**
     * Runs after the fetch. Each adapter receives a mutable copy of its option list.
     */
    private fun applyOptionsToAdapters() {
        allergyTypeOptions?.let { allergyFirstTypeAdapter.setNewInstance(it.toMutableList()) }
        severityOptions?.let { severityAdapter.setNewInstance(it.toMutableList()) }
        labelOptions?.let { labelAdapter.setNewInstance(it.toMutableList()) }
        loadBeanFromIntent()
    }

    private fun loadBeanFromIntent() {
        // 读取传入的 bean，当前结果未被使用
        val bean = intent.extras?.getParcelable<AllergyHisDataEntity>("bean")
    }

    private fun onFirstTypesSelected(selectedTypes: List<PersonalData>) {
        refreshSecondTypeOptions(selectedTypes)
    }

    /**
     * Clears the name field on every call, matching the allergen reset done in the first-type
     * callback.
     */
    private fun refreshSecondTypeOptions(selectedFirstTypes: List<PersonalData>) {
        binding.etAllergyName.setText(Editable.Factory.getInstance().newEditable(""))
        val hasSelection = selectedFirstTypes.isNotEmpty()
        if (hasSelection) {
            val mergedChildren = mutableListOf<PersonalData>()
            // Children of all selected types are merged, then duplicates by id are dropped,
            // keeping the first. For example, children [1,2] and [2,3] give [1,2,3].
            selectedFirstTypes.forEach { type ->
                type.data?.let { mergedChildren.addAll(it) }
            }
            val deduplicated = mergedChildren
                .distinctBy { it.id }

            allergySecondTypeAdapter.data.clear()

            allergySecondTypeAdapter.setNewInstance(deduplicated.toMutableList())
            binding.rvAllergyTypeSecond.visibility = View.VISIBLE
        } else {
            // With no type left to supply allergens, the second-level selection is cleared and the
            // list is hidden.
            allergySecondTypeAdapter.clearSelection()
            allergySecondTypeAdapter.data.clear()
            binding.rvAllergyTypeSecond.visibility = View.GONE
        }
    }


    private fun onBackButtonClick() {
        onBackPressedSupport()
    }

    private fun onCancelClick() {
        onBackPressedSupport()
    }

    /**
     * Validation must pass first. If Gson fails, the error is logged and "{}" is returned instead
     * of the entity.
     */
    private fun onSaveClick() {
        if (!validateRequiredFields()) return

        val bean = buildEntity()
        val resultIntent = Intent()
        val responseString = try {
            Gson().toJson(bean)
        } catch (e: Exception) {
            AppLogger.logError("toJsonString转换失败", e)
            "{}"
        }
        // The extra is a JSON string, so the caller has to parse it back rather than read a
        // Parcelable.
        resultIntent.putExtra("bean",responseString)
        setResult(Activity.RESULT_OK, resultIntent)
        // The result is set before leaving so that it reaches the caller.
        onBackPressedSupport()

    }

    /**
     * 构造提交实体：
     * 1. 编辑场景在原实体基础上覆盖新值；
     * 2. 新增场景直接构造新实体。
     */
    private fun buildEntity(): AllergyHisDataEntity {
        // Editing mutates the passed-in record and keeps any fields not set here. All seven
        // selection fields are overwritten, even when the new value is null.
        val bean = allergyRecord
        if (bean != null) {
            bean.allergenId = allergenId
            bean.allergenName = allergenName
            bean.typeId = typeId
            bean.typeName = typeName
            bean.severityId = severityId
            bean.severityName = severityName
            bean.labels = labels
            return bean
        }
        // New entity: the seven selection values in constructor order, with the remaining eight
        // arguments null.
        return AllergyHisDataEntity(
            allergenId,
            allergenName,
            typeId,
            typeName,
            severityId,
            severityName,
            labels,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
    }

    /**
     * 提交前校验必填项。
     */
    private fun validateRequiredFields(): Boolean {
        // Checks run in this order and stop at the first missing field, so only one message shows
        // at a time.
        if (allergenId == null) {
            Toaster.showMessage("请选择过敏原")
            return false
        }
        if (typeId == null) {
            Toaster.showMessage("请选择过敏类型")
            return false
        }
        if (severityId == null) {
            Toaster.showMessage("请选择严重程度")
            return false
        }
        return true
    }

    override fun initBinding(): FragmentAllergyAddBinding {
        return FragmentAllergyAddBinding.inflate(layoutInflater)
    }
}
