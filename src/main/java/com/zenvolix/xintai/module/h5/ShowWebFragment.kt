/*
 * Shows a web page in a WebView. The load mode, content, pull-to-refresh, redirect handling and
 * POST body come from the arguments that newInstance packs, and they are read lazily. initViews
 * configures the WebView, adds the JS bridge and installs the chrome and view clients, and
 * initListeners then performs the first load. A file-chooser request keeps the page's
 * ValueCallback in filePathCallback until one result launcher, denial path or dismiss answers it
 * and clears it. Payment, bluetooth, cache and location results reach the page by loading
 * javascript: URLs that call functions the page defines, and back presses walk the WebView history
 * before finishing the host activity.
 */
package com.zenvolix.xintai.module.h5

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.welvaria.za.R
import com.zenvolix.xintai.App
import com.zenvolix.xintai.bus.LifecycleBus
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.databinding.FragmentBaseWebViewBinding
import com.zenvolix.xintai.event.BluetoothEvent
import com.zenvolix.xintai.event.ClearCacheEvent
import com.zenvolix.xintai.event.PayFailEvent
import com.zenvolix.xintai.event.PaySuccessEvent
import com.zenvolix.xintai.tools.LocationPermissionHelper
import com.zenvolix.xintai.tools.requestPermissions
import com.zenvolix.xintai.tools.getStringRes
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tallano.location.WzLocation
import com.tallano.location.WzLocationClient
import com.tallano.location.WzLocationListener

import app.location2.LocateOption
import app.location2.LocationErrorMessage
import app.session2.AppSettings

import toast.LogUtils
import app.util4.Toaster
import toast.canResolveIntent
import toast.formatMillis

import java.io.File

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShowWebFragment : CommonVBFragment<FragmentBaseWebViewBinding>(), WzLocationListener {

    /**
     * 1 selects loadData, 2 selects postUrl and any other value selects loadUrl (see
     * initListeners). Missing arguments give 0, so a plain loadUrl.
     */
    val loadType: Int get() = operateAction.value

    val isRefreshEnabled: Boolean get() = enableRefresh.value

    val postData: String? get() = extraContent.value

    val loadUrl: String? get() = loadContent.value

    val isShouldOverrideUrl: Boolean get() = shouldOverrideUrl.value

    /**
     * Returns null instead of throwing once the binding is gone. The rest of the class reads
     * viewBinding.baseWebView directly, so only callers of this property get that guard.
     */
    val webView: WebView?
        get() = try {
            viewBinding.baseWebView
        } catch (e: IllegalStateException) {
            null // viewBinding 已销毁，返回 null
        }

    /**
     * Assigned only in startLocation. onLocationReceived and onLocationError call stopLocating on
     * it, so they rely on startLocation having run first, and an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var locationClient: WzLocationClient

    lateinit var locationOption: LocateOption

    /**
     * @param operateAction 若1,则采用loadData. 若2,则采用postUrl 否则为loadUrl
     * @param arg1 操作参数1, 若为打开网页, 则为打开地址
     * @param enableRefresh 是否开启下拉刷新功能
     * @param shouldOverrideUrl 是否后台重定向
     * @param extraContent postUrl方式中的数据
     */
    companion object {

        /**
         * Resolved once, when the companion is first touched.
         */
        val noNetworkHtmlLink = getStringRes(R.string.no_network_html_link)

        /**
         * Maps the parameters to the keys arg1 to arg4 that the lazy readers below expect. For
         * example, newInstance(2, url, extraContent = "a=1") makes initListeners POST the bytes of
         * "a=1" to url.
         */
        fun newInstance(
            operateAction: Int,
            arg1: String? = null,
            enableRefresh: Boolean = false,
            shouldOverrideUrl: Boolean = false,
            extraContent: String? = null
        ) =
            ShowWebFragment().apply {
                arguments = bundleOf(
                    "operateAction" to operateAction,
                    "arg1" to arg1,
                    "arg2" to enableRefresh,
                    "arg3" to shouldOverrideUrl,
                    "arg4" to extraContent
                )
            }
    }

    /**
     * Each value is read from arguments on first access and cached, so arguments replaced after
     * that point have no effect. Missing booleans read as false.
     */
    private val operateAction = lazy { arguments?.getInt("operateAction", 0) ?: 0 }
    private val loadContent = lazy { arguments?.getString("arg1") }
    private val enableRefresh = lazy { arguments?.getBoolean("arg2") ?: false }
    private val shouldOverrideUrl = lazy { arguments?.getBoolean("arg3") ?: false }
    private val extraContent = lazy { arguments?.getString("arg4") }

    override fun initBinding(): FragmentBaseWebViewBinding =
        FragmentBaseWebViewBinding.inflate(layoutInflater)

    /**
     * startLocation runs only after permission is granted. On denial or cancel a toast is shown
     * and the page gets no getLocation callback at all.
     */
    fun getLocation() {
        LocationPermissionHelper.requestLocationPermission(
            requireContext(),
            onGranted = this::startLocation,
            onDenied = {
                Toaster.showText(
                    R.string.please_enable_location_info_function,
                )
            },
            onBeforeCancel = {
                Toaster.showText(
                    R.string.please_enable_location_info_function,
                )
            }
        )
    }

    /**
     * Does nothing unless the host activity is a ShowWebActivity.
     */
    private fun syncScrollPosition() {
        // 将 WebView 滚动位置同步给 ShowWebActivity
        (supportActivity as? ShowWebActivity)?.updateStatusBarForScroll(viewBinding.baseWebView.scrollY)
    }

    override fun initViews() {
        // The JS bridge and page scripts need JavaScript and DOM storage.
        // MIXED_CONTENT_NEVER_ALLOW blocks http subresources on https pages, and zoom is turned
        // off.
        viewBinding.baseWebView.settings.run {
            allowFileAccess = true
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            cacheMode = WebSettings.LOAD_DEFAULT
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            useWideViewPort = true
            loadWithOverviewMode = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            setGeolocationEnabled(true)
            setSupportZoom(false)
        }

        // Constructed only for its side effects; the instance is not kept.
        LifecycleBus(this)

        // This is a static switch, so it applies to every WebView in the process, not just this
        // one.
        WebView.setWebContentsDebuggingEnabled(false)

        // Must run after the settings object above exists, since it writes force-dark into the
        // same settings.
        applyForceDark()

        // Exposes the bridge to page scripts as window.basic. The lambda lets the bridge reload
        // this WebView.
        viewBinding.baseWebView.addJavascriptInterface(
            BaseJsInterface(supportActivity, { viewBinding.baseWebView.reload() }, viewBinding.baseWebView),
            "basic"
        )

        viewBinding.baseWebView.webChromeClient = object : WebChromeClient() {
            // At 100 the bar is hidden. Any other value shows it, for example 40 sets the bar to
            // 40, with animation on API 24 and above.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress == 100) {
                    viewBinding.webViewProgress.hide()
                } else {
                    viewBinding.webViewProgress.show()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        viewBinding.webViewProgress.setProgress(newProgress, true)
                    } else {
                        viewBinding.webViewProgress.progress = newProgress
                    }
                }
                super.onProgressChanged(view, newProgress)
            }

            // The callback is stored before any picker starts so that the result launchers can
            // answer it. Returning true tells the WebView that the fragment will invoke the
            // callback. Accept types are matched by substring, so "image/png" takes the image
            // branch, and image wins if both image and pdf appear. Null params or unmatched types
            // return false.
            override fun onShowFileChooser(
                webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                this@ShowWebFragment.filePathCallback = filePathCallback
                LogUtils.d(
                    javaClass.simpleName,
                    fileChooserParams?.acceptTypes?.toList().toString()
                )
                LogUtils.d(
                    javaClass.simpleName,
                    "capture=${fileChooserParams?.isCaptureEnabled}"
                )
                return fileChooserParams?.acceptTypes?.let { types ->
                    when {
                        types.any { type -> type.contains("image") } -> {
                            // When capture is requested, this asks for the camera plus the
                            // media-read permission. READ_MEDIA_IMAGES is used from API 33 and
                            // READ_EXTERNAL_STORAGE below that.
                            if (fileChooserParams.isCaptureEnabled) {
                                //拍照处理
                                requestPermissions(
                                    R.string.camera_storage_hint,
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                        arrayListOf(
                                            Manifest.permission.READ_MEDIA_IMAGES,
                                            Manifest.permission.CAMERA
                                        )
                                    else arrayListOf(
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA
                                    ), {
                                        // The name is the current time formatted yyyyMMdd_HHmmss
                                        // plus a fixed suffix. Two captures within the same second
                                        // share a file, and the second overwrites the first.
                                        val imgName = formatMillis(
                                            System.currentTimeMillis(),
                                            "yyyyMMdd_HHmmss"
                                        ) + "_webView_temp.png"
                                        // Kept in AppStorage's cache directory. The FileProvider
                                        // paths must cover this directory for getUriForFile to
                                        // succeed.
                                        val outputFile =
                                            File(AppStorage.instance.cacheDir, imgName)
                                        // 相机意图
                                        val intent =
                                            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                        //7.0 以上的系统使用 FileProvider
                                        val uri: Uri = if (Build.VERSION.SDK_INT < 24) {
                                            Uri.fromFile(outputFile)
                                        } else {
                                            FileProvider.getUriForFile(
                                                requireContext(),
                                                "${(CommonApp.getInstance2() as App).packageName}.fileProvider",
                                                outputFile
                                            )
                                        }
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                                        // ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT returns no data
                                        // URI, so cameraLauncher answers the page with this stored
                                        // URI instead.
                                        cameraImageUri = uri
                                        cameraLauncher.launch(intent)
                                    }, {
                                        // Denial and cancel both answer null and clear the field.
                                        // The WebView does not open another chooser until the
                                        // pending callback has been invoked.
                                        this@ShowWebFragment.filePathCallback?.onReceiveValue(null)
                                        this@ShowWebFragment.filePathCallback = null
                                    }) { _, _ ->
                                        this@ShowWebFragment.filePathCallback?.onReceiveValue(null)
                                        this@ShowWebFragment.filePathCallback = null
                                    }
                            } else {
                                // The system photo picker is preferred when available. Its request
                                // goes to the multi-select launcher, limited to images.
                                if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(
                                        requireContext()
                                    )
                                ) {
                                    photoPickerLauncher.launch(
                                        PickVisualMediaRequest(
                                            ActivityResultContracts.PickVisualMedia.ImageOnly
                                        )
                                    )
                                } else {
                                    //有选择的ClipData的Intent，它允许选择多个文件。但是，各应用程序必须明确支持ClipData()。有些可能只允许选择一个，而有些则可能没有UI。
                                    val intent =
                                        Intent(Intent.ACTION_PICK).apply {
                                            setDataAndType(
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                "image/*"
                                            )
                                            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                                        }
                                    // Fallback gallery pick with multiple selection allowed.
                                    // galleryPicPick reads either ClipData or the single data URI.
                                    galleryPicPick.launch(intent)
                                }
                            }
                            true
                        }

                        types.any { type -> type.contains("pdf") } -> {
                            val intent =
                                Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                                    type = "*/*"
                                    putExtra(
                                        Intent.EXTRA_MIME_TYPES, arrayOf(
                                            "application/pdf"
                                        )
                                    )
                                }
                            filePickerLauncher.launch(intent)
                            true
                        }

                        else -> false
                    }
                } ?: false
            }
        }

        viewBinding.baseWebView.webViewClient = object : WebViewClient() {
            // Empty-layout visibility is decided 500 ms after finish, using hasLoadError as it
            // stands then. A main-frame error reported within that window still shows the empty
            // layout.
            override fun onPageFinished(view: WebView?, url: String?) {
                viewBinding.webViewProgress.hide()
                lifecycleScope.launch {
                    delay(500)
                    viewBinding.emptyLayout.visibility =
                        if (hasLoadError) View.VISIBLE else View.GONE
                }

                // 检测华为授权回调URL并处理
                if (url?.contains("api.health-service.example/admin/healthkit/notifications") == true && view != null) {
                    // 页面加载完成后，执行JavaScript获取页面内容
                    view.evaluateJavascript(
                        "document.body.innerText"
                    ) { result ->
                        handleAuthorizeResult(result)
                    }
                }

                // Only the first finished URL is kept and is never overwritten afterwards.
                // onBackPressedSupport compares against it.
                firstPageUrl = firstPageUrl ?: url
                super.onPageFinished(view, url)
            }

            // A new navigation clears the error flag, so a failure on an earlier page does not
            // carry over.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                viewBinding.webViewProgress.show()
                hasLoadError = false
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                LogUtils.d("=====", "${error?.errorCode} === ${error?.description}")
                // Only main-frame failures mark the page as failed. Subresource errors fall
                // through to the default handling.
                if (request?.isForMainFrame == true && error != null) {
                    hasLoadError = true
                    viewBinding.emptyLayout.visibility = View.VISIBLE
                } else {
                    super.onReceivedError(view, request, error)
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?,
            ) {
                // Only logged. HTTP error statuses do not set hasLoadError or show the empty
                // layout.
                LogUtils.d("=====", "${errorResponse?.data} === ${errorResponse?.statusCode}")
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                LogUtils.d("=====", "${error?.url}")
                // Every certificate error cancels the request; nothing here offers to proceed.
                handler?.cancel()
            }

            // Checks run in this order: the callback URL, the override flag, the alipays scheme,
            // .apk links, tel: links, and finally the default. With the override flag set, the
            // later scheme checks are never reached.
            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                // A request without a URL is left to the default behaviour.
                val uri = request?.url ?: return super.shouldOverrideUrlLoading(view, request)
                val url = uri.toString()

                // 检测华为授权回调URL
                if (url.contains("api.health-service.example/admin/healthkit/notifications")) {
                    // Loading it here and returning true keeps the navigation inside this WebView,
                    // so onPageFinished sees this URL.
                    LogUtils.d("WebView", "检测到华为健康回调URL: $url")
                    // 让WebView更新到这个URL，这样才能在onPageFinished中检测到并解析JSON
                    view?.loadUrl(url)
                    // 返回true，手动控制
                    return true
                }

                return if (isShouldOverrideUrl) {
                    // handleWeixinUrl returns false only when launching the external app throws.
                    // The URL is then loaded into the WebView instead.
                    if (!handleWeixinUrl(view, url)) view?.loadUrl(url)
                    true
                } else if (url.startsWith("alipays://")) {
                    handleAlipayUrl(view, url)
                    true
                } else {
                    // Matched case-insensitively anywhere in the URL, so "...?f=X.APK" counts. It
                    // returns true even when no app can open it, so the WebView never loads the
                    // file itself.
                    if (url.contains(".apk", true)) {
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        if (intent.canResolveIntent(supportActivity)) startActivity(intent)
                        true
                    } else if (url.startsWith("tel:")) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed.
                        startActivity(Intent(Intent.ACTION_DIAL, uri))
                        true
                    } else {
                        super.shouldOverrideUrlLoading(view, request)
                    }
                }
            }
        }

        val viewTreeObserver: ViewTreeObserver = viewBinding.baseWebView.viewTreeObserver
        // A ViewTreeObserver that is no longer alive throws if listeners are added, hence the
        // check.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
                override fun onScrollChanged() {
                    syncScrollPosition()
                }
            })
        }

        // Refresh is switched on only when the argument asks for it. Otherwise the layout keeps
        // its default.
        if (isRefreshEnabled) {
            viewBinding.refreshLayout.setEnableRefresh(true)
            viewBinding.refreshLayout.setOnRefreshListener(this::onRefreshLayout)
        }

        // The retry button clears the flag first, so the delayed check in onPageFinished hides the
        // empty layout if the reload succeeds.
        viewBinding.refreshWeb.setOnClickListener {
            hasLoadError = false
            viewBinding.baseWebView.reload()
        }
    }

    /**
     * 处理华为授权回调结果
     * @param result JavaScript执行结果，应该是判断授权是否成功的JSON字符串
     */
    private fun handleAuthorizeResult(result: String) {
        // Success is a substring match after unescaping. evaluateJavascript returning
        // "{\"code\":200}" becomes {"code":200} and matches, while "code": 200 with a space does
        // not. Every path, including a parse exception, finishes the host activity with RESULT_OK
        // or RESULT_CANCELED.
        try {
            // 移除JavaScript返回值的引号和转义字符
            val cleanedResult = result.trim('"').replace("\\\"", "\"")
            LogUtils.d("WebView", "授权回调结果: $cleanedResult")

            // 检查状态码是否为 200 (授权成功)
            if (cleanedResult.contains("\"code\":200")) {
                LogUtils.d("WebView", "授权成功")
                Toaster.showText(R.string.authorization_success)
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            } else {
                // 状态码不是200，授权失败
                LogUtils.e("WebView", "授权失败")
                Toaster.showText(R.string.authorization_failed)
                activity?.setResult(Activity.RESULT_CANCELED)
                activity?.finish()
            }
        } catch (e: Exception) {
            LogUtils.e("WebView", "解析授权结果失败: ${e.message}")
            Toaster.showText(R.string.authorization_failed)
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        }
    }

    /**
     * Written by onPageStarted, onReceivedError, refresh and retry, and read by the delayed check
     * in onPageFinished.
     */
    var hasLoadError = false

    //根据系统夜间模式设置网页强制暗色
    private fun applyForceDark() {
        // Only NIGHT_NO, UNDEFINED and YES are mapped. When the feature is unsupported, nothing is
        // written.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            when (supportActivity.resources.configuration.uiMode
                .and(Configuration.UI_MODE_NIGHT_MASK)) {
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED ->
                    WebSettingsCompat.setForceDark(
                        viewBinding.baseWebView.settings,
                        WebSettingsCompat.FORCE_DARK_OFF
                    )

                Configuration.UI_MODE_NIGHT_YES ->
                    WebSettingsCompat.setForceDark(
                        viewBinding.baseWebView.settings,
                        WebSettingsCompat.FORCE_DARK_ON
                    )
            }
        }
    }

    /**
     * finishRefresh(500) ends the spinner after a fixed delay, whether or not the content has
     * finished loading.
     */
    private fun onRefreshLayout(layout: RefreshLayout) {
        hasLoadError = false
        refreshWebContent()
        viewBinding.refreshLayout.finishRefresh(500)
    }

    /**
     * Set just before the camera launches and read when cameraLauncher returns.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Holds at most one pending chooser callback. Each result path answers it with URIs or null.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    var firstPageUrl: String? = null

    /**
     * Answers with the single returned URI, or with null when cancelled or when no data came back.
     */
    private val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK && it.data?.data != null) {
                filePathCallback?.onReceiveValue(arrayOf(it.data?.data!!))
            } else {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }

    /**
     * ClipData carries multiple selections, and the single data URI is used only when no ClipData
     * items exist. Three picked images give three URIs, and none gives null.
     */
    val galleryPicPick =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val count = it.data?.clipData?.itemCount ?: 0
            val uris = arrayListOf<Uri>()
            if (count == 0) {
                it.data?.data?.let { d -> uris.add(d) }
            }
            for (i in 0 until count) {
                //onActivityResult回调
                it.data?.clipData?.getItemAt(i)?.let { item -> uris.add(item.uri) }
            }
            filePathCallback?.onReceiveValue(if (uris.isEmpty()) null else uris.toTypedArray())
            filePathCallback = null
        }

    // Registers a photo picker activity launcher in multi-select mode.
    private val photoPickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia()
    ) { uris ->
        filePathCallback?.onReceiveValue(uris.toTypedArray())
        filePathCallback = null
    }

    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            LogUtils.d(ShowWebFragment::class.java.simpleName, "$it")
            //拍照处理
            if (it.resultCode != Activity.RESULT_OK) cameraImageUri = null
            filePathCallback?.onReceiveValue(cameraImageUri?.let { u -> arrayOf(u) })
            filePathCallback = null
        }

    private val singleImageLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
            // Answers with one URI, or with null when nothing was picked.
            filePathCallback?.onReceiveValue(it?.let { uri -> arrayOf(uri) })
            filePathCallback = null
        }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun initListeners() {
        if (supportActivity is ShowWebActivity)
            (supportActivity as ShowWebActivity).backClickListener = { onBackPressedSupport() }

        val url = loadUrl
        if (url.isNullOrEmpty()) {
            return
        }
        when (loadType) {
            1 -> {
                LogUtils.d(ShowWebFragment::class.java.simpleName, "加载富文本")
                // For type 1, arg1 holds the HTML itself, not an address.
                viewBinding.baseWebView.loadData(url, "text/html", "UTF-8")
            }

            2 -> {
                LogUtils.d(ShowWebFragment::class.java.simpleName, "post请求：$url, $postData")
                val data = postData
                if (!data.isNullOrEmpty())
                    viewBinding.baseWebView.postUrl(url, data.toByteArray())
            }

            else -> {
                LogUtils.d(ShowWebFragment::class.java.simpleName, "加载url：$url")
                viewBinding.baseWebView.loadUrl(url)
            }
        }
    }

    /**
     * Same branches as initListeners, except that the default type calls the page's own refresh()
     * function instead of reloading. The page must define refresh() for pull-to-refresh to do
     * anything.
     */
    private fun refreshWebContent() {
        if (supportActivity is ShowWebActivity)
            (supportActivity as ShowWebActivity).backClickListener = { onBackPressedSupport() }

        val url = loadUrl
        if (url.isNullOrEmpty()) {
            return
        }
        when (loadType) {
            1 -> {
                LogUtils.d(ShowWebFragment::class.java.simpleName, "加载富文本")
                viewBinding.baseWebView.loadData(url, "text/html", "UTF-8")
            }

            2 -> {
                LogUtils.d(ShowWebFragment::class.java.simpleName, "post请求：$url, $postData")
                val data = postData
                if (!data.isNullOrEmpty())
                    viewBinding.baseWebView.postUrl(url, data.toByteArray())
            }

            else -> {
                LogUtils.d(ShowWebFragment::class.java.simpleName, "加载url：$url")
                viewBinding.baseWebView.loadUrl("javascript:refresh()")
            }
        }
    }

    override fun onImagePick(uri: Uri?) {
        // Same contract as the launchers: wrap a single URI, or answer null, then clear the field.
        filePathCallback?.onReceiveValue(uri?.let { arrayOf(it) })
        filePathCallback = null
    }

    /**
     * The first-page checks come before history, so those entry pages close the activity at once.
     * Otherwise the WebView goes back while it can and finishes the activity when it cannot. Every
     * path returns true.
     */
    override fun onBackPressedSupport(): Boolean {
        if (firstPageUrl?.contains("support.qq.com") == true
            && firstPageUrl == viewBinding.baseWebView.url
        ) {
            supportActivity.finish()
            return true
        }
        if (firstPageUrl?.contains("https://oauth-login.cloud.huawei.com/oauth2/v3/authorize") == true) {
            supportActivity.finish()
            return true
        }
        return if (viewBinding.baseWebView.canGoBack()) {
            viewBinding.baseWebView.goBack()
            true
        } else {
            supportActivity.finish()
            true
        }
    }

    override fun onDestroyView() {
        // Exceptions are swallowed because the binding may already be gone here. The WebView is
        // stopped and destroyed before super tears the view down.
        try {
            viewBinding.baseWebView.run {
                stopLoading()
                webChromeClient = null
                setDownloadListener(null)
                destroy()
            }
        } catch (_: Exception) {
        }
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // A dismissed chooser answers null so that the page's file input is not left waiting.
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        if (event is PaySuccessEvent) {
            LogUtils.d("PaySuccessEvent", "=== PaySuccessEvent 被调用 ===")
            viewBinding.baseWebView.loadUrl("javascript:paySuccess()")
        } else if (event is PayFailEvent) {
            LogUtils.d("PaySuccessEvent", "=== PayFailEvent 被调用 ===")
            viewBinding.baseWebView.loadUrl("javascript:payFail(${event.isCancel})")
        } else if (event is BluetoothEvent) {
            viewBinding.baseWebView.loadUrl("javascript:setBluetoothStatus(${event.isConnectEvent})")
        } else if (event is ClearCacheEvent) {
            viewBinding.baseWebView.loadUrl("javascript:refreshAppToken()")
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView's pausable work, such as animations and geolocation, together with
        // the fragment.
        viewBinding.baseWebView.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.baseWebView.onResume()
    }

    override fun onLocationReceived(location: WzLocation?) {
        dismissProgressDialog()
        if (location == null) {
            Toaster.showMessage(getStringRes(R.string.location_permission_get_fail))
        } else {
            // Coordinates outside the valid ranges are rejected; a latitude of 91.0 shows the
            // failure toast. In the null and out-of-range cases stopLocating is not called.
            if (location.latitude !in -90.0..90.0 || location.longitude !in -180.0..180.0) {
                Toaster.showMessage(getStringRes(R.string.location_permission_get_fail))
            } else {
                // Saved first, then sent to the page as getLocation({"lng":…,"lat":…}) built with
                // Gson.
                AppSettings.instance.saveLocation(location.latitude, location.longitude)
                viewBinding.baseWebView.loadUrl(
                    "javascript:getLocation(${
                        Gson().toJson(
                            mapOf(
                                "lng" to location.longitude,
                                "lat" to location.latitude
                            )
                        )
                    })"
                )
                locationClient.stopLocating()
            }
        }
    }

    override fun onLocationError(error: LocationErrorMessage?) {
        dismissProgressDialog()
        // Calls the page's getLocation with a Gson map whose coordinates are null, so the page
        // still gets a response on failure.
        viewBinding.baseWebView.loadUrl(
            "javascript:getLocation(${
                Gson().toJson(
                    mapOf(
                        "lng" to null,
                        "lat" to null
                    )
                )
            })"
        )
        locationClient.stopLocating()
    }

    private fun startLocation() {
        // Each call builds a new option set and a new client, replacing the previous reference.
        // The progress dialog is dismissed in either listener callback.
        showProgressDialog(R.string.wait_locating)
        locationOption = LocateOption().apply {
            interval = 5000
            isAllowCache = false
            isLocateOnce = true
        }
        locationClient = WzLocationClient(requireContext(), locationOption).apply {
            startLocating(this@ShowWebFragment)
        }
    }

    private fun handleWeixinUrl(view: WebView?, url: String): Boolean {
        try {
            if (url.startsWith("weixin://")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                view?.context?.startActivity(intent)
                return true
            }
        } catch (e: Exception) {
            return false
        }
        view?.loadUrl(url)
        return true
    }

    private fun handleAlipayUrl(view: WebView?, url: String): Boolean {
        try {
            if (url.startsWith(
                    "alipays://"
                )
            ) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (intent.canResolveIntent(supportActivity)) {
                    startActivity(intent)
                } else {
                    Toaster.showText(R.string.alipay_not_install)
                }
                return true
            }
        } catch (e: Exception) {
            return false
        }
        view?.loadUrl(url)
        return true
    }
}
