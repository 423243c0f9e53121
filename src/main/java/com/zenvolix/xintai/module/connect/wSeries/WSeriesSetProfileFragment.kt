/*
 * Lets the user pick one of four ring/vibrate modes for a W-series device and sends the choice at
 * once. initViews builds the adapter from a fixed list and marks the cached profile as selected.
 * initData wires the row clicks and must run after initViews, because profileAdapter is lateinit
 * and is assigned only there. A click stores the row's showProfile as the selection, redraws the
 * list and passes the row's sendProfile to saveProfile, whose background task sends mode command
 * 105 and closes the screen.
 */
package com.zenvolix.xintai.module.connect.wSeries

import android.app.Activity
import app.device3.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesSetProfileBinding
import com.zenvolix.xintai.entity.WSeriesProfileSetting
import com.zenvolix.xintai.module.adapter.WProfileAdapter
import com.zenvolix.xintai.network.runTask

class WSeriesSetProfileFragment : CommonVBFragment<FragmentFSeriesSetProfileBinding>() {

    /**
     * Holds a showProfile value, the number the adapter marks rows by, not the number sent to the
     * device.
     */
    private var selectedProfile: Int = 0

    private lateinit var profileAdapter: WProfileAdapter

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        profileAdapter.setOnItemClickListener { _, _, position ->
            val item = profileAdapter.getItem(position) as WSeriesProfileSetting
            selectedProfile = item.showProfile
            profileAdapter.selectedProfile = selectedProfile
            profileAdapter.notifyDataSetChanged()
            saveProfile(item.sendProfile)
        }
    }

    override fun initViews() {
        selectedProfile = DeviceSettingsCache.instance.wSettings?.profile ?: 0
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.scene_mode)
        profileAdapter = WProfileAdapter(
            arrayListOf(
                WSeriesProfileSetting(R.string.vibrate, 3, 1),
                WSeriesProfileSetting(R.string.ring, 2, 2),
                WSeriesProfileSetting(R.string.vibrate_and_ring, 1, 3),
                WSeriesProfileSetting(R.string.silent, 4, 4)
            )
        )
        profileAdapter.selectedProfile = selectedProfile
        binding.recyclerView.adapter = profileAdapter
    }

    /**
     * Reports RESULT_OK with no data on every back press, whether or not a profile was sent.
     */
    override fun onBackPressedSupport(): Boolean {
        setFragmentResult(Activity.RESULT_OK, null)
        return super.onBackPressedSupport()
    }

    /**
     * The success toast and pop run only if sendModeCmd105 returns without throwing, while
     * onFinally dismisses the progress dialog either way.
     */
    private fun saveProfile(profile: Int) {
        runTask(
            block = {
                DeviceCommands.sendModeCmd105(profile)
                Toaster.showText(R.string.save_successful)
                pop()
            },
            null,
            onStart = {
                showProgressDialog(R.string.operating)
            },
            onFinally = {
                dismissProgressDialog()
            })
    }

    override fun initBinding(): FragmentFSeriesSetProfileBinding {
        return FragmentFSeriesSetProfileBinding.inflate(layoutInflater)
    }
}
