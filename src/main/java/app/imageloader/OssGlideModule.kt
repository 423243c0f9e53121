/*
 * Registers with Glide a loader that turns OssUrlWrapper models into image streams.
 */
package app.imageloader

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.zenvolix.xintai.entity.OssUrlWrapper
import java.io.InputStream

/** The app's Glide module: object-storage addresses (OssUrlWrapper) load through OssUrlLoader. */
@GlideModule
class OssGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // prepend places this factory ahead of earlier loaders for the same model and data types,
        // so Glide tries it first.
        registry.prepend(OssUrlWrapper::class.java, InputStream::class.java, OssUrlLoaderFactory())
    }

    /**
     * False stops Glide from also scanning the manifest for module declarations.
     */
    override fun isManifestParsingEnabled() = false
}
