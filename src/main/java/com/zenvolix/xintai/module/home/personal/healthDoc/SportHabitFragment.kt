/*
 * Loads and edits a user's exercise habit: single-choice frequency, single-session duration and
 * intensity, plus a multi-choice set of exercise items grouped under exercise types. initListeners
 * runs loadExerciseInfo and then loadUserHistory in one task; the order matters because history
 * ids are matched against the option lists that the first call fills. The three single choices are
 * changed through showSelectDialog, while the multi-choice items live in PersonalAdapter, whose
 * selection listener mirrors them into currentTypeList. submit regroups currentTypeList by each
 * item's parentId and posts it together with the three selected ids.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc

import android.view.View
import app.session2.UserSession
import app.util4.AppLogger
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSportHabitBinding
import com.zenvolix.xintai.entity.PersonalData
import com.zenvolix.xintai.entity.PersonalDataEntity
import com.zenvolix.xintai.entity.PersonalSportDataEntity
import com.zenvolix.xintai.entity.SportHisEntity
import com.zenvolix.xintai.module.home.personal.healthDoc.adapter.PersonalAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.requestBody.ExerciseHabitRequestBody
import com.zenvolix.xintai.requestBody.ExerciseTypes
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showListSelect
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

/**
 * Needed because typeOf<T>().javaType, used to build each response parser, is experimental
 * standard-library API.
 */
@OptIn(ExperimentalStdlibApi::class)
class SportHabitFragment : CommonVBFragment<FragmentSportHabitBinding>() {
    
    // 数据
    private var frequencyTypes: List<PersonalData>? = null
    /**
     * These option lists stay null until loadExerciseInfo returns, which is why each click handler
     * checks them with isNullOrEmpty before opening a dialog.
     */
    private var durationTypes: List<PersonalData>? = null
    private var intensityTypes: List<PersonalData>? = null
    private var exerciseTypes: List<PersonalData>? = null
    
    // 用户选择的数据
private var selectedFrequency: PersonalData? = null
private var selectedDuration: PersonalData? = null
private var selectedIntensity: PersonalData? = null
/**
 * Holds the chosen exercise items that submit sends. It is filled from history and replaced
 * wholesale by the adapter's listener. Only items whose parentId is set end up in the request.
 */
private var currentTypeList: MutableList<PersonalData> = mutableListOf()
/**
 * Assigned in initViews and used by loadExerciseInfo, so initViews must run before the loading
 * task starts.
 */
private lateinit var mAdapter: PersonalAdapter

    // 点击事件处理方法
    private fun onBackClick(view: View) {
        supportActivity.onBackPressedSupport()
    }
    
    private fun onFrequencyClick(view: View) {
        if (!frequencyTypes.isNullOrEmpty()) {
            // The current selection is passed along so the list dialog can show it as already
            // chosen.
            showSelectDialog(getStringRes(R.string.sport_frequency), frequencyTypes!!, selectedFrequency)
        }
    }
    
    private fun onDurationClick(view: View) {
        if (!durationTypes.isNullOrEmpty()) {
            showSelectDialog(getStringRes(R.string.sport_single_duration), durationTypes!!, selectedDuration)
        }
    }
    
    private fun onIntensityClick(view: View) {
        if (!intensityTypes.isNullOrEmpty()) {
            showSelectDialog(getStringRes(R.string.sport_intensity), intensityTypes!!, selectedIntensity)
        }
    }
    
    private fun onSubmitClick(view: View) {
        submit()
    }
    
    private suspend fun loadExerciseInfo() {
        val params = hashMapOf(
            "familyUserId" to UserSession.getFamilyUserId(),
            "item" to "exercise",
            "mainUserId" to UserSession.getMainUser()?.uid
        )
        // Reads the network first and falls back to the cached response only when the request
        // fails.
        val result = getRequest("/health/record/exercise/info", params, true, true, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyDataParser<SportHisEntity>(typeOf<SportHisEntity>().javaType))
            .await()
        
        frequencyTypes = result.frequencyTypes
        durationTypes = result.durationTypes
        intensityTypes = result.intensityTypes
        // exerciseTypes is a two-level list in which each entry is a type and its data holds the
        // selectable items of that type.
        exerciseTypes = result.exerciseTypes
        
        // 把每个exerciseTypes中显示的数据项放到adapter中
        exerciseTypes?.forEach { exerciseType ->
            exerciseType.data?.forEach { personalData ->
                // 设置父类型ID
                personalData.parentId = exerciseType.id
                // Each child is stamped with its type's id, so that the flat adapter list can
                // later be regrouped by submit. For example, type 2 with children 1 and 3 adds two
                // rows, both with parentId 2.
                mAdapter.addData(personalData)
            }
        }
    }
    
    private suspend fun loadUserHistory() {
        // 清空之前的数据
        currentTypeList.clear()
        
        val params = hashMapOf(
            "familyUserId" to UserSession.getFamilyUserId(),
            "item" to "exercise",
            "mainUserId" to UserSession.getMainUser()?.uid
        )
        val result = getRequest("/health/record/user/history/info", params, true, true, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(
                ResultBodyDataParser<PersonalDataEntity<PersonalSportDataEntity>>(
                    typeOf<PersonalDataEntity<PersonalSportDataEntity>>().javaType
                )
            )
            .await()
        
        // 设置用户的运动习惯信息
        val values = result.values?.firstOrNull()
        // Only the first history record supplies the three single-choice ids. A missing record, a
        // null id or an id absent from the list leaves the selection null, and the text below
        // shows "".
        selectedFrequency = frequencyTypes?.find { it.id == values?.frequencyId }
        selectedDuration = durationTypes?.find { it.id == values?.durationId }
        selectedIntensity = intensityTypes?.find { it.id == values?.intensityId }
        
        // 更新UI显示
        binding.tvSportFrequency.text = selectedFrequency?.name ?: ""
        binding.tvSportSingleDuration.text = selectedDuration?.name ?: ""
        binding.tvSportIntensity.text = selectedIntensity?.name ?: ""
        
        // 按照typeId关联需要选中的数据项
        result.values?.forEach { sportData ->
            // 找到对应的exerciseType
            val targetExerciseTypes = exerciseTypes?.filter { it.id == sportData.typeId }
            // Several option types may share one typeId, so all matches are scanned. A typeId with
            // no matching type skips that record.
            if (!targetExerciseTypes.isNullOrEmpty()) {
                // 解析exerciseId字符串，如 "1,3"
                val exerciseIds = sportData.exerciseId?.split(",")?.mapNotNull { it.toIntOrNull() }
                
                // 在exerciseTypes的data中找到id在exerciseId中的项
                exerciseIds?.let { ids ->
                    targetExerciseTypes.forEach { exerciseType ->
                        exerciseType.data?.forEach { personalData ->
                            if (personalData.id != null && ids.contains(personalData.id!!)) {
                                // parentId is set again here so that these restored items can be
                                // grouped by submit even if they reached the list without passing
                                // through loadExerciseInfo's stamping.
                                personalData.parentId = exerciseType.id
                                currentTypeList.add(personalData)
                                AppLogger.d("SportHabitFragment", "Added to currentTypeList: id=${personalData.id}, name=${personalData.name}, parentId=${personalData.parentId}")
                            }
                        }
                    }
                }
            }
        }
        
        // 设置adapter的选中状态
        if (currentTypeList.isNotEmpty()) {
            // Skipped when nothing matched, so a user without saved exercises keeps the adapter's
            // default selection.
            mAdapter.setSelectedItems(currentTypeList)
            AppLogger.d("SportHabitFragment", "Set selected items in adapter: ${currentTypeList.size} items")
        }
    }
    
    private fun submit() {
        // 构建exercise数据列表
        val exerciseTypeList = mutableListOf<ExerciseTypes>()
        
        // With no chosen items, exerciseTypes is sent as an empty list rather than omitted.
        if (currentTypeList.isNotEmpty()) {
            // 按照parentId分组currentTypeList
            val groupedByParentId = currentTypeList.groupBy { it.parentId }
            
            // Example: items (id 1, parent 2), (id 3, parent 2) and (id 5, parent 4) give two
            // entries: exerciseId "1,3" with typeId 2, and "5" with typeId 4. Items with a null
            // parentId are dropped.
            groupedByParentId.forEach { (parentId, items) ->
                if (parentId != null && items.isNotEmpty()) {
                    // 将同一个parentId下的id组合成字符串，用逗号分隔
                    val exerciseIds = items.mapNotNull { it.id?.toString() }.joinToString(",")
                    
                    // 创建ExerciseTypes对象
                    val exerciseType = ExerciseTypes(
                        exerciseId = exerciseIds,
                        typeId = parentId
                    )
                    
                    exerciseTypeList.add(exerciseType)
                    AppLogger.d("SportHabitFragment", "Created ExerciseTypes: parentId=$parentId, exerciseIds=$exerciseIds")
                }
            }
        }
        
        // 构建请求体
        val requestBody = ExerciseHabitRequestBody(
            durationId = selectedDuration?.id,
            exerciseTypes = exerciseTypeList,
            frequencyId = selectedFrequency?.id,
            intensityId = selectedIntensity?.id
        )
        runTask({
            val params = HashMap<String, Any?>()
            params["item"] = "exercise"
            params["mainUserId"] = UserSession.getMainUser()?.uid
            params["familyUserId"] = UserSession.getFamilyUserId()
            params["exercise"] = requestBody
            // The habit body travels as the "exercise" field next to the same user identifiers
            // that the two loads use.
            postRequest("/health/record/history/add", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType))
                .await().also { res ->
                    if (res) {
                        // On a true result the screen closes only after the success toast. On
                        // false the screen stays open so the user can retry.
                        Toaster.showText(R.string.commit_succeeded)
                        supportActivity.onBackPressedSupport()
                    } else {
                        Toaster.showText(R.string.operate_failure)
                    }
                }
        }, null, onStart = { showProgressDialog(R.string.uploading) }, onFinally = {
            dismissProgressDialog()
        })
    }
    
    /**
     * viewBindingAppBar is assigned in initViews. If it is still null here, the safe calls skip
     * the back listener.
     */
    override fun initData() {
        // 初始化点击事件
        viewBindingAppBar?.leftButton?.setOnClickListener(this::onBackClick)
        binding.tvSportFrequency.setOnClickListener(this::onFrequencyClick)
        binding.tvSportSingleDuration.setOnClickListener(this::onDurationClick)
        binding.tvSportIntensity.setOnClickListener(this::onIntensityClick)
        binding.commit.setOnClickListener(this::onSubmitClick)
    }
    
    override fun initViews() {
        // 设置AppBar
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.sport_habit)
        
        // 初始化RecyclerView
        mAdapter = PersonalAdapter(isSingleChoose = false)
        binding.rvSportType.adapter = mAdapter
        
        // 初始化currentTypeList
        currentTypeList.clear()
        
        // 设置选择监听器
        mAdapter.selectionListener = { selectedItems ->
            updateCurrentTypes(selectedItems)
        }
    }
    
    override fun initBinding(): FragmentSportHabitBinding {
        return FragmentSportHabitBinding.inflate(layoutInflater)
    }
    
    /**
     * Both loads run in one task, one after the other, so the history lookup always sees the
     * option lists from the first request.
     */
    override fun initListeners() {
        // 依次加载运动习惯信息
        runTask(
            {
                loadExerciseInfo()
                loadUserHistory()
            },
            null,
            onStart = {
                showProgressDialog(R.string.loading)
            },
            onFinally = {
                dismissProgressDialog()
            }
        )
    }
    
    /**
     * The chosen value is routed to a field by comparing the dialog title with the three string
     * resources. If two of those strings were equal, the first matching branch would receive every
     * pick.
     */
    private fun showSelectDialog(title: String, list: List<PersonalData>, selectedPersonalData: PersonalData?) {
        AppLogger.d("SportHabitFragment", "showDialogSport: title=$title, list.size=${list.size}")
        list.forEachIndexed { index, personalData ->
            AppLogger.d("SportHabitFragment", "Item $index: id=${personalData.id}, name=${personalData.name}")
        }
        AppLogger.d("SportHabitFragment", "selectedPersonalData: id=${selectedPersonalData?.id}, name=${selectedPersonalData?.name}")
        
        // The callback runs once per pick and overwrites the stored choice and its label. A title
        // that matches none of the branches drops the pick.
        showListSelect(title, list, selectedPersonalData) {
            AppLogger.d("SportHabitFragment", "Selected item: id=${it.id}, name=${it.name}")

            if (title == getStringRes(R.string.sport_frequency)) {
                selectedFrequency = it
                binding.tvSportFrequency.text = it.name
            } else if (title == getStringRes(R.string.sport_single_duration)) {
                selectedDuration = it
                binding.tvSportSingleDuration.text = it.name
            } else if (title == getStringRes(R.string.sport_intensity)) {
                selectedIntensity = it
                binding.tvSportIntensity.text = it.name
            }
        }
    }
    
    /**
     * Replaces rather than merges, so currentTypeList always equals the adapter's latest full
     * selection. Deselecting everything empties it, and submit then sends no exercise types.
     */
    private fun updateCurrentTypes(selectedItems: List<PersonalData>) {
        currentTypeList.clear()
        currentTypeList.addAll(selectedItems)
        AppLogger.d("SportHabitFragment", "Updated currentTypeList: size=${currentTypeList.size}")
        // 打印选中的项
        for(item in currentTypeList){
            AppLogger.d("SportHabitFragment", "Item: id=${item.id}, name=${item.name}, parentId=${item.parentId}")
        }
    }

}
