// Stand-in for Glide's generated API (GlideApp, GlideRequests, GlideRequest, which Glide's annotation processor makes from the app's AppGlideModule and @GlideExtension), under the names the project calls them by; written from the project's calls.
package app.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/** GlideApp: the entry points. */
object HttpCacheManager {
    @JvmStatic fun with(context: Context) = ImageRequestManager(Glide.with(context))
    @JvmStatic fun with(activity: FragmentActivity) = ImageRequestManager(Glide.with(activity))
    @JvmStatic fun with(fragment: Fragment) = ImageRequestManager(Glide.with(fragment))
    @JvmStatic fun with(view: View) = ImageRequestManager(Glide.with(view))
    @JvmStatic fun get(context: Context): Glide = Glide.get(context)
    /** get under the other name callers use. */
    @JvmStatic fun from(context: Context): Glide = get(context)
}

/** GlideRequests: a RequestManager whose requests are RxHttpExecutors. */
class ImageRequestManager(private val manager: RequestManager) {
    fun load(model: Any?): RxHttpExecutor<Drawable> = RxHttpExecutor(manager.load(model))
    fun asBitmap(): RxHttpExecutor<Bitmap> = RxHttpExecutor(manager.asBitmap())
    /** asBitmap by its renamed name. */
    fun b(): RxHttpExecutor<Bitmap> = asBitmap()
}

/**
 * GlideRequest: a RequestBuilder with the app's @GlideExtension options (avatarOptions,
 * placeholderOptions). The short names are the ones the callers use for these members.
 */
class RxHttpExecutor<T>(private val builder: RequestBuilder<T>) {
    private fun next(b: RequestBuilder<T>) = RxHttpExecutor(b)

    fun load(model: Any?) = next(builder.load(model))
    fun placeholder(resId: Int) = next(builder.placeholder(resId))
    fun error(resId: Int) = next(builder.error(resId))
    fun circleCrop() = next(builder.circleCrop())
    fun centerCrop() = next(builder.centerCrop())
    fun fitCenter() = next(builder.fitCenter())
    fun override(size: Int) = next(builder.override(size))
    fun override(width: Int, height: Int) = next(builder.override(width, height))
    fun listener(listener: RequestListener<T>?) = next(builder.listener(listener))
    fun avatarOptions() = next(builder.apply(AppGlideExtension.avatarOptions(RequestOptions())))
    fun placeholderOptions() = next(builder.apply(AppGlideExtension.placeholderOptions(RequestOptions())))
    fun into(view: ImageView): Target<T> = builder.into(view)

    // The callers' renamed names for the members above.
    fun c() = centerCrop()
    fun j1() = placeholderOptions()
    fun M0() = avatarOptions()
    fun O0() = fitCenter()
    fun h1(size: Int) = override(size)
    fun V(width: Int, height: Int) = override(width, height)
    fun m0(listener: RequestListener<T>?) = listener(listener)
    fun x0(view: ImageView) = into(view)

}
