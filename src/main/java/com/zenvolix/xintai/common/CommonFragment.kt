/*
 * Base fragment that builds its view through createContentView, then runs a fixed chain of
 * overridable setup hooks from the library's lazy init, and stops early when the host activity is
 * finishing or destroyed. Title and right-button helpers write to whichever of two app bar
 * bindings a subclass has set. It also asks for permissions before a single-image pick, forwards
 * progress dialogs to a CommonActivity host and offers lazily created scoped view models.
 */
package com.zenvolix.xintai.common

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ViewAppBarBinding
import com.zenvolix.xintai.databinding.ViewCollapseAppBarBinding
import com.zenvolix.xintai.tools.requestPermissions
import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportFragment
import toast.visible

abstract class CommonFragment : SupportFragment(), Toolbar.OnMenuItemClickListener,
    DialogInterface.OnDismissListener {

    /** The layout the default content view is inflated from, for screens that give only an id. */
    @LayoutRes
    open fun setViewLayout(): Int = 0

    /**
     * Inflates with no parent, so the root's layout params are not resolved against a container;
     * setViewLayout must give a real layout id unless this method is overridden, since the default
     * is 0.
     */
    open fun createContentView(): View = layoutInflater.inflate(setViewLayout(), null, false)

    /** Runs first, before initViews. */
    open fun initialize() {}

    open fun initViews() {
    }

    open fun initData() {
    }

    open fun initListeners() {
    }

    /** Where some screens wire their views' events; runs after initData. */
    open fun bindEvent() {
    }

    /** Run after initListeners, in this order. */
    open fun initObserver() {}
    open fun doExtra() {}

    /**
     * The JVM accessor names are changed so they do not clash with the explicit
     * getViewBindingAppBar and setViewBindingAppBar; every app bar helper skips a null binding.
     */
    var viewBindingAppBar: ViewAppBarBinding? = null
        @JvmName("viewBindingAppBar") get
        @JvmName("viewBindingAppBar") set
    var viewCollapseAppBarBinding: ViewCollapseAppBarBinding? = null

    /** Subclasses call both the property and its accessor forms. */
    fun getViewBindingAppBar() = viewBindingAppBar
    fun setViewBindingAppBar(appBar: ViewAppBarBinding?) { viewBindingAppBar = appBar }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return false
    }

    override fun onDismiss(dialog: DialogInterface?) {

    }

    /**
     * Updates each binding that is set, making its right button visible before showing the
     * drawable.
     */
    fun setAppBarImage(@DrawableRes imgResId: Int) {
        viewBindingAppBar?.rightButton?.let {
            it.visible()
            it.setImageResource(imgResId)
        }
        viewCollapseAppBarBinding?.rightButton?.let {
            it.visible()
            it.setImageResource(imgResId)
        }
    }

    /** Setting it shows the string as the app bar's title, as setTitleRes does. */
    var titleRes: Int = 0
        @JvmName("titleRes") get
        /**
         * Stores the id first and then pushes it to the bars, so title reads back the same id; the
         * renamed accessors keep the JVM names apart from setTitleRes.
         */
        @JvmName("titleRes") set(value) { field = value; setTitleRes(value) }

    // Other names the screens use for the title and the right button.
    var title: Int
        get() = titleRes
        /**
         * Renamed to avoid clashing with setTitle(Int); assigning it goes through titleRes.
         */
        @JvmName("titleValue") set(value) { titleRes = value }
    var appBarImage: Int = 0
        /**
         * Stores the drawable id, then shows it through setAppBarImage, whose JVM name the renamed
         * setter avoids.
         */
        @JvmName("appBarImageValue") set(value) { field = value; setAppBarImage(value) }
    fun setTitle(@StringRes strId: Int) = setTitleRes(strId)
    fun setAppBarTitle(@StringRes strId: Int) = setTitleRes(strId)
    fun setAppBarOptionButton(@DrawableRes imgResId: Int) = setAppBarImage(imgResId)
    fun setRightImage(@DrawableRes imgResId: Int) = setAppBarImage(imgResId)

    /**
     * Does not store the id, so titleRes keeps its previous value.
     */
    fun setTitleRes(@StringRes strId: Int) {
        viewCollapseAppBarBinding?.toolbar?.setTitle(strId)
        viewBindingAppBar?.title?.setText(strId)
    }

    fun setTitle(string: String?) {
        viewCollapseAppBarBinding?.toolbar?.title = string
        viewBindingAppBar?.title?.text = string
    }


    /**
     * Only the first Uri reaches onImagePick; the empty list from a cancelled picker calls
     * nothing.
     */
    private fun handlePickedImages(value: List<Uri>) {
        value.getOrNull(0)?.let {
            onImagePick(it)
        }
    }

    open fun onImagePick(uri: Uri?) = Unit

    /**
     * Registered in an initializer, during construction, as registerForActivityResult requires.
     */
    private val imagePickLauncher =
        registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(),
            ::handlePickedImages
        )

    /**
     * 抽象选择照片/相机逻辑
     */
    fun selectPhoto(
        onBeforeCancel: () -> Unit = {},
        onDenied: ((fromRequest: Boolean, always: Boolean) -> Unit)? = null
    ) {
        // From Android 13 images need READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE; the
        // picker launch block, onBeforeCancel and onDenied go to requestPermissions unchanged.
        requestPermissions(
            R.string.camera_storage_hint,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayListOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA
                )
            } else {
                arrayListOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            },
            {
                imagePickLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            },
            onBeforeCancel,
            onDenied
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater and container are unused; the view comes only from createContentView.
        return createContentView()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // initialize and initViews run on every lazy init, before any check of the activity's
        // state.
        initialize()
        initViews()
        if(!supportActivity.isFinishing && !supportActivity.isDestroyed) {
            initData()
            bindEvent()
            // Checked again because initData or bindEvent may have ended the activity; in that
            // case the last three hooks are skipped.
            if (!supportActivity.isFinishing && !supportActivity.isDestroyed) {
                initListeners()
                initObserver()
                doExtra()
            }
        }
    }

    /**
     * The progress helpers forward to a CommonActivity host and otherwise do nothing and return
     * null.
     */
    open fun setProgressDialogText(content: String): Unit? =
        (activity as? CommonActivity)?.let { it.setProgressDialogText(content) }

    open fun showProgressDialog(@StringRes stringId: Int, cancelable: Boolean = false): Unit? =
        (activity as? CommonActivity)?.let { it.showProgressDialog(stringId, cancelable) }

    open fun showProgressDialog(message: String, cancelable: Boolean = false): Unit? =
        (activity as? CommonActivity)?.let { it.showProgressDialog(message, cancelable) }

    open fun dismissProgressDialog(): Unit? =
        (activity as? CommonActivity)?.let { it.dismissProgressDialog() }

    val supportActivity: SupportActivity
        /**
         * Returns the library's _mActivity; renamed to avoid clashing with getSupportActivity.
         */
        @JvmName("requireSupportActivity") get() = _mActivity

    fun getSupportActivity(): SupportActivity = supportActivity

    @MainThread
    inline fun <reified VM : ViewModel> Fragment.fragmentScopeViewModels(
        noinline ownerProducer: () -> ViewModelStoreOwner = { this },
        noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
    ): Lazy<VM> {
        // The view model is fetched or created on first access, from the owner's store (this
        // fragment by default) with the given or default factory.
        val factoryPromise = factoryProducer ?: { defaultViewModelProviderFactory }
        return ViewModelLazy(VM::class, { ownerProducer().viewModelStore }, factoryPromise)
    }

    @MainThread
    inline fun <reified VM : ViewModel> Fragment.activityScopeViewModels(
        noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
    ): Lazy<VM> {
        // Store and factory come from requireActivity at first access, so fragments of one
        // activity share the instance, and access before attach throws.
        val factoryPromise = factoryProducer ?: { requireActivity().defaultViewModelProviderFactory }
        return ViewModelLazy(VM::class, { requireActivity().viewModelStore }, factoryPromise)
    }

}
