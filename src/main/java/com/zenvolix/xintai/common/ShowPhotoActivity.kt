/*
 * Full-screen viewer for one image URL passed in the launching Intent. start puts the URL under
 * the "arg1" extra, and ossUrl reads it lazily. initViews gives the window and app bar a black
 * look, shows a progress bar, and loads the image into completionPhoto with a listener that hides
 * the bar on success or failure. initData sends the back button and both tap listeners of
 * completionPhoto to onBackPressedSupport.
 */
package com.zenvolix.xintai.common

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import app.imageloader.ImageLoader
import util.invisible
import util.visible
import com.welvaria.za.R
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenvolix.xintai.databinding.ActivityShowPhotoBinding
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.setStatusBarDarkText

class ShowPhotoActivity : CommonVBActivity<ActivityShowPhotoBinding>() {
    /**
     * Read on first access. A missing extra becomes an empty string instead of null, so load never
     * receives null.
     */
    val ossUrl: String by lazy { intent.getStringExtra("arg1").orEmpty() }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport() }
        // Both the view-tap and photo-tap listeners close the screen, so any tap on
        // completionPhoto acts like back.
        viewBinding.completionPhoto.setOnViewTapListener { view: View?, x: Float, y: Float ->
            onBackPressedSupport()
        }

        viewBinding.completionPhoto.setOnPhotoTapListener { view: ImageView?, x: Float, y: Float ->
            onBackPressedSupport()
        }
    }

    override fun initViews() {
        window.setBackgroundDrawableResource(R.color.black)
        // Must be assigned before the apply below, which is skipped while viewBindingAppBar is
        // null.
        viewBindingAppBar = viewBinding.appBar
        setStatusBarDarkText(this, false)
        viewBindingAppBar?.apply {
            // A transparent bar over the black window background, with a white icon on a
            // translucent dark circle, keeps the back button visible over any image.
            root.setBackgroundColor(getColorCompat(R.color.transparent))
            leftButton.apply {
                setColorFilter(getColorCompat(R.color.white))
                setBackgroundResource(R.drawable.shape_alpha_black_circle)
                setColorFilter(getColorCompat(R.color.white))
            }
        }

        val progressBar= viewBinding.loadingProgressBar
        // Shown before the load starts and hidden by whichever callback fires first.
        progressBar.visible()
        ImageLoader.withActivity(this)
            .b()
            .m0(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    progressBar.invisible()
                    // Returning false lets Glide go on to hand the failure to the target as usual.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    progressBar.invisible()
                    // Returning false lets Glide still place the bitmap in completionPhoto.
                    return false
                }
            })
            .load(ossUrl)
            .x0(viewBinding.completionPhoto)
    }

    override fun initBinding(): ActivityShowPhotoBinding {
        return ActivityShowPhotoBinding.inflate(layoutInflater)
    }

    companion object{
        fun start(context: Context, ossUrl: String) {
            // The key "arg1" must match the one ossUrl reads.
            context.startActivity(Intent(context, ShowPhotoActivity::class.java).apply {
                putExtra("arg1", ossUrl)
            })
        }
    }

}
