/*
 * Shows a video-call number in a dialog and lets the user copy it or send it to the device. The
 * number is the last 11 characters of a cached device value, or 11 random digits when that value
 * is too short. It is built once and shared by the title, the number field, the clipboard and
 * sendCallNumber. sendCallNumber runs in the background behind a progress dialog and pushes the
 * number with a contact label to the device.
 */
package com.zenvolix.xintai.module.connect.twSeries

import android.content.ClipData
import android.content.ClipboardManager
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentTwVideoCallBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.toHexEscapedString
import device.DeviceManager
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster

class TwVideoCallDialogFragment : CommonVBDialogFragment<DialogFragmentTwVideoCallBinding>() {
    /**
     * Lazy and cached per instance, so a random fallback stays the same everywhere on this screen
     * instead of changing on each read.
     */
    private val callNumber by lazy { buildCallNumber() }

    override fun initListeners() {
        viewBinding.copy.setOnClickListener {
            ContextCompat.getSystemService(requireActivity(), ClipboardManager::class.java)
                ?.setPrimaryClip(ClipData.newPlainText("videoCallNum", callNumber))

            Toaster.showMessage(getStringRes(R.string.copy_success))
        }
    }

    override fun bindUserInfo() {
        viewBinding.videoCallTitle.text = "${UserSession.instance.getUser()?.nickName}-${callNumber}"
        viewBinding.phoneNum.text = callNumber
    }

    // Last 11 characters of the stored value, or 11 random digits when it is missing or too short
    private fun buildCallNumber(): String {

        val numberStr = DeviceSettingsCache.instance.getDeviceImeiEighth()
        if (numberStr.isNullOrEmpty() || numberStr.length < 11) {
            val numberBuilder = StringBuilder()
            for (i in 0 until 11) {
                // Each digit is drawn from 1..9, so a generated number never contains a zero.
                numberBuilder.append((1..9).random().toString())
            }
            return numberBuilder.toString()
        }

        // For example, a 15-character value gives substring(4, 15), which keeps its final 11
        // characters.
        return numberStr.substring(numberStr.length - 11, numberStr.length)
    }

    override fun sendCallNumber() {
        runTask({
            // A missing user or nickname gives an empty name, so the label then starts with the
            // comma.
            val name = UserSession.instance.getUser()?.nickName?.toHexEscapedString()?:""
            val stringBuilder = StringBuilder()
            // Contact label: nickname followed by a random 5-digit suffix
            val randomNum = List(5) { (0..9).random().toString() }.joinToString("")
            stringBuilder.append(name).append(",").append(randomNum)

            // The list pairs the number with a label such as "name,04217". The suffix is generated
            // again on every call, so repeated sends give different labels.
            DeviceManager.instance.setJuphoonContacts(false, listOf(callNumber, "$stringBuilder"))
        }, null, onStart = {
            showProgressDialog(R.string.loading)
        }, onFinally = {
            dismissProgressDialog()
        })

    }

    override fun initBinding(): DialogFragmentTwVideoCallBinding =
        DialogFragmentTwVideoCallBinding.inflate(LayoutInflater.from(requireContext()))
}
