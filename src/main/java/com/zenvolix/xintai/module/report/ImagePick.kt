package com.zenvolix.xintai.module.report

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.welvaria.za.R
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.common.CommonActivity
import media.LocalMedia
import java.io.File
import java.io.FileOutputStream

/** What the upload screen asks the picker for: at most [maxCount] images. */
class ImagePickBuilder private constructor() {
    var maxCount = 1
        private set

    fun count(count: Int) = apply { maxCount = count }

    companion object {
        fun create() = ImagePickBuilder()
    }
}

/**
 * Picks images for a fragment through the system's content picker and hands them back as
 * LocalMedia (null when nothing was picked). A headless child fragment holds the result launcher,
 * since the screen's own launchers are registered before it knows what it will pick.
 */
object PickImageTaker {
    fun takePick(builder: ImagePickBuilder, fragment: Fragment, onPicked: (List<LocalMedia>?) -> Unit) {
        val taker = TakerFragment()
        taker.maxCount = builder.maxCount
        taker.onPicked = onPicked
        fragment.childFragmentManager.beginTransaction().add(taker, TakerFragment::class.java.name).commitNow()
    }

    class TakerFragment : Fragment() {
        var maxCount = 1
        var onPicked: ((List<LocalMedia>?) -> Unit)? = null

        private val launcher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
            val picked = uris.take(maxCount).map { uri ->
                LocalMedia().apply {
                    path = uri.toString()
                    availablePath = uri.toString()
                    mimeType = requireContext().contentResolver.getType(uri)
                }
            }
            onPicked?.invoke(picked.ifEmpty { null })
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState == null) launcher.launch("image/*")
        }
    }
}

/** Runs [block] with the screen's loading dialog up. */
fun withLoading(context: Context, block: () -> Unit) {
    val activity = context as? CommonActivity
    activity?.showProgressDialog(R.string.loading)
    try {
        block()
    } finally {
        activity?.dismissProgressDialog()
    }
}

/** A JPEG copy of the image at [path] (a file path or content URI) in the cache, at quality 80. */
fun compressImg(path: String): Uri {
    val context = CommonApp.obtain<CommonApp>()
    val uri = Uri.parse(path)
    val bitmap = (if (uri.scheme == null) BitmapFactory.decodeFile(path)
    else context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }) ?: return uri
    val target = File(AppStorage.instance.cachePath, "compressed_${System.currentTimeMillis()}.jpg")
    FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
    return Uri.fromFile(target)
}
