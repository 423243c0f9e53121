/*
 * Shows an avatar as either a picture loaded from a URL or, when there is none, a coloured
 * gradient with up to two leading characters of a name drawn on top. The three bind methods differ
 * only in which name fields they try and in what order. Each one ends in setText for a name, the
 * default image for no name, or ImageLoader for a URL. onDraw paints the stored text centred,
 * using a paint shared by every instance.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import app.imageloader.ImageLoader
import com.welvaria.za.R
import com.zenvolix.xintai.entity.NewRelativeEntity
import com.zenvolix.xintai.entity.Relative
import com.zenvolix.xintai.entity.User
import com.google.android.material.imageview.ShapeableImageView

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    var textBounds: Rect? = null
    private var text: String = ""

    fun bindNewRelative(relative: NewRelativeEntity?) {
        if (relative == null) return
        // A missing avatar falls back to the user name; an empty name shows the default image with
        // no letters.
        if (relative.avatar.isNullOrEmpty()) {
            val name = if (!relative.userName.isNullOrEmpty()) relative.userName!!
            else ""
            if (name.isEmpty()) {
                setImageResource(R.mipmap.img_default_avatar)
                text = ""
                postInvalidate()
            } else setText(name)
        } else {
            // measuredWidth is 0 if the view has not been measured yet. Clearing text stops onDraw
            // from painting letters over the loaded picture.
            ImageLoader.loadUrl(ImageLoader.withContext(context), relative.avatar)
                .h1(measuredWidth)
                .M0()
                .c().x0(this)
            text = ""
        }
    }

    fun bindRelative(relative: Relative?) {
        if (relative == null) return
        if (relative.avatar.isNullOrEmpty()) {
            val name = when {
                !relative.nickName.isNullOrEmpty() -> relative.nickName!!
                !relative.relation.isNullOrEmpty() -> relative.relation!!
                else -> ""
            }
            if (name.isEmpty()) {
                setImageResource(R.mipmap.img_default_avatar)
                text = ""
                postInvalidate()
            } else setText(name)
        } else {
            ImageLoader.loadUrl(ImageLoader.withContext(context), relative.avatar)
                .h1(measuredWidth)
                .M0()
                .c().x0(this)
            text = ""
        }
    }

    fun bindUser(user: User?) {
        if (user == null) return
        if (user.avatar.isNullOrEmpty()) {
            // The fallback order is nickname, then user name, then relation.
            val name = when {
                !user.nickName.isNullOrEmpty() -> user.nickName!!
                !user.userName.isNullOrEmpty() -> user.userName!!
                !user.relation.isNullOrEmpty() -> user.relation!!
                else -> ""
            }
            if (name.isEmpty()) {
                setImageResource(R.mipmap.img_default_avatar)
                text = ""
                postInvalidate()
            } else setText(name)
        } else {
            ImageLoader.loadUrl(ImageLoader.withContext(context), user.avatar)
                .h1(measuredWidth)
                .M0()
                .c().x0(this)
            text = ""
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (text.isEmpty()) return
        textPaint.apply {
            // Text size scales with the view, at a third of its width; e.g. a view 120 px wide
            // gets 40 px text.
            this.textSize = this@AvatarView.width / 3f
            canvas.drawText(
                text, (width / 2).toFloat(), (height / 2 + (textBounds ?: Rect().also {
                    textBounds = it
                }).also {
                    getTextBounds(this@AvatarView.text, 0, this@AvatarView.text.length, it)
                }.height() / 2).toFloat(), this
            )
        }
    }

    fun setText(text: String) {
        if(text.isEmpty()){
            setImageResource(R.mipmap.img_default_avatar)
            this.text = ""
            return
        }
        val firstLetter: Char = text.first()
        // The colour is chosen by the first character's code modulo the six backgrounds; e.g. 'A'
        // (65) gives index 5, the last drawable in the list.
        val backgroundId = backgroundIds[firstLetter.code % 6]
        setImageResource(backgroundId)
        // Longer names keep their first two chars; e.g. "Alice" draws "Al".
        this.text = if (text.length > 2) {
            text.substring(0, 2)
        } else {
            text
        }
        postInvalidate()
    }

    companion object {

        val backgroundIds = arrayListOf(
            R.drawable.gradient_avatar_bg_a,
            R.drawable.gradient_avatar_bg_b,
            R.drawable.gradient_avatar_bg_d,
            R.drawable.gradient_avatar_bg_e,
            R.drawable.gradient_avatar_bg_c,
            R.drawable.gradient_avatar_bg_f
        )

        /**
         * One Paint serves all instances. onDraw sets its text size on each draw, so it holds the
         * size from whichever view drew last.
         */
        val textPaint = Paint().apply {
            this.isAntiAlias = true
            this.color = Color.WHITE
            this.style = Paint.Style.FILL
            this.strokeWidth = 3f
            this.isFilterBitmap = true
            this.textAlign = Paint.Align.CENTER
        }
    }
}
