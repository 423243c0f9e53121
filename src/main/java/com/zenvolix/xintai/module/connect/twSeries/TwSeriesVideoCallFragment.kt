/*
 * Shows the fragment_tw_series_video_call layout as the whole screen, inflated without a parent
 * view, and adds no listeners or data of its own.
 */
package com.zenvolix.xintai.module.connect.twSeries

import android.view.LayoutInflater
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonFragment

class TwSeriesVideoCallFragment : CommonFragment() {
    private val tempTypeArg by lazy {
        arguments?.getString("arg3")
    }

    override fun createContentView(): View {
        return LayoutInflater.from(requireContext()).inflate(R.layout.fragment_tw_series_video_call, null)
    }
}
