/*
 * Supplies the setup for the list's empty-state view, putting the no-device image into its
 * emptyImage view.
 */
package com.zenvolix.xintai.module.connect

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.welvaria.za.R

val EmptyViewInitializer: (Context, View) -> Unit = { _, view ->
    view.findViewById<ImageView>(R.id.emptyImage).setImageResource(R.mipmap.img_no_device)
}
