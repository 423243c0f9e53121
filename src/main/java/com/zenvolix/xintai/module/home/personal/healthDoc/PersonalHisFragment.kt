/*
 * Edits the personal-history part of a health record for the selected family member, using six
 * option lists: drinking, smoking, marital status, flavors, dietary structure and regularity.
 * initListeners runs loadPersonalInfo and then loadHistory in one task. The order matters because
 * loadHistory matches saved ids against adapter data that only loadPersonalInfo fills. The
 * adapters and smokeCount are shared state: loading sets them, the listeners added in initData
 * keep them consistent, and submitPersonalHistory reads them to build the request body.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.home.personal.healthDoc

import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentPersonalHisBinding
import com.zenvolix.xintai.entity.PersonalDataEntity
import com.zenvolix.xintai.entity.PersonalHisEntity
import com.zenvolix.xintai.entity.PersonalHistoryDataEntity
import com.zenvolix.xintai.module.home.personal.healthDoc.adapter.PersonalAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.requestBody.PersonalRequestBody
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showSmokingNum
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.formatString as formatArg
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class PersonalHisFragment : CommonVBFragment<FragmentPersonalHisBinding>(){
    lateinit var drinkingAdapter:PersonalAdapter
    lateinit var smokingAdapter:PersonalAdapter
    lateinit var maritalAdapter:PersonalAdapter
    lateinit var flavorsAdapter:PersonalAdapter
    lateinit var mainDietaryAdapter:PersonalAdapter
    lateinit var regularityAdapter:PersonalAdapter
    /**
     * Daily smoking count. It is shown in smokingNumText and sent as smokeNum, and it is set back
     * to 0 whenever the smoking choice stops matching the "currently smoking" option.
     */
    var smokeCount = 0

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.personal_history)
        drinkingAdapter = PersonalAdapter()
        smokingAdapter = PersonalAdapter()
        maritalAdapter = PersonalAdapter()
        // The flavors adapter is the only one built with a false argument, and it is the only
        // group whose ids are all submitted rather than just the first.
        flavorsAdapter = PersonalAdapter(false)
        mainDietaryAdapter = PersonalAdapter()
        regularityAdapter = PersonalAdapter()
        binding.historyDrinkingRecycler.adapter = drinkingAdapter
        binding.historySmokingRecycler.adapter = smokingAdapter
        binding.maritalStatusRecycler.adapter = maritalAdapter
        binding.flavorsRecycler.adapter = flavorsAdapter
        binding.mainDietaryRecycler.adapter = mainDietaryAdapter
        binding.regularityRecycler.adapter = regularityAdapter
        // The label is formatted with 0 so it shows a zero count before any saved data arrives.
        binding.smokingNumText.text = R.string.number_smoking.getStringRes().formatArg(0)
        binding.childrenSelector.setQuantity(0)
    }

    /**
     * Fetches the member's saved answers. tryAwait yields null on failure, so a failed fetch
     * leaves the lists unselected instead of aborting the task.
     */
    private suspend fun loadHistory(){
        val personalInfoEntity = getRequest("/health/record/user/history/info", hashMapOf(
                "familyUserId" to UserSession.selectedFamilyId2,
                "item" to "personal",
                "mainUserId" to UserSession.user?.uid
            ))
            .toAwait(ResultBodyDataParser<PersonalDataEntity<PersonalHistoryDataEntity>>(typeOf<PersonalDataEntity<PersonalHistoryDataEntity>>().javaType))
            .tryAwait()
        personalInfoEntity?.value?.let { info ->
            info.drinkId?.let{
                // Saved ids are converted with toInt and looked up among the loaded options; for
                // example, drinkId "3" selects the option with id 3. An id with no matching option
                // is skipped silently.
                drinkingAdapter.data.find { d-> d.id == it.toInt() }?.let{data->
                    drinkingAdapter.setSelectedItems(listOf(data))
                }
            }
            info.smokeId?.let{
                smokingAdapter.data.find { d-> d.id == it.toInt() }?.let{data->
                    smokingAdapter.setSelectedItems(listOf(data))
                    // The count layout is shown and the saved smokeNum applied only when the
                    // matched option's name equals this exact string. For example, smokeNum "10"
                    // makes smokeCount 10.
                    if(data.name == "目前吸烟"){
                        binding.smokingNumLayout.visibility = View.VISIBLE
                        info.smokeNum?.let { n->
                            smokeCount = n.toInt()
                            binding.smokingNumText.text = R.string.number_smoking.getStringRes().formatArg(smokeCount)
                        }
                    }else{
                        binding.smokingNumText.text = R.string.number_smoking.getStringRes().formatArg(0)
                    }
                }
            }
            info.maritalId?.let{
                maritalAdapter.data.find { d-> d.id == it.toInt() }?.let{data->
                    binding.childrenSelector.visibility = View.VISIBLE
                    maritalAdapter.setSelectedItems(listOf(data))
                    info.childrenNum?.let {n->
                        binding.childrenSelector.setQuantity(n.toInt())
                    }
                }
            }
            // flavorsId is a comma-separated id list. For example, "1,x,4" becomes [1, 4] because
            // non-numeric parts are dropped. An empty string is skipped, and nothing is selected
            // unless at least one id matches.
            info.flavorsId?.takeIf { d-> d.isNotEmpty() }?.let{flavorsList->
                val arr = flavorsList.split(",").mapNotNull { f -> f.toIntOrNull() }
                flavorsAdapter.data.filter { f -> arr.contains(f.id) }.let{l->
                    if(l.isNotEmpty()) flavorsAdapter.setSelectedItems(l)
                }
            }
            info.structureId?.let{
                mainDietaryAdapter.data.find { d-> d.id == it.toInt() }?.let{data->
                    mainDietaryAdapter.setSelectedItems(listOf(data))
                }
            }
            info.regularId?.let{
                regularityAdapter.data.find { d-> d.id == it.toInt() }?.let{data->
                    regularityAdapter.setSelectedItems(listOf(data))
                }
            }
        }
    }

    /**
     * Loads the option lists with network first and cache as a fallback. Unlike tryAwait, await
     * lets a failure propagate, so loadHistory in the same task is not reached.
     */
    private suspend fun loadPersonalInfo(){
        val personalHisEntity = getRequest("/health/record/personal/info", HashMap(), true, false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyDataParser<PersonalHisEntity>(typeOf<PersonalHisEntity>().javaType))
            .await()
        // A missing type list reaches setNewInstance as null, not as an empty list.
        drinkingAdapter.setNewInstance(personalHisEntity.drinkTypes?.toMutableList())
        smokingAdapter.setNewInstance(personalHisEntity.smokeTypes?.toMutableList())
        maritalAdapter.setNewInstance(personalHisEntity.maritalTypes?.toMutableList())
        flavorsAdapter.setNewInstance(personalHisEntity.dietInfo?.flavorsTypes?.toMutableList())
        mainDietaryAdapter.setNewInstance(personalHisEntity.dietInfo?.structureTypes?.toMutableList())
        regularityAdapter.setNewInstance(personalHisEntity.dietInfo?.regularTypes?.toMutableList())
    }

    private fun submitPersonalHistory(){
        val drinkIds = drinkingAdapter.getSelectedIds()
        val smokeIds = smokingAdapter.getSelectedIds()
        val maritalIds = maritalAdapter.getSelectedIds()
        val flavorsIds = flavorsAdapter.getSelectedIds()
        val structureIds = mainDietaryAdapter.getSelectedIds()
        val regularIds = regularityAdapter.getSelectedIds()
        // Each group except flavors sends only its first selected id, or null if none is selected.
        // Flavors ids are joined, so [2, 5] gives "2,5", and an empty selection gives null.
        // smokeNum and childrenNum are always sent, even while their controls are hidden.
        val body = PersonalRequestBody(
            maritalId = maritalIds.firstOrNull(),
            flavorsId = flavorsIds.joinToString(",").takeIf { it.isNotEmpty() },
            structureId = structureIds.firstOrNull(),
            drinkId = drinkIds.firstOrNull(),
            smokeId = smokeIds.firstOrNull(),
            regularId = regularIds.firstOrNull(),
            smokeNum = smokeCount,
            childrenNum = binding.childrenSelector.getQuantity()
        )
        // The first lambda does the request, the third shows the uploading dialog before it, and
        // the fourth dismisses the dialog afterwards.
        runTask({
            val map = hashMapOf<String, Any?>()
            map["item"] = "personal"
            map["mainUserId"] = UserSession.user?.uid
            map["familyUserId"] = UserSession.selectedFamilyId2
            map["personalHx"] = body
            val withTrue = postRequest("/health/record/history/add", map, true, false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType))
                .await()
            // The server replies with a Boolean. false keeps the user on this screen with a
            // failure toast, and only true shows success and navigates back.
            if(!withTrue){
                Toaster.show(R.string.operate_failure)
                return@runTask
            }
            Toaster.show(R.string.commit_succeeded)
            supportActivity.onBackPressedSupport()
        }, null, {
            this.showProgressDialog(R.string.uploading)
        }, {
            this.dismissProgressDialog()
        })
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        hashMapOf("uid" to UserSession.selectedFamilyId2)
        binding.commit.setOnClickListener {
            submitPersonalHistory()
        }

        binding.cancel.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        // Choosing any other option, or clearing the selection, hides the count and resets it to
        // 0, so a count from an earlier choice is not submitted.
        smokingAdapter.selectionListener = {
            // the daily count only applies to "currently smoking"
            if(it.isNotEmpty() && it.firstOrNull()?.name == "目前吸烟"){
                binding.smokingNumLayout.visibility = View.VISIBLE
            }else{
                binding.smokingNumLayout.visibility = View.GONE
                smokeCount = 0
                binding.smokingNumText.text = R.string.number_smoking.getStringRes().formatArg(smokeCount)
            }
        }
        // Both branches reset the children count to 0 and differ only in visibility, so every
        // change of marital choice clears any number entered before.
        maritalAdapter.selectionListener = {
            if(it.isEmpty()){
                binding.childrenSelector.visibility = View.GONE
                binding.childrenSelector.setQuantity(0)
            }else{
                binding.childrenSelector.visibility = View.VISIBLE
                binding.childrenSelector.setQuantity(0)
            }
        }
        binding.smokingNumLayout.setOnClickListener {
            // The picker opens with the current count, and the chosen value updates both
            // smokeCount and the label.
            showSmokingNum(smokeCount){
                smokeCount = it
                binding.smokingNumText.text = R.string.number_smoking.getStringRes().formatArg(it)
            }
        }
    }

    override fun initListeners() {
        // Options must load before saved history because the history is matched against them. A
        // loading dialog covers both steps.
        runTask({
            loadPersonalInfo()
            loadHistory()
        }, null, {
            this.showProgressDialog(R.string.loading)
        }, {
            this.dismissProgressDialog()
        })
    }

    override fun initBinding(): FragmentPersonalHisBinding {
        // The binding is inflated with the fragment's own layoutInflater.
        return FragmentPersonalHisBinding.inflate(layoutInflater)
    }
}
