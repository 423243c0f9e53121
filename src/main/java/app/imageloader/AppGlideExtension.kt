/*
 * Defines Glide options that Glide's annotation processor turns into chainable calls on generated
 * request types. Each one fills in a default image shown both while loading and when loading
 * fails.
 */
package app.imageloader

import androidx.annotation.NonNull
import com.welvaria.za.R
import com.bumptech.glide.annotation.GlideExtension
import com.bumptech.glide.annotation.GlideOption
import com.bumptech.glide.request.BaseRequestOptions

@GlideExtension
class AppGlideExtension private constructor() {

    companion object AppGlideOptions {

        @GlideOption
        @JvmStatic
        fun avatarOptions(@NonNull options: BaseRequestOptions<*>): BaseRequestOptions<*> {
            return options
                .error(R.mipmap.img_default_avatar)
                .placeholder(R.mipmap.img_default_avatar)
                .override(200, 200)
        }

        @GlideOption
        @JvmStatic
        fun placeholderOptions(@NonNull options: BaseRequestOptions<*>): BaseRequestOptions<*> {
            return options
                .error(R.mipmap.img_default_placeholder)
                .placeholder(R.mipmap.img_default_placeholder)
        }
    }
}
