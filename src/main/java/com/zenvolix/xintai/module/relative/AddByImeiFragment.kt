/*
 * Collects a device ID and a relationship label for binding a relative's device, then passes both
 * to AddByImeiBindPhoneFragment. The ID can be typed or filled in by a scan, which the base class
 * reports through onImeiResolved. The label can be typed or copied from a tapped item in the
 * relationship list. Each field clears its own error as soon as its text changes, so errors set by
 * onNextClick disappear on the next edit. On Next, both fields must be non-empty, and the ID is
 * looked up over the network under a progress dialog before the next fragment opens.
 */
package com.zenvolix.xintai.module.relative

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.common.CommonVBDeviceFragment
import com.zenvolix.xintai.databinding.FragmentAssociateViaImeiBinding
import com.zenvolix.xintai.entity.DeviceModelInfo
import com.zenvolix.xintai.entity.RelativeRelationship
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.relative.SetRelativeRelationFragment.Companion.RelationshipAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import kotlin.reflect.typeOf
import kotlin.reflect.jvm.javaType
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode

class AddByImeiFragment : CommonVBDeviceFragment<FragmentAssociateViaImeiBinding>() {

    /**
     * Created in initViews and given its click listener in initData, so initViews must run first
     * or reading this property throws.
     */
    lateinit var adapter: RelationshipAdapter

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.add_by_device_id)
        adapter = RelationshipAdapter()
        viewBinding.aliasList.adapter = adapter
    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        viewBinding.imeiLayout.setEndIconOnClickListener { startScan() }
        viewBinding.imeiText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewBinding.imeiLayout.error = null
            }
        })
        viewBinding.relationText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewBinding.relationLayout.error = null
            }
        })

        adapter.setOnItemClickListener(this::onRelationItemClick)
        viewBinding.nextStep.setOnClickListener { onNextClick() }
        viewBinding.bindWithMobile.setOnClickListener { startWithPop(AddByAccountFragment()) }
        viewBinding.getHelpTips.setOnClickListener { ShowWebActivity.open(supportActivity, "https://news.app.example/news/detail.html?articleDuid=5eaa16b874144e07b8afd5a929f76031") }
    }

    override fun initBinding(): FragmentAssociateViaImeiBinding =
        FragmentAssociateViaImeiBinding.inflate(layoutInflater)

    override fun onImeiResolved(imeiNumber: String) {
        // Setting the text fires the watcher on imeiText, so any earlier missing-ID error is
        // cleared.
        viewBinding.imeiText.setText(imeiNumber)
    }

    private fun onRelationItemClick(
        quickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The item is cast to RelativeRelationship, and its relationShip text replaces the field's
        // content; the watcher then clears any relation error.
        val item = adapter.getItem(position)
        val relation = item as RelativeRelationship
        viewBinding.relationText.setText(relation.relationShip)
    }

    private fun onNextClick() {
        val imei = viewBinding.imeiText.text?.toString()
        // Only null or empty text is rejected, so a string of spaces passes and is sent unchanged.
        // Checking stops at the first empty field, so at most one error shows per tap.
        if (imei.isNullOrEmpty()) {
            viewBinding.imeiLayout.error = getStringRes(R.string.plz_fill_imei)
            return
        }
        val relation = viewBinding.relationText.text?.toString()
        if (relation.isNullOrEmpty()) {
            viewBinding.relationLayout.error = getStringRes(R.string.plz_fill_relation)
            return
        }
        // The block runs the lookup and the navigation in order: if the awaited request throws,
        // start(frag) is never reached and the user stays on this screen. onStart and onFinally
        // show and dismiss the progress dialog around the block.
        runTask(
            {
                // look the device up before binding it; the result itself isn't used
                "/device/getInfoByUuid"
                    .getRequest(
                        hashMapOf("uuid" to imei),
                        true,
                        false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    )
                    .toParser(ResultBodyDataParser<DeviceModelInfo>(typeOf<DeviceModelInfo>().javaType))
                    .await()
                val frag = AddByImeiBindPhoneFragment().apply {
                    // The ID goes under "arg1" and the relationship under "arg2"; the receiving
                    // fragment must read these same keys.
                    arguments = bundleOf(
                        "arg1" to imei,
                        "arg2" to relation
                    )
                }
                start(frag)
            },
            null,
            onStart = { showProgressDialog(R.string.operating) },
            onFinally = { dismissProgressDialog() }
        )
    }


}
