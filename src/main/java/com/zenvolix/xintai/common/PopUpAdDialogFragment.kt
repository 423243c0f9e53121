/*
 * Shows a promotional pop-up whose AdInfo travels in the fragment arguments under "arg1", so it
 * can be read back if the fragment is recreated. setupViews dismisses at once when no AdInfo is
 * present. Otherwise it loads the picture, wires a tap to open the ad link in ShowWebActivity, and
 * records when the ad was shown. Tapping the picture when it has a link, the close button and
 * runTask's second block are the paths in this file that dismiss it.
 */
package com.zenvolix.xintai.common

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welvaria.za.R
import app.imageloader.ImageLoader
import app.session2.AppSettings
import com.zenvolix.xintai.databinding.DialogFragmentHomePageAdBinding
import com.zenvolix.xintai.entity.AdInfo
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.runTask

class PopUpAdDialogFragment : CommonVBDialogFragment<DialogFragmentHomePageAdBinding>() {

    companion object {
        fun show(fragmentManager: FragmentManager, adInfo: AdInfo) {
            val dialogFragment = PopUpAdDialogFragment()
            dialogFragment.arguments = bundleOf("arg1" to adInfo)
            dialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            dialogFragment.show(fragmentManager, null)
        }
    }

    /**
     * Read once on first access; null when the arguments are missing or hold no AdInfo.
     */
    private val adInfo by lazy {
        arguments?.getParcelable<AdInfo>("arg1")
    }

    override fun setupViews() {
        // Back presses and taps outside do not dismiss the ad.
        isCancelable = false
        if (adInfo == null) {
            dismiss()
            return
        }
        runTask({
            val requests = ImageLoader.withFragment(this@PopUpAdDialogFragment)
            ImageLoader.loadUrl(requests, adInfo?.pictureUrl).j1().c().x0(viewBinding.adPicture)
            // With a null link a tap does nothing and the pop-up stays open.
            viewBinding.adPicture.setOnClickListener {
                adInfo?.link?.also { link ->
                    ShowWebActivity.open(hostActivity!!, link)
                    dismiss()
                }
            }
            // Stored when this block runs, which happens after the image load has only been
            // started.
            AppSettings.lastShowAdTime = System.currentTimeMillis()
        }, {
            dismiss()
        })
    }

    override fun initListeners() {
        viewBinding.close.setOnClickListener {
            dismiss()
        }
    }

    override fun initBinding(): DialogFragmentHomePageAdBinding {
        return DialogFragmentHomePageAdBinding.inflate(layoutInflater)
    }
}
