/*
 * Asks Glide's registry, as set up for the test application, which model loaders accept an
 * OssUrlWrapper, and passes if any of them is an OssUrlLoader.
 */
package app.imageloader

import com.bumptech.glide.Glide
import com.zenvolix.xintai.entity.OssUrlWrapper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Avatars, device pictures and covers load object-storage addresses through the app's Glide module. */
@RunWith(RobolectricTestRunner::class)
class OssImageLoadTest {
    @Test
    fun objectStorageAddressesHaveTheirLoader() {
        val context = RuntimeEnvironment.getApplication()
        val loaders = Glide.get(context).registry.getModelLoaders(OssUrlWrapper("https://files.example/a.png"))
        assertTrue(loaders.any { it is OssUrlLoader })
    }
}
