/*
 * Base activity for the app's screens. onCreate is final and always runs the same order of
 * overridable hooks, and subclasses fill in only the steps they need. The class keeps optional app
 * bar bindings that the title and image setters write to. It also gates photo picking behind a
 * permission request, owns a lazily built loading dialog and hides the keyboard when the user taps
 * outside the focused view. On an InsuranceServiceEvent from the event bus it fetches VIP info and
 * may show the insurance services dialog.
 */
package com.zenvolix.xintai.common

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.bus.LifecycleBus
import com.zenvolix.xintai.databinding.ViewAppBarBinding
import com.zenvolix.xintai.databinding.ViewCollapseAppBarBinding
import com.zenvolix.xintai.event.InsuranceServiceEvent
import com.zenvolix.xintai.entity.VipInfoEntity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.LocaleHelper
import com.zenvolix.xintai.tools.requestPermissions
import com.zenvolix.xintai.tools.showInsuranceServices
import me.yokeyword.fragmentation.SupportActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.toAwait
import rxhttp.tryAwait
import toast.getStringRes
import toast.getThemeColor
import toast.hideKeyboard
import toast.ifTrue
import toast.isTouchOutside
import toast.visible
import app.session2.UserSession
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

/**
 * 常用的一些方法
 */
abstract class CommonActivity : SupportActivity(), Toolbar.OnMenuItemClickListener,
    DialogInterface.OnDismissListener {
    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. Only the first picked URI reaches onImagePick, and an empty
     * selection calls nothing.
     */
    private val selectPhotoLauncher =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uriList ->
            uriList.getOrNull(0)?.let(::onImagePick)
        }

    // 子类继承后可以设置的点和可用操作
    var viewBindingAppBar: ViewAppBarBinding? = null
        /**
         * JvmName makes the JVM accessors viewBindingAppBar(), which leaves the
         * getViewBindingAppBar/setViewBindingAppBar names free for the explicit functions below
         * without a signature clash.
         */
        @JvmName("viewBindingAppBar") get
        @JvmName("viewBindingAppBar") set

    /** Subclasses call both the property and its accessor forms. */
    fun getViewBindingAppBar() = viewBindingAppBar
    fun setViewBindingAppBar(appBar: ViewAppBarBinding?) { viewBindingAppBar = appBar }

    /**
     * Either binding, both or neither may be set; the title and image setters update whichever
     * ones are non-null.
     */
    var viewCollapseAppBarBinding: ViewCollapseAppBarBinding? = null

    /** Another name the screens use for viewBindingAppBar. */
    var appBarBinding: ViewAppBarBinding?
        get() = viewBindingAppBar
        set(value) { viewBindingAppBar = value }

    /**
     * Returning null skips setContentView, for a subclass that sets its content some other way.
     */
    abstract fun setViewLayout(): View?

    open fun onPreInit(savedInstanceState: Bundle?) {}
    open fun initViews() {}
    open fun initData() {}
    open fun loadData() {}
    open fun initListeners() {}
    /** Runs last, after initListeners (the screens put their first load there). */
    open fun doExtra() {}
    open fun onImagePick(uri: Uri?) {}

    //是否允许弹出资产提示弹窗
    var isAllowShowInsuranceDialog = true

    /**
     * Returning false marks the menu click as not handled; subclasses override this to handle
     * items.
     */
    override fun onMenuItemClick(item: MenuItem?) = false

    /**
     * Content is set after onPreInit and before initViews, so views exist by the time initViews
     * runs. Being final keeps every subclass on this order.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LifecycleBus(this)
        LocaleHelper.applyLocale(this)
        onPreInit(savedInstanceState)

        setViewLayout()?.also { setContentView(it) }

        initViews()
        initData()
        loadData()
        initListeners()
        doExtra()
    }


    /**
     * Delivered on the main thread. Taking Any lets one subscriber see every posted event, but
     * only InsuranceServiceEvent triggers anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubEvent(event: Any) {
        when (event) {
            //弹出资质弹窗
            is InsuranceServiceEvent -> {
                // A screen sets isAllowShowInsuranceDialog to false to skip the VIP check and
                // dialog entirely.
                if (isAllowShowInsuranceDialog)
                    getInsuranceService()
            }

            else -> {

            }
        }
    }

    fun setAppBarImage(imgResId: Int) {
        // Runs only when both the binding and its button exist; the button is made visible before
        // the image is set.
        viewBindingAppBar?.rightButton?.run {
            visible(this)
            this.setImageResource(imgResId)
        }

        viewCollapseAppBarBinding?.rightButton?.run {
            visible(this)
            this.setImageResource(imgResId)
        }

    }
    /** Setting it shows the string as the app bar's title, as setAppBarTitle does. */
    var appBarTitle: Int = 0
        /**
         * JvmName is needed because the default setter would compile to setAppBarTitle(int), the
         * same JVM signature as the function below.
         */
        @JvmName("appBarTitle") set(value) { field = value; setAppBarTitle(value) }

    fun setAppBarTitle(strId: Int) {
        viewCollapseAppBarBinding?.toolbar?.setTitle(strId)
        viewBindingAppBar?.title?.setText(strId)

    }

    fun setAppBarTitle(string: String?) {
        viewCollapseAppBarBinding?.toolbar?.title = string

        viewBindingAppBar?.title?.text = string

    }

    fun setStatusBarColor(attrId: Int) {
        window.statusBarColor = getThemeColor(attrId)
    }


    /* 权限封装 */
    fun selectPhoto(onBeforeCancel: () -> Unit = {}, onDenied: ((Boolean, Boolean) -> Unit)? = null) {
        // From API 33 (TIRAMISU) image access uses READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE; the camera is requested on every version.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayListOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        } else {
            arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        }
        // On grant, the picker opens limited to images. onBeforeCancel and onDenied are handed
        // straight to requestPermissions for the refusal paths.
        requestPermissions(R.string.camera_storage_hint, permissions, {
            selectPhotoLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }, onBeforeCancel, onDenied)
    }


    /**
     * Built on first use by any show, text or dismiss call. Its dismissals are reported to this
     * activity's onDismiss.
     */
    val progressDialog by lazy {
        val contentView = View.inflate(this, R.layout.dialog_loading_progress, null)
        Dialog(this, R.style.LoadingDialogTheme).apply {
            setContentView(contentView)
            setCanceledOnTouchOutside(true)//默认可以取消
            setOnDismissListener(this@CommonActivity)
            val dialogWindow = window
            // lp stays null when the dialog has no window, and then gravity is not set.
            var lp: WindowManager.LayoutParams? = null
            if (dialogWindow != null) {
                lp = dialogWindow.attributes
            }
            lp?.apply {
                gravity = Gravity.CENTER
            }
            window?.attributes = lp
        }
    }

    /**
     * An id of 0 does nothing, so callers can pass 0 to mean no dialog.
     */
    open fun showProgressDialog(@StringRes stringId: Int, cancelable: Boolean = false) {
        (stringId != 0).ifTrue { showProgressDialog(message = getStringRes(stringId), cancelable) }
    }

    open fun setProgressDialogText(content: String) {
        // Posted to the UI thread so background code can update the text; nothing happens if the
        // layout has no progressText view.
        runOnUiThread {
            progressDialog.findViewById<TextView>(R.id.progressText)?.setText(content)
        }
    }

    open fun showProgressDialog(message: String, cancelable: Boolean = false) {
        try {
            // Cancelability is reset on every call, so a later call can change it. The message is
            // set after show.
            progressDialog.setCancelable(cancelable)
            progressDialog.show()
            progressDialog.findViewById<TextView>(R.id.progressText)?.setText(message)
        } catch (e: Exception) {
            // Any exception from showing is printed instead of thrown, so a failed show does not
            // crash the caller.
            e.printStackTrace()
        }
    }

    /** The loading dialog with its plain loading text, under the names some screens use. */
    fun showLoadingDialog() = showProgressDialog(R.string.loading)
    fun dismissLoadingDialog() = dismissProgressDialog()

    open fun dismissProgressDialog() = try {
        progressDialog.let {
            // Dismisses only when the dialog is showing, so repeated calls are harmless.
            it.isShowing.ifTrue { it.dismiss() }
        }
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    }


    /**
     * Empty here; subclasses can override it because override members stay open.
     */
    override fun onDismiss(dialog: DialogInterface?) {

    }


    /**
     * Set to false on screens where a tap outside should not close the keyboard.
     */
    var autoHideKeyboard = true
    override fun dispatchTouchEvent(mv: MotionEvent?): Boolean {
        if (mv == null) return super.dispatchTouchEvent(mv)
        when (mv.action) {
            MotionEvent.ACTION_DOWN -> {//当用户按下时隐藏键盘
                // Acts only on ACTION_DOWN, and the event always continues to super, so views
                // still receive the touch.
                if (autoHideKeyboard && isTouchOutside(currentFocus, mv)) hideKeyboard(this)
            }

            else -> {

            }
        }
        return super.dispatchTouchEvent(mv)
    }

    fun getInsuranceService() {
        // Runs in lifecycleScope, so it ends with the activity. The dialog shows only when
        // vipState is 1 and the user's certificationState is null or 0; a null result shows
        // nothing.
        lifecycleScope.runTask {
            var data = getVipInfo()
            if (data != null && data.vipState == 1) {
                if (UserSession.user?.certificationState == null || UserSession.user?.certificationState == 0) {
                    runOnUiThread {
                        showInsuranceServices()
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun getVipInfo(): VipInfoEntity? {
        val params = HashMap<String, Any?>()
        params["uid"] = UserSession.user?.uid
        params["pageNum"] = 1
        params["pageSize"] = 50
        // tryAwait gives null instead of throwing on failure. typeOf(...).javaType passes the full
        // Java type to the parser.
        return getRequest("/user/info/get/vip/info/${UserSession.user?.uid}", params, false, true)
            .toAwait(ResultBodyDataParser<VipInfoEntity>(typeOf<VipInfoEntity>().javaType))
            .tryAwait()
    }

    /**
     * Declared as a member extension, so it can only be called inside CommonActivity subclasses.
     * It resolves the ViewModel from the activity's own store, using the default factory unless
     * one is supplied.
     */
    @MainThread
    inline fun <reified VM : ViewModel> ComponentActivity.activityScopeViewModels(
        noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
    ): Lazy<VM> {
        val factoryPromise = factoryProducer ?: {
            defaultViewModelProviderFactory
        }
        return ViewModelLazy(VM::class, { viewModelStore }, factoryPromise)
    }
}
