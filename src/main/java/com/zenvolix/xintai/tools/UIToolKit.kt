/*
 * Shared UI helpers for the screens. They cover RecyclerView divider decorations built from
 * drawable resources, two bitmap encoders (lossless PNG and a JPEG capped near 32KB),
 * relative-size text, centred toasts built on one shared layout, and status bar styling. The
 * functions do not share state. Each alias simply forwards to a single implementation.
 */
package com.zenvolix.xintai.tools

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.util4.AppLogger
import app.util4.Toaster
import com.welvaria.za.R
import java.io.ByteArrayOutputStream

/**
 * 给列表项添加分割线
 */
fun RecyclerView.addDivider() {
    // The stock vertical DividerItemDecoration draws after every item, the last one included.
    val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    // If the drawable cannot be loaded, the function returns without adding any decoration.
    val drawable =
        ContextCompat.getDrawable(context, R.drawable.shape_layout_divider) ?: return
    dividerItemDecoration.setDrawable(drawable)
    addItemDecoration(dividerItemDecoration)
}

/** The same as addDivider. */
fun RecyclerView.itemDecoration() = addDivider()

/**
 * 给列表项添加分割线 但最后一项不加
 */
fun RecyclerView.addDividerExceptLast() {
    // getItemOffsets reserves space under each item, and onDraw paints the drawable into that
    // space. Both steps skip the last adapter position.
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // Example: with itemCount 5, position 4 gets no bottom offset. Without an adapter, the
            // right side is null and never equals position, so every item is offset.
            if (position == parent.adapter?.itemCount?.minus(1)) return
            val drawable =
                ContextCompat.getDrawable(context, R.drawable.shape_layout_divider) ?: return
            // Only the bottom offset is set, and its height comes from the drawable's intrinsic
            // height.
            outRect.set(0, 0, 0, drawable.intrinsicHeight)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val drawable =
                ContextCompat.getDrawable(context, R.drawable.shape_layout_divider) ?: return
            val left = parent.paddingLeft
            // The line spans the parent's width minus its left and right padding.
            val right = parent.width - parent.paddingRight
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                if (position == parent.adapter?.itemCount?.minus(1)) {
                    // 仅在非最后一项时绘制底部分割线
                    continue
                }

                // The cast assumes the children use RecyclerView.LayoutParams, which is what
                // RecyclerView gives them.
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Example: child bottom 200, bottom margin 8 and intrinsic height 1 give bounds
                // from 208 to 209, inside the reserved offset.
                val top = child.bottom + params.bottomMargin
                val bottom = top + drawable.intrinsicHeight

                drawable.setBounds(left, top, right, bottom)
                drawable.draw(c)
            }
        }
    })
}

/**
 * 给列表项添加末端带 padding 的分割线 但最后一项不加
 */
fun RecyclerView.addDividerWithPadding15End() {
    // Same logic as addDividerExceptLast with a different drawable. The bounds still run across
    // the full padded width, so any inset must come from the drawable itself.
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == parent.adapter?.itemCount?.minus(1)) return
            val drawable =
                ContextCompat.getDrawable(context, R.drawable.shape_layout_divider_with_padding_15_end)
                    ?: return
            outRect.set(0, 0, 0, drawable.intrinsicHeight)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val drawable =
                ContextCompat.getDrawable(context, R.drawable.shape_layout_divider_with_padding_15_end)
                    ?: return
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                if (position == parent.adapter?.itemCount?.minus(1)) {
                    // 仅在非最后一项时绘制底部分割线
                    continue
                }

                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + params.bottomMargin
                val bottom = top + drawable.intrinsicHeight

                drawable.setBounds(left, top, right, bottom)
                drawable.draw(c)
            }
        }
    })
}

/**
 * 给列表项添加带 padding 的分割线
 */
fun RecyclerView.addDividerWithPadding() {
    // Same as addDivider, so the divider also appears after the last item. Only the drawable
    // resource differs.
    val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    val drawable =
        ContextCompat.getDrawable(context, R.drawable.shape_layout_divider_with_padding)
            ?: return
    dividerItemDecoration.setDrawable(drawable)
    addItemDecoration(dividerItemDecoration)
}

/**
 * 给列表项添加起始侧带 padding 的分割线
 */
fun RecyclerView.addDividerWithPaddingStart() {
    // Same pattern as addDividerWithPadding, using the start-padded drawable.
    val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    val drawable =
        ContextCompat.getDrawable(context, R.drawable.shape_layout_divider_with_padding_start)
            ?: return
    dividerItemDecoration.setDrawable(drawable)
    addItemDecoration(dividerItemDecoration)
}

/**
 * PNG is lossless, so the quality argument 100 is ignored by compress. With needRecycle true, the
 * caller must not use bmp after this returns.
 */
fun bitmapToPngBytes(bmp: Bitmap, needRecycle: Boolean): ByteArray? {
    val output = ByteArrayOutputStream()
    bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
    if (needRecycle) {
        bmp.recycle()
    }
    // The bytes are copied out before close. Closing a ByteArrayOutputStream does not discard its
    // buffer.
    val result = output.toByteArray()
    try {
        output.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

fun compressBitmapForWeChat(bitmap: Bitmap?): ByteArray? {
    // A null or already recycled bitmap returns null before any encoding.
    if (bitmap == null || bitmap.isRecycled) {
        return null
    }

    val outputStream = java.io.ByteArrayOutputStream()
    // Quality steps 65, 60, …, 5, which is at most 13 passes. After the pass at 5, quality becomes
    // 0 and the loop stops.
    var quality = 65
    // 32 * 1024 = 32768 bytes.
    val targetSize = 32 * 1024 // 32KB
    try {
        do {
            outputStream.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            quality -= 5
        } while (outputStream.size() > targetSize && quality > 0)

        // 如果质量压到最低还是大，尝试缩小尺寸
        if (outputStream.size() > targetSize) {
            // Each side shrinks to 80%, so 1000×800 becomes 800×640 (about 64% of the pixels).
            // toInt truncates, so a 1-pixel side becomes 0. createScaledBitmap then throws, and
            // the catch returns null.
            val scaleBitmap = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * 0.8f).toInt(),
                (bitmap.height * 0.8f).toInt(),
                true
            )
            outputStream.reset()
            // The scaled image is first tried at quality 85. If that is still too big, the loop
            // below restarts from 65.
            scaleBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)

            // 再次尝试压缩质量
            var compressQuality = 65
            // Only one downscale is attempted. If quality 5 still exceeds the target, those larger
            // bytes are returned.
            while (outputStream.size() > targetSize && compressQuality > 0) {
                outputStream.reset()
                scaleBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, outputStream)
                compressQuality -= 5
            }

            // The scaled bitmap is recycled only when it is a different object, so the caller's
            // bitmap is never recycled here.
            if (scaleBitmap != bitmap && !scaleBitmap.isRecycled) {
                scaleBitmap.recycle()
            }
        }
        // The returned bytes are from the last compress pass written to the stream.
        return outputStream.toByteArray()
    } catch (e: Exception) {
        AppLogger.e("compressBitmapForWeChat", "压缩图片失败: ${e.message}")
        return null
    } finally {
        // Runs on both the success and the failure path.
        try {
            outputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

// Other names and forms the screens use for createScaledText.
fun createScaleFontSpan(content: String, scale: Float = 1.3F) = createScaledText(content, scale)
/**
 * The JvmName is needed because this extension and the top-level createScaleFontSpan(String,
 * Float) would otherwise clash on the JVM.
 */
@JvmName("createScaleFontSpanOf") fun String.createScaleFontSpan(scale: Float = 1.3F) = createScaledText(this, scale)
fun createScaledTextWithDefault(content: String) = createScaledText(content)
@JvmName("createScaledTextWithDefaultOf") fun String.createScaledTextWithDefault() = createScaledText(this)

fun createScaledText(content: String, scale: Float = 1.3F): CharSequence {
    // Empty input is returned as the plain String, with no span attached.
    if (content.isEmpty()) return content

    val spannable = SpannableString(content)
    val sizeSpan = RelativeSizeSpan(scale)
    // Scale 1.3 renders the text 30% larger than its surroundings. With INCLUSIVE_EXCLUSIVE, text
    // inserted at the start takes the span and text appended at the end does not.
    spannable.setSpan(sizeSpan, 0, content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

    return spannable
}

fun showErrorToastRes(messageRes: Int) {
    // The toast is inflated from the shared toast_middle layout and centred. The block fills in
    // the error icon and the message.
    Toaster.showView(R.layout.toast_middle, block = {
        it.findViewById<ImageView>(R.id.toastIcon).setImageResource(R.drawable.ic_error)
        it.findViewById<TextView>(R.id.toastMsg).setText(messageRes)
    }, gravity = Gravity.CENTER)
}

fun showErrorToast(content: String) {
    // Same as showErrorToastRes, but takes a literal string instead of a resource id.
    Toaster.showView(R.layout.toast_middle, block = {
        it.findViewById<ImageView>(R.id.toastIcon).setImageResource(R.drawable.ic_error)
        it.findViewById<TextView>(R.id.toastMsg).setText(content)
    }, gravity = Gravity.CENTER)
}

/** A plain text toast of the string. */
fun toast(resId: Int) = Toaster.showText(resId)

/** The same as showToastWithIconRes. */
fun showIconToast(messageRes: Int, iconRes: Int) = showToastWithIconRes(messageRes, iconRes)

fun showToastWithIconRes(messageRes: Int, iconRes: Int) {
    // Like the error toasts, but the caller chooses the icon resource.
    Toaster.showView(R.layout.toast_middle, block = {
        it.findViewById<TextView>(R.id.toastMsg).setText(messageRes)
        it.findViewById<ImageView>(R.id.toastIcon).setImageResource(iconRes)
    }, gravity = Gravity.CENTER)
}

fun showToastWithIcon(content: String, iconRes: Int) {
    Toaster.showView(R.layout.toast_middle, block = {
        it.findViewById<TextView>(R.id.toastMsg).setText(content)
        it.findViewById<ImageView>(R.id.toastIcon).setImageResource(iconRes)
    }, gravity = Gravity.CENTER)
}

/** The same, called with the activity as its first argument. */
@JvmName("setStatusBarDarkTextOf") fun setStatusBarDarkText(activity: Activity, useDarkStatusBarText: Boolean) = activity.setStatusBarDarkText(useDarkStatusBarText)

/**
 * useDarkStatusBarText is the request for day mode. In night mode the result is inverted.
 */
fun Activity.setStatusBarDarkText(useDarkStatusBarText: Boolean) {
    var darkText = useDarkStatusBarText
    // The window must draw its system bar backgrounds for the transparent statusBarColor to apply.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.TRANSPARENT
    val uiModeMask = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    // Example: passing true in night mode gives darkText false, so the status bar shows light
    // icons.
    if (uiModeMask == Configuration.UI_MODE_NIGHT_YES) {
        darkText = !darkText
    }
    val decor = window.decorView
    // This assignment replaces any flags set earlier. Together the two flags lay the content out
    // beneath the now transparent status bar.
    decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is set for dark icons and masked out for light ones.
    decor.systemUiVisibility = if (darkText) {
        decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
