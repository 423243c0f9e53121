/*
 * Screen that collects a handwritten signature in landscape, built on a SignatureView. The view's
 * listener keeps the `signed` flag in step with what is drawn. Clearing posts an unsigned
 * SignatureEvent. Confirming renders the drawing to a PNG and Base64-encodes it. It then posts
 * that string in a signed SignatureEvent and closes the screen.
 */
package com.zenvolix.xintai.module.launch

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.util.Base64
import android.view.View
import android.widget.Button
import com.welvaria.za.R
import com.zenvolix.xintai.bus.LifecycleBus
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivitySignatureBinding
import com.zenvolix.xintai.event.SignatureEvent
import com.gyf.immersionbar.ImmersionBar
import app.util4.Toaster
import java.io.ByteArrayOutputStream

class SignatureActivity : CommonVBActivity<ActivitySignatureBinding>() {

    /**
     * Set true by the first drawn stroke and back to false only when the view is cleared.
     * `confirmSignature` refuses to export while it is false.
     */
    private var signed = false

    private fun setSigned(signed: Boolean) {
        this.signed = signed
    }

    override fun initBinding(): ActivitySignatureBinding {
        return ActivitySignatureBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        super.initViews()
        isAllowShowInsuranceDialog = false
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        ImmersionBar.with(this@SignatureActivity).statusBarDarkFont(true).init()
        setViewBindingAppBar(binding.appBar)
        // Drops the first character of the string resource; an empty resource would make
        // `substring(1)` throw.
        setAppBarTitle(getString(R.string.signature).substring(1))
        getViewBindingAppBar()?.leftButton?.setOnClickListener { finish() }
        val signatureView = findViewById<SignatureView>(R.id.signatureView)
        val clearButton = findViewById<Button>(R.id.btn_clear)
        val confirmButton = findViewById<Button>(R.id.btn_confirm)
        signatureView.setOnSignedListener(object : SignatureView.OnSignedListener {

            override fun onSigned() {
                setSigned(true)
            }

            override fun onClear() {
                setSigned(false)
                // Posting the false event on clear tells bus subscribers that any earlier
                // signature no longer holds.
                LifecycleBus.post(SignatureEvent(false))
            }

        })
        clearButton.setOnClickListener { view -> clearSignature(signatureView, view) }
        confirmButton.setOnClickListener { view -> confirmSignature(signatureView, view) }
    }

    private fun clearSignature(signatureView: SignatureView, view: View) {
        signatureView.clear()
    }

    /**
     * Does nothing but toast until a stroke has been drawn. Otherwise it exports the view's
     * current image and ends the activity.
     */
    private fun confirmSignature(signatureView: SignatureView, view: View) {
        if (!signed) {
            Toaster.showMessage(R.string.please_sign_first)
            return
        }

        val bitmap = signatureView.getSignatureBitmap()
        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        // With `Base64.DEFAULT`, line breaks are inserted into the encoded text.
        val base64Signature = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
        // Posted before `finish()` so the result is on the bus before this screen goes away.
        LifecycleBus.post(SignatureEvent(true, base64Signature))
        finish()
    }
}
