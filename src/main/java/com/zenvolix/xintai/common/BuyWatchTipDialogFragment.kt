/*
 * Shows a dialog with three action buttons and an opt-out button. Each action button runs its
 * optional callback, which the caller assigns before showing, and then dismisses the dialog. The
 * opt-out button saves a setting that turns off this watch prompt.
 */
package com.zenvolix.xintai.common

import app.session2.AppSettings
import com.zenvolix.xintai.databinding.DialogFragmentBuyWatchTipBinding

class BuyWatchTipDialogFragment : CommonVBDialogFragment<DialogFragmentBuyWatchTipBinding>() {

    /**
     * If any of these callbacks is null, its button only dismisses the dialog.
     */
    var bindCallback: (() -> Unit)? = null
    var buyCallback: (() -> Unit)? = null
    var healthCardCallback: (() -> Unit)? = null


    override fun initListeners() {
        viewBinding.toBind.setOnClickListener {
            bindCallback?.invoke()
            dismiss()
        }
        viewBinding.toBuy.setOnClickListener {
            buyCallback?.invoke()
            dismiss()
        }
        viewBinding.toHealthCard.setOnClickListener {
            healthCardCallback?.invoke()
            dismiss()
        }
        viewBinding.notPrompted.setOnClickListener {
            // This is the only place here that writes `false` to this setting. The dialog itself
            // does not read it.
            AppSettings.instance.setNeedShowGetWatchAlert( false)
            dismiss()
        }
    }

    override fun initBinding(): DialogFragmentBuyWatchTipBinding =
        DialogFragmentBuyWatchTipBinding.inflate(layoutInflater)

    companion object {}
}
