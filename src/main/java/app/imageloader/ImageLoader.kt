/*
 * Routes image loading through ImageRequestManager, obtained from HttpCacheManager for a context,
 * fragment or activity. The with, loaderFor and load functions are aliases for the same few calls.
 * Callers first get a manager, then call loadUrl on it.
 */
package app.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenvolix.xintai.entity.OssUrlWrapper

object ImageLoader  {

    fun ImageRequestManager.loadUrl(url: String?): RxHttpExecutor<Drawable> {
        // A null or empty URL is passed through unwrapped. Any other URL is wrapped in
        // OssUrlWrapper, so the request uses a loader built for that type, such as the one
        // OssUrlLoaderFactory creates.
        if (url.isNullOrEmpty()) {
            return this.load(url)
        } else {
            return this.load(OssUrlWrapper(url))
        }
    }

    // The other names and forms callers use for the two helpers here.
    val instance get() = this
    /**
     * This needs its own JVM name. The extension loadUrl already compiles to
     * loadUrl(ImageRequestManager, String), which would otherwise clash with this function.
     */
    @JvmName("loadUrlOf") fun loadUrl(manager: ImageRequestManager, url: String?) = manager.loadUrl(url)
    fun load(manager: ImageRequestManager, url: String?) = manager.loadUrl(url)
    fun with(context: Context) = withContext(context)
    fun with(fragment: Fragment) = withFragment(fragment)
    fun with(activity: FragmentActivity) = withActivity(activity)
    fun loaderFor(context: Context) = withContext(context)

    fun withContext(context: Context): ImageRequestManager = HttpCacheManager.with(context)
    fun withFragment(fragment: Fragment): ImageRequestManager = HttpCacheManager.with(fragment)
    fun withActivity(activity: FragmentActivity): ImageRequestManager = HttpCacheManager.with(activity)

}
