/*
 * Adapts OssUrlWrapper models to Glide's URL loader, which does the network fetch and caching.
 */
package app.imageloader

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.zenvolix.xintai.entity.OssUrlWrapper
import java.io.InputStream

/** Fetches an object-storage image through Glide's URL loader, by the wrapped address. */
class OssUrlLoader(private val urlLoader: ModelLoader<GlideUrl, InputStream>) : ModelLoader<OssUrlWrapper, InputStream> {
    override fun buildLoadData(model: OssUrlWrapper, width: Int, height: Int, options: Options) =
        urlLoader.buildLoadData(GlideUrl(model.url), width, height, options)

    /**
     * An empty address is declined here, before it can reach GlideUrl's constructor, which rejects
     * empty strings.
     */
    override fun handles(model: OssUrlWrapper) = model.url.isNotEmpty()
}
