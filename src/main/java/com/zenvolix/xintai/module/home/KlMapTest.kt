/*
 * Supplies a fragment screen whose content is the fragment_kl_text_map layout.
 */
package com.zenvolix.xintai.module.home

import android.view.LayoutInflater
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonFragment

class KlMapTest:CommonFragment() {
    override fun createContentView(): View {
        // With a null parent, layout_ attributes on the layout's root view are ignored.
        return LayoutInflater.from(requireContext()).inflate(R.layout.fragment_kl_text_map,null)
    }
}
