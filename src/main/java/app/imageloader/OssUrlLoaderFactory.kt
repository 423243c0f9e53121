package app.imageloader

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.zenvolix.xintai.entity.OssUrlWrapper
import java.io.InputStream
import com.bumptech.glide.load.model.GlideUrl

class OssUrlLoaderFactory : ModelLoaderFactory<OssUrlWrapper, InputStream> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<OssUrlWrapper, InputStream> {
        // Delegates fetching to whichever GlideUrl-to-InputStream loader Glide has registered when
        // the factory is built.
        return OssUrlLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java))
    }

    /**
     * This factory holds no resources, so there is nothing to release.
     */
    override fun teardown() {

    }
}
