/*
 * Lets the user set the relation name of one family member, whose id arrives as "arg1" and whose
 * current alias arrives as "arg2". A fixed list of relation labels is shown, and tapping one
 * copies its label into the edit text. The commit button is enabled only while that text is
 * non-empty. Submitting posts the text, then reloads the family list, returns RESULT_OK and pops.
 * The item click listener depends on initViews having already created the adapter.
 */
package com.zenvolix.xintai.module.relative

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.family.FamilyRepository
import app.session2.UserSession
import app.util4.Toaster
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSetRelationBinding
import com.zenvolix.xintai.entity.RelativeRelationship
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class SetRelativeRelationFragment : CommonVBFragment<FragmentSetRelationBinding>() {


    companion object {
        /**
         * Labels are resolved through getStringRes when the companion object is first used, and
         * this same list is handed to every RelationshipAdapter.
         */
        internal val relationships = arrayListOf(
            RelativeRelationship(getStringRes(R.string.grandfather)),
            RelativeRelationship(getStringRes(R.string.grandmother)),
            RelativeRelationship(getStringRes(R.string.father)),
            RelativeRelationship(getStringRes(R.string.mother)),
            RelativeRelationship(getStringRes(R.string.grandpa)),
            RelativeRelationship(getStringRes(R.string.grandma)),
            RelativeRelationship(getStringRes(R.string.son)),
            RelativeRelationship(getStringRes(R.string.daughter)),
            RelativeRelationship(getStringRes(R.string.uncle_a)),
            RelativeRelationship(getStringRes(R.string.aunt_a)),
            RelativeRelationship(getStringRes(R.string.aunt_b)),
            RelativeRelationship(getStringRes(R.string.antie)),
            RelativeRelationship(getStringRes(R.string.uncle_b)),
            RelativeRelationship(getStringRes(R.string.father_in_law)),
            RelativeRelationship(getStringRes(R.string.mother_in_law))
        )

        class RelationshipAdapter : BaseQuickAdapter<RelativeRelationship, BaseViewHolder>(
            R.layout.item_rv_relationship, relationships
        ) {
            override fun convert(holder: BaseViewHolder, item: RelativeRelationship) {
                holder.setText(R.id.relationCalling, item.relationShip)
            }
        }
    }


    /**
     * This is the family member id sent as familyUserId. If it is null or empty, initViews pops
     * the fragment and never creates the adapter.
     */
    private val initialRelation by lazy { arguments?.getString("arg1") }
    /**
     * initListeners puts this value into the edit text; setText(null) leaves the field empty.
     */
    private val initialAlias by lazy { arguments?.getString("arg2") }

    private lateinit var adapter: RelationshipAdapter


    private fun onRelationSelected(
        quickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Reads from this fragment's adapter, not from quickAdapter. The position indexes the
        // relationships list, so position 2 puts the father label in the field.
        val relativeRelationship = adapter.getItem(position)
        viewBinding.relationShipEditText.setText(relativeRelationship.relationShip)
    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        // The adapter is lateinit and stays unset when initViews popped for a missing id. Without
        // this check, reading it would throw UninitializedPropertyAccessException.
        if (::adapter.isInitialized) adapter.setOnItemClickListener { quickAdapter, view, position ->
            onRelationSelected(quickAdapter, view, position)
        }
        viewBinding.relationShipEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit


            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as empty, so commit stays disabled.
                viewBinding.commit.isEnabled = s?.toString()?.isNotEmpty() ?: false
            }
        })
        viewBinding.commit.setOnClickListener { submit() }

    }

    override fun initListeners() {
        viewBinding.relationShipEditText.setText(initialAlias)
    }

    override fun initViews() {
        this.viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.set_relation_alias)
        if (initialRelation.isNullOrEmpty())
            pop()
        else {
            adapter = RelationshipAdapter()
            viewBinding.aliasList.adapter = adapter
        }
    }

    override fun initBinding() = FragmentSetRelationBinding.inflate(layoutInflater)


    @OptIn(ExperimentalStdlibApi::class)
    fun submit() {
        // With no logged-in user, submit returns without any message.
        val user = UserSession.getUser()
            ?: return
        val relationShip = viewBinding.relationShipEditText.text.toString()
        // Repeats the enabled-button rule in case submit is reached with an empty field.
        if (relationShip.isEmpty()) {
            Toaster.showText(R.string.choose_relation_before_committing)
            return
        }
        runTask(this, {
            val params = HashMap<String, Any?>()
            // The same text is sent as both nickName and relation, and orders is always 0.
            params["nickName"] = relationShip
            params["relation"] = relationShip
            params["mainUserId"] = user.uid
            params["orders"] = 0
            params["familyUserId"] = initialRelation
            // The body is parsed as Any and only awaited. If await throws, the toast, the reload,
            // the result and the pop below are all skipped.
            postRequest(
                "/family/updateFmRelation",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            Toaster.showText(R.string.modify_success)
            FamilyRepository.loadFamilyList()
            // Reports RESULT_OK with no data to the fragment that started this one, before popping
            // back to it.
            setFragmentResult(Activity.RESULT_OK, null)
            pop()
        }, null, onStart = {
            showProgressDialog(getString(R.string.operating))
        }, onFinally = {
            dismissProgressDialog()
        })
    }

}
