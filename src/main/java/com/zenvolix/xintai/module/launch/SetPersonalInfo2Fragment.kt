/*
 * Collects height, weight and an m62 value from three ruler views and saves them through the
 * hosting SetPersonalInfoActivity. initListeners seeds each ruler's range and start value from
 * UserSession.user, initViews sets up the collapsing app bar and tip image, and initData wires
 * back navigation, live labels and submit. A successful save opens the next screen via
 * openHomeOrSetup and finishes the activity.
 */
package com.zenvolix.xintai.module.launch

import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentPersonalInfo2Binding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.interceptParentEvent
import app.util.openHomeOrSetup
import app.session2.UserSession
import toast.dpToPx

class SetPersonalInfo2Fragment : CommonVBFragment<FragmentPersonalInfo2Binding>() {
    /**
     * The cast runs on first use, so this fails with ClassCastException if the fragment sits in
     * any other activity.
     */
    private val personalInfoActivity by lazy { supportActivity as SetPersonalInfoActivity }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            pop()
        }

        binding.submit.setOnClickListener {
            lifecycleScope.runTask {
                val res = personalInfoActivity.saveNickName(
                    hashMapOf(
                        "height" to binding.rulerHeight.currentValue.toDouble(),
                        "weight" to binding.rulerWeight.currentValue.toDouble(),
                        "m62" to binding.rulerWaist.currentValue.toDouble(),
                    )
                )
                // On a false result nothing happens and the user stays on this screen to retry.
                if (res) {
                    openHomeOrSetup(supportActivity, true)
                    supportActivity.finish()
                }
            }
        }

        binding.rulerHeight.setOnValueChangedListener {
            // Labels show the value truncated by toInt, while submit sends the ruler's raw value
            // as a Double.
            binding.heightText.text = "${it.toInt()}"
        }
        binding.rulerWeight.setOnValueChangedListener {
            binding.weightText.text = "${it.toInt()}"
        }
        binding.rulerWaist.setOnValueChangedListener {
            binding.waistText.text = "${it.toInt()}"
        }
        binding.rulerHeight.interceptParentEvent()
        binding.rulerWeight.interceptParentEvent()
        binding.rulerWaist.interceptParentEvent()
    }

    override fun initListeners() {
        // If there is no session user the rulers keep their default ranges. With a stored height
        // of 0 the height ruler spans 100 to 250 starting at 170; with 260 it spans 100 to 260
        // starting at 260, because the upper bound grows to fit a larger value.
        UserSession.user?.let { user ->
            binding.rulerHeight.setRange(
                minOf(100f, user.height.toFloat()).coerceAtLeast(100f),
                maxOf(250f, user.height.toFloat()),
                if (user.height == 0.0) 170f else user.height.toFloat(),
                1f,
                10
            )
            binding.rulerWeight.setRange(
                minOf(30f, user.weight.toFloat()).coerceAtLeast(30f),
                maxOf(200f, user.weight.toFloat()),
                if (user.weight == 0.0) 45f else user.weight.toFloat(),
                1f,
                10
            )
            binding.rulerWaist.setRange(
                minOf(30f, user.m62.toFloat()).coerceAtLeast(30f),
                maxOf(300f, user.m62.toFloat()),
                if (user.m62 == 0.0) 80f else user.m62.toFloat(),
                1f,
                10
            )
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = binding.collapseAppBar
        viewCollapseAppBarBinding?.collapsingToolbar?.expandedTitleMarginStart = supportActivity.dpToPx(30)
        viewCollapseAppBarBinding?.toolbar?.title = getString(R.string.complete_information)

        // Keep the tip image at a fixed aspect ratio once its width is known
        binding.waistTipImage.post {
            val layoutParams = binding.waistTipImage.layoutParams
            // Posted so the width is already laid out; a width of 1000 px gives a height of 535
            // px.
            layoutParams.height = (binding.waistTipImage.width * 0.53582554).toInt()
            binding.waistTipImage.layoutParams = layoutParams
        }
    }

    override fun initBinding(): FragmentPersonalInfo2Binding {
        return FragmentPersonalInfo2Binding.inflate(layoutInflater)
    }
}
