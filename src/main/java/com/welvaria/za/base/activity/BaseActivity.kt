/*
 * Base screen that fixes the setup order for subclasses. onCreate applies the locale, registers
 * with ActivityStack, sets the content from setViewLayout and applies ImmersionBar. It then calls
 * the empty hooks readSavedState, handleIntent, setupListeners, setupViews and loadData in that
 * order. It also supplies a lazily built loading dialog, a toolbar title helper, keyboard hiding
 * on taps, and a media picker that forwards the first chosen item to onImagePick; onDestroy
 * unregisters from ActivityStack.
 */
package com.welvaria.za.base.activity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.activity.ActivityStack
import app.util4.getStringRes
import app.util4.hideKeyboard
import app.util4.ifTrue
import app.util4.isTouchOutside
import com.welvaria.za.R
import com.welvaria.za.utils.SoftKeyBoardListener
import com.zenvolix.xintai.databinding.DialogLoadingProgressBinding
import com.zenvolix.xintai.databinding.ViewAppBarBinding
import com.zenvolix.xintai.databinding.ViewCollapseAppBarBinding
import com.zenvolix.xintai.tools.LocaleHelper
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity : AppCompatActivity(), Toolbar.OnMenuItemClickListener,
    DialogInterface.OnDismissListener {

    /**
     * Only cleared here, in onDestroy; subclasses assign it.
     */
    var keyBoardListener: SoftKeyBoardListener? = null

    /**
     * Set false to keep the keyboard open when a tap lands outside the focused view.
     */
    var hideKeyboardOnTouch = true

    @JvmField
    var appBarBinding: ViewAppBarBinding? = null

    @JvmField
    var collapseAppBarBinding: ViewCollapseAppBarBinding? = null

    /**
     * Runs from onCreate before setContentView, which window features must precede, so overrides
     * should keep the super call.
     */
    open fun initWindow() {
        ActivityStack.getInstance().addActivity(this)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * Called once from onCreate, and the returned view becomes the content.
     */
    abstract fun setViewLayout(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any layout is inflated.
        LocaleHelper.applyLocale(this)
        initWindow()
        setContentView(setViewLayout())
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
        // Because of this order, setupViews and loadData can rely on saved state and the intent
        // having been read.
        readSavedState(savedInstanceState)
        handleIntent(intent)
        setupListeners()
        setupViews()
        loadData()
    }

    override fun onDestroy() {
        ActivityStack.getInstance().removeActivity(this)
        keyBoardListener?.let { _ ->
            keyBoardListener = null
        }
        super.onDestroy()
    }

    /**
     * Returning false leaves menu clicks unconsumed unless a subclass overrides this.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return false
    }

    /**
     * Updates whichever app bar binding is set; with both null it does nothing.
     */
    fun setToolbarTitle(string: String) {
        collapseAppBarBinding?.toolbar?.title = string
        appBarBinding?.title?.text = string
    }

    fun setViewBindingAppBar(binding: ViewAppBarBinding?) {
        appBarBinding = binding
    }

    open fun handleIntent(intent: Intent) {

    }

    open fun setupListeners() {

    }

    open fun setupViews() {

    }

    open fun loadData() {

    }

    open fun readSavedState(savedInstanceState: Bundle?) {

    }

    /**
     * Built on first access, so calling dismissProgressDialog before any show still inflates the
     * dialog.
     */
    val progressDialog by lazy {
        initProgressDialog()
    }

    private fun initProgressDialog(): Dialog {
        val progressDialogBinding = DialogLoadingProgressBinding.inflate(layoutInflater)
        val dialog: Dialog = Dialog(this, R.style.LoadingDialogTheme)
        dialog.setContentView(progressDialogBinding.root)
        dialog.setCanceledOnTouchOutside(true)
        // Every dismissal of the loading dialog reaches this activity's onDismiss.
        dialog.setOnDismissListener(this)
        dialog.window?.attributes?.let { lp ->
            lp.gravity = Gravity.CENTER
            dialog.window?.attributes = lp
        }
        return dialog
    }

    /**
     * An IllegalStateException thrown while dismissing is caught and logged, and the result is
     * then Unit.
     */
    open fun dismissProgressDialog(): Unit? {
        val d = progressDialog
        return try {
            d.isShowing.ifTrue { d.dismiss() }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Unit
        }
    }

    /**
     * A stringId of 0 shows nothing.
     */
    open fun showProgressDialog(@StringRes stringId: Int, cancelable: Boolean = false) {
        (stringId != 0).ifTrue { showProgressDialog(getStringRes(stringId), cancelable) }
    }

    open fun showProgressDialog(message: String, cancelable: Boolean) {
        try {
            progressDialog.setCancelable(cancelable)
            progressDialog.show()
            // The text is set after show; if the layout has no progressText view, the message is
            // dropped silently.
            progressDialog.findViewById<TextView>(R.id.progressText)?.let {
                it.text = message
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dispatchTouchEvent(mv: MotionEvent?): Boolean {
        if (mv == null)
            return super.dispatchTouchEvent(mv)
        // Only the initial press is checked, so each gesture can hide the keyboard at most once.
        if (hideKeyboardOnTouch && mv.action == MotionEvent.ACTION_DOWN && currentFocus.isTouchOutside(mv)) {
            hideKeyboard()
        }
        return super.dispatchTouchEvent(mv)
    }

    /**
     * No-op default; it receives loading dialog dismissals because initProgressDialog sets this
     * activity as the listener.
     */
    override fun onDismiss(dialog: DialogInterface?) {

    }

    /**
     * Registered during construction, before the activity starts, as registerForActivityResult
     * requires. Several items may be picked, but only the first is passed on, and an empty
     * selection calls nothing.
     */
    val imagePickLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) {
            it.getOrNull(0)?.let {
                onImagePick(it)
            }
        }

    open fun onImagePick(uri: Uri?) {
    }
}
