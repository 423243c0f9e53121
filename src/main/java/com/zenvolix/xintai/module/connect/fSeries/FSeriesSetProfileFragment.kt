/*
 * Lets the user pick a device sound profile from a list and sends each choice to the device
 * straight away. initViews reads the current profile from DeviceSettingsCache, builds either two
 * or four options depending on the device name, and gives the adapter both the list and the
 * selection. initData wires item taps to update the selection, redraw the list and call
 * saveProfile. saveProfile runs the device command inside runTask, with a progress dialog shown
 * before it and dismissed after it.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesSetProfileBinding
import com.zenvolix.xintai.entity.FSeriesProfileSetting
import com.zenvolix.xintai.module.adapter.ProfileAdapter
import com.zenvolix.xintai.network.runTask
import app.config.DeviceCommandService
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class FSeriesSetProfileFragment: CommonVBFragment<FragmentFSeriesSetProfileBinding>() {

    /**
     * Holds a profile code (1 to 4 in the lists below), not a list position; it is 0 when no
     * settings are cached.
     */
    private var selectedProfile: Int  = 0
    private lateinit var adapter:ProfileAdapter

    override fun initBinding(): FragmentFSeriesSetProfileBinding {
        return FragmentFSeriesSetProfileBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        selectedProfile = DeviceSettingsCache.fSettings?.profile ?: 0
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.scene_mode)
        // Tries deviceName first, then name, then an empty string; an empty name falls through to
        // the four-option list.
        val deviceNameNative = DeviceSettingsCache.getDevice()?.deviceName ?: DeviceSettingsCache.getDevice()?.name ?: ""
        // 检查号码就行
        val profile = if(deviceNameNative.contains("AT4") || deviceNameNative.contains("GT3") || deviceNameNative.contains("GT4")){
             // Names containing any of these codes get only ring (2) and silent (4), so a cached 1
             // or 3 matches no row here.
             arrayListOf(
                 FSeriesProfileSetting(R.string.ring, 2),
                 FSeriesProfileSetting(R.string.silent, 4),
             )
        }else{
             arrayListOf(
                 FSeriesProfileSetting(R.string.vibrate_and_ring, 1),
                 FSeriesProfileSetting(R.string.ring, 2),
                 FSeriesProfileSetting(R.string.vibrate, 3),
                 FSeriesProfileSetting(R.string.silent, 4),
             )
        }

        adapter = ProfileAdapter(profile)
        adapter.setSelectedProfile(selectedProfile)
        viewBinding.recyclerView.adapter = adapter
    }

    override fun initData() {
        getViewBindingAppBar()?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        adapter.setOnItemClickListener { _, _, position ->
            selectedProfile = adapter.getItem(position).profile
            adapter.setSelectedProfile(selectedProfile)
            adapter.notifyDataSetChanged()
            // Every tap sends the setting immediately, and there is no separate confirm step.
            saveProfile()
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Reports RESULT_OK on every back press, whether or not a save succeeded.
        setFragmentResult(Activity.RESULT_OK, null)
        return super.onBackPressedSupport()
    }


    private fun saveProfile() {
        runTask({
            DeviceCommandService.setProfile(selectedProfile)
            Toaster.showMessage(R.string.save_successful)
        }, null, {
            showProgressDialog(R.string.operating)
        },{
            dismissProgressDialog()
        })
    }


}
