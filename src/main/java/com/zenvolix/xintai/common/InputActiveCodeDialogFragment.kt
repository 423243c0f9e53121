/*
 * Collects an activation code in a dialog, either typed in or filled from a scan. The scan button
 * starts DeviceScanQRCodeActivity through scanLauncher, and a successful result copies its "arg1"
 * string into the input. Confirm passes the text and this dialog to confirmListener and does not
 * dismiss by itself, so closing after a successful confirm is up to the listener.
 */
package com.zenvolix.xintai.common

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentInputActiveCodeBinding
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity

class InputActiveCodeDialogFragment : CommonVBDialogFragment<DialogFragmentInputActiveCodeBinding>() {

    /**
     * If this is null, a non-empty confirm does nothing.
     */
    var confirmListener: ((input: String, dialog: InputActiveCodeDialogFragment) -> Unit)? = null

    override fun initBinding(): DialogFragmentInputActiveCodeBinding {
        return DialogFragmentInputActiveCodeBinding.inflate(layoutInflater)
    }

    /**
     * Registered as a property initializer, which runs while the fragment is constructed; androidx
     * requires registration before the fragment reaches STARTED.
     */
    private val scanLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK ) {
                // A cancelled result or a missing extra leaves the input as it was.
                result.data?.getStringExtra("arg1")?.let { activeCode ->
                    viewBinding.inputContent.setText(activeCode)
                }
            }
        }

    override fun initListeners() {
        viewBinding.confirm.setOnClickListener {
            // Only an empty field is rejected; text made only of spaces is passed on untrimmed.
            if (viewBinding.inputContent.text.isNullOrEmpty()) Toaster.showMessage(R.string.please_input_active_code)
            else
                confirmListener?.invoke(viewBinding.inputContent.text.toString(), this)
        }
        viewBinding.toScan.setOnClickListener {
            val intent = Intent(requireContext(), DeviceScanQRCodeActivity::class.java)
            intent.putExtra("operateAction", 3)
            scanLauncher.launch(intent)
        }
        viewBinding.cancel.setOnClickListener {
            dismiss()
        }
    }

    companion object {
    }
}
