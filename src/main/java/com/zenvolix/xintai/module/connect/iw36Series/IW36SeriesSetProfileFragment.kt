/*
 * Lets the user choose one of four ring/vibrate profiles for the device and sends the choice right
 * away. initViews must run before initData, because the click listener is attached to the adapter
 * created there. The selected value starts from cached device settings, and each tap stores it in
 * profile before it is sent.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.view.LayoutInflater
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesSetProfileBinding
import com.zenvolix.xintai.entity.FSeriesProfileSetting
import com.zenvolix.xintai.module.adapter.ProfileAdapter
import com.zenvolix.xintai.network.runTask
import app.device2.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class IW36SeriesSetProfileFragment: CommonVBFragment<FragmentFSeriesSetProfileBinding>()  {
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        // Each tap saves at once, with no confirm step; tapping the current option sends the same
        // value again.
        adapter.setOnItemClickListener { _, _, position ->
            profile = adapter.getItem(position).profile
            adapter.notifyDataSetChanged()
            saveProfile()
        }
    }
    /**
     * Holds codes 1 to 4 from the list below; it stays 0 when no cached settings exist, and 0
     * matches no option.
     */
    var profile = 0
    /**
     * Always reports RESULT_OK to the caller, whether or not a profile was saved, before the
     * default back handling runs.
     */
    override fun onBackPressedSupport(): Boolean {
        setFragmentResult(Activity.RESULT_OK, null)
        return super.onBackPressedSupport()
    }



    fun saveProfile() {
        // The success toast shows only if sendProfile returns without throwing; the progress
        // dialog is dismissed in both cases.
        runTask({
            DeviceCommands.sendProfile(profile)
            Toaster.showText(R.string.save_successful)
        }, null, onStart = {
            showProgressDialog(R.string.operating)
        } , onFinally = {
            dismissProgressDialog()
        })
    }
    private lateinit var adapter : ProfileAdapter
    override fun initViews() {
        val settings = DeviceSettingsCache.getKSettings()
        profile = settings?.profile ?: 0
        viewBindingAppBar = binding.appBar
        title = R.string.scene_mode
        adapter = ProfileAdapter(arrayListOf(
            FSeriesProfileSetting(R.string.vibrate_and_ring, 1),
            FSeriesProfileSetting(R.string.ring, 2),
            FSeriesProfileSetting(R.string.vibrate, 3),
            FSeriesProfileSetting(R.string.silent, 4)))

        binding.recyclerView.adapter = adapter
    }

    override fun initBinding(): FragmentFSeriesSetProfileBinding =
        FragmentFSeriesSetProfileBinding.inflate(LayoutInflater.from(requireContext()))

}
