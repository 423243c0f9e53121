/*
 * Lets the user crop the image whose Uri arrives as the launching intent's data, then returns the
 * cropped file's path to the caller. initViews loads the image into the crop view. With no Uri, it
 * dims and disables the toolbar and shows an alert that finishes the activity on confirm. initData
 * wires the buttons, and confirming crops asynchronously, so the result arrives later in
 * onCropImageComplete.
 */
package com.zenvolix.xintai.common

import android.content.Intent
import android.net.Uri
import com.welvaria.za.R
import com.canhub.cropper.CropImageView
import com.zenvolix.xintai.databinding.ActivityCropImageBinding
import com.zenvolix.xintai.tools.showAlertOnActivity

class CropImageActivity : CommonVBActivity<ActivityCropImageBinding>(),
    CropImageView.OnCropImageCompleteListener {

    /**
     * Read once on first access; null when the launching intent carries no data Uri.
     */
    private val imageUriLazy: Lazy<Uri?> = lazy { intent.data ?: null }

    override fun initBinding(): ActivityCropImageBinding {
        return ActivityCropImageBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        val uri = getImageUri()
        if (uri == null) {
            binding.actionToolBar.alpha = 0.5f
            binding.cancelCropping.isEnabled = false
            binding.rotateImage.isEnabled = false
            binding.confirmCropping.isEnabled = false
            showAlertOnActivity(
                messageRes = R.string.load_res_failed,
                confirm = {
                    finish()
                },
                yesRes = R.string.i_know,
                noRes = 0
            )
        } else {
            binding.cropImageView.setImageUriAsync(uri)
        }
    }

    override fun initData() {
        binding.cropImageView.setOnCropImageCompleteListener(this)
        // 取消裁剪
        binding.cancelCropping.setOnClickListener {
            finish()
        }
        // 旋转图片
        binding.rotateImage.setOnClickListener {
            // A negative angle turns the crop view a quarter turn counter-clockwise on each tap.
            binding.cropImageView.rotateImage(-90)
        }
        // 开始裁剪
        binding.confirmCropping.setOnClickListener {
            binding.cropImageView.croppedImageAsync()
        }
    }

    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        // A non-null path goes back under the "arg1" extra with RESULT_OK; a null path finishes
        // with RESULT_CANCELED and no data.
        result.getUriFilePath(this)?.let { path ->
            val intent = Intent().apply {
                putExtra("arg1", path)
            }
            setResult(RESULT_OK, intent)
            finish()
        } ?: run {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private fun getImageUri(): Uri? {
        return this.imageUriLazy.value
    }
}
