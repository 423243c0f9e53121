/*
 * Shows a modal prompt with a title, a text message or a caller-supplied view, a close icon, and
 * cancel and confirm buttons. Constructor values are applied only in onCreate, so setCustomView
 * must be called before the dialog is first shown. setOnConfirm can be called at any time, because
 * the callback is read when the button is clicked. Cancel and confirm run their callback, if one
 * is set, and then dismiss; the close icon only dismisses.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvaria.za.R

/**
 * 通用提示弹框
 */
open class BaseDialog(
    context: Context,
    private val title: String = "",
    private val content: String = "",
    private var customView: View? = null,
    private var onCancel: (() -> Unit)? = null,
    private var onConfirm: (() -> Unit)? = null,
    private val isHideBottomButton: Boolean = false,
    private val isHideIvClose: Boolean = false,
    private val cancelTextStr: String? = null,
    private val confirmTextStr: String? = null,
    private val cancelTextColor: Int? = R.color.color_FF6767,
    private val confirmTextColor: Int? = R.color.color_12A790,
    private val contentTextColor: Int? = null
) : Dialog(context, R.style.Theme_AppCompat_Dialog) {
    /**
     * Looked up in onCreate and hidden there when isHideBottomButton is set, which leaves neither
     * cancel nor confirm tappable.
     */
    private lateinit var bottomCl: ConstraintLayout
    private lateinit var ivClose: AppCompatImageView

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        onCancel?.invoke()
        dismiss()
    }

    /**
     * The callback runs first and dismiss always follows, so a callback cannot keep the dialog
     * open.
     */
    private fun onConfirmClicked(view: View) {
        onConfirm?.invoke()
        dismiss()
    }

    /**
     * Takes effect only if called before onCreate runs. The view must not already have a parent,
     * because addView in onCreate rejects a view that has one.
     */
    fun setCustomView(view: View) {
        this.customView = view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null)
        setContentView(view)
        view.findViewById<TextView>(R.id.tv_title).text = title
        val contentContainer = view.findViewById<ViewGroup>(R.id.content_container)
        val contentText = view.findViewById<TextView>(R.id.tv_content)
        // A custom view replaces everything in the content container, tv_content included, so
        // content and contentTextColor are then ignored.
        if (customView != null) {
            contentContainer.removeAllViews()
            contentContainer.addView(customView)
        } else {
            contentText.text = content
            if (contentTextColor != null) contentText.setTextColor(context.getColor(contentTextColor)) else contentText.setTextColor(context.getColor(R.color.text_2))
        }
        ivClose = view.findViewById(R.id.iv_close)
        ivClose.setOnClickListener(::onCloseClicked)
        if (isHideIvClose) ivClose.visibility = View.GONE
        bottomCl = view.findViewById(R.id.bottomCl)
        if (isHideBottomButton) bottomCl.visibility = View.GONE
        val cancelButton = view.findViewById<TextView>(R.id.btn_cancel)
        // A null color falls back to the same resource as the parameter default; the confirm
        // button below follows the same rule.
        if (cancelTextColor != null) cancelButton.setTextColor(
            context.getColor(
                cancelTextColor
            )
        ) else cancelButton.setTextColor(context.getColor(R.color.color_FF6767))
        // A null label falls back to the shared cancel string resource.
        cancelButton.text = cancelTextStr ?: context.getString(R.string.cancel)
        cancelButton.setOnClickListener(::onCancelClicked)
        val confirmButton = view.findViewById<TextView>(R.id.btn_confirm)
        if (confirmTextColor != null) confirmButton.setTextColor(context.getColor(confirmTextColor)) else confirmButton.setTextColor(
            context.getColor(R.color.color_12A790)
        )
        confirmButton.text = confirmTextStr ?: context.getString(R.string.confirm)
        confirmButton.setOnClickListener(::onConfirmClicked)
        // The transparent window background lets the inflated layout's own background show instead
        // of the theme's dialog background.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The back key and outside touches do not dismiss, so only the close icon or the buttons
        // close the dialog.
        setCancelable(false)
    }

    fun setOnConfirm(fn: (() -> Unit)?) {
        onConfirm = fn
    }

}
