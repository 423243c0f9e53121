/*
 * Lets the user pick one of four ring and vibrate profiles and sends each choice to the device at
 * once. The starting profile comes from the cached K settings. A tap updates it and sends it
 * through DeviceCommands, and leaving with back reports RESULT_OK to the caller.
 */
package com.zenvolix.xintai.module.connect.kSeries

import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesSetProfileBinding
import com.zenvolix.xintai.entity.FSeriesProfileSetting
import com.zenvolix.xintai.module.adapter.ProfileAdapter
import com.zenvolix.xintai.network.runTask
import app.device2.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class KSeriesSetProfileFragment : CommonVBFragment<FragmentFSeriesSetProfileBinding>() {
    /**
     * Created in initViews and used in initData, so initViews must run first or this lateinit
     * access throws.
     */
    private lateinit var adapter : ProfileAdapter
    /**
     * Stays 0 when no settings are cached, which matches none of the codes 1 to 4 in the list.
     */
    private var profile: Int = 0

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        // A tap stores that row's code, for example the third row gives 3, then saves immediately.
        adapter.setOnItemClickListener { _, _, position ->
            profile = (adapter.getItem(position) as FSeriesProfileSetting).profile
            adapter.notifyDataSetChanged()

            saveProfile()
        }
    }

    override fun initViews() {
        profile = DeviceSettingsCache.getKSettings()?.profile ?: 0

        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.scene_mode)

        // Row order fixes the codes sent to the device: 1 vibrate and ring, 2 ring, 3 vibrate, 4
        // silent.
        adapter = ProfileAdapter(arrayListOf(FSeriesProfileSetting(R.string.vibrate_and_ring, 1),
            FSeriesProfileSetting(R.string.ring, 2),
            FSeriesProfileSetting(R.string.vibrate, 3),
            FSeriesProfileSetting(R.string.silent, 4)))
        binding.recyclerView.adapter = adapter
    }

    override fun onBackPressedSupport(): Boolean {
        // Always reports RESULT_OK with no data, whether or not a profile was saved.
        setFragmentResult(Activity.RESULT_OK, null)
        return super.onBackPressedSupport()
    }

    private fun saveProfile() {
        runTask({
            DeviceCommands.sendProfile(profile)
            // Shown only if sendProfile returns without throwing, since it follows that call in
            // the same block.
            Toaster.showText(R.string.save_successful)
        }, null, {
            showProgressDialog(R.string.operating)
        }) {
            dismissProgressDialog()
        }
    }

    override fun initBinding(): FragmentFSeriesSetProfileBinding {
        return FragmentFSeriesSetProfileBinding.inflate(layoutInflater)
    }

}
