/*
 * Collects a report date, a remark, up to five pictures and up to three PDF files, uploads the
 * files through OssKit and then posts the report to "/check/report/add". Picked items are kept in
 * pictureUris and pdfFiles; each change is pushed to the matching adapter and to the counters
 * through updateCounts. pictureUris always starts with a type-0 placeholder, which the picture
 * adapter shows at position 0 as the add tile. A PDF is copied into a cache file named by the MD5
 * of its URI as soon as it is picked, and preview and upload reuse that copy if it exists and is
 * non-empty. On submit, pictures are uploaded first, then PDFs, then the report itself.
 */
package com.zenvolix.xintai.module.report

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import media.LocalMedia
import com.welvaria.za.R
import com.zenvolix.xintai.App
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.DateTimePickerDialogFragment
import com.zenvolix.xintai.common.ShowPhotoActivity
import com.zenvolix.xintai.databinding.FragmentUploadReportBinding
import com.zenvolix.xintai.entity.PdfFileBody
import com.zenvolix.xintai.module.report.adapter.PictureSelectedAdapter
import com.zenvolix.xintai.module.report.adapter.ReportPdfAdapter
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import rxhttp.toAwait
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.requestPermissions
import app.session2.UserSession
import me.yokeyword.fragmentation.SupportActivity
import app.util4.PhotoSaver
import app.util4.Toaster
import toast.formatMillis
import toast.getThemeColor
import toast.year
import upload2.OssKit
import java.io.File
import java.net.SocketTimeoutException
import java.security.MessageDigest
import java.util.Calendar
import java.util.Locale

/**
 * initListeners dereferences the lateinit adapters, so it depends on initViews having created them
 * first.
 */
class UploadReportFragment : CommonVBFragment<FragmentUploadReportBinding>() {

    private lateinit var pictureAdapter: PictureSelectedAdapter
    private lateinit var fileAdapter: ReportPdfAdapter
    /**
     * Index 0 always holds the type-0 placeholder, so adapter positions and list indices line up,
     * and the real picture count is size - 1.
     */
    private val pictureUris = mutableListOf<LocalMedia>()
    /**
     * Capped at three entries by the picker result handler; each entry's path holds the content
     * URI string and its fileName holds the display name.
     */
    private val pdfFiles = mutableListOf<LocalMedia>()
    /**
     * Starts at the current time and is replaced, not mutated, each time a date is picked; it
     * seeds the picker's initial value.
     */
    private var reportCalendar = Calendar.getInstance()

    override fun initBinding() = FragmentUploadReportBinding.inflate(layoutInflater)

    override fun initListeners() {
        binding.appBar.leftButton.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        binding.reportDateLayout.setOnClickListener {
            // The earliest selectable date is the current time with its year set back by 80.
            val minDate = Calendar.getInstance().apply { year -= 80 }
            // The picker callback wraps the returned Date in a fresh Calendar before handing it to
            // onReportDateSelected.
            DateTimePickerDialogFragment.show(parentFragmentManager , reportCalendar , minDate , onSelectedBlock = { date ->
                onReportDateSelected(Calendar.getInstance().apply { time = date })
            })
        }
        // Position 0 is the placeholder add tile; any other position opens that picture full
        // screen.
        pictureAdapter.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                // itemCount includes the placeholder, so 6 items means five real pictures, which
                // is the cap.
                if (pictureAdapter.itemCount >= 6) {
                    Toaster.showMessage(String.format(getStringRes(R.string.upload_photo_limit), 5))
                    return@setOnItemClickListener
                }
                // On API 33 and later the media-image permission is requested; older versions ask
                // for external storage read access instead.
                requestPermissions(
                    R.string.camera_storage_hint,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arrayListOf(Manifest.permission.READ_MEDIA_IMAGES)
                    } else {
                        arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                    },
                    pickImagesGranted,
                    pickImagesDenied
                )
            } else {
                ShowPhotoActivity.start(supportActivity, pictureAdapter.getItem(position).availablePath!!)
            }
        }
        pictureAdapter.addChildClickViewIds(R.id.delPic)
        // Position 0 is the add tile and carries no delete button, so only positions above 0 are
        // handled.
        pictureAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.delPic && position > 0) {
                if (position < pictureAdapter.data.size) {
                    // The removal runs in a posted block, so the list may have changed by then;
                    // the index is checked again before removeAt. The adapter then gets a copy of
                    // the list.
                    binding.pictureRecyclerView.post {
                        if (position < pictureUris.size) {
                            pictureUris.removeAt(position)
                        }
                        pictureAdapter.setNewInstance(pictureUris.toMutableList())
                        updateCounts()
                    }
                }
            }
        }
        binding.addPdfLayout.setOnClickListener {
            // fileAdapter.itemCount equals the number of attached PDFs, so a fourth one is refused
            // with the limit message.
            if (fileAdapter.itemCount < 3) {
                requestPermissions(
                    R.string.camera_storage_hint,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arrayListOf(Manifest.permission.READ_MEDIA_IMAGES)
                    } else {
                        arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                    },
                    pdfPermissionGranted,
                    pdfPermissionDenied
                )
            } else {
                Toaster.showMessage(String.format(getStringRes(R.string.upload_pdf_limit), 3))
            }
        }
        
        // Tapping a PDF row previews it; tapping its delete icon is handled separately below.
        fileAdapter.setOnItemClickListener { _, _, position ->
            previewPdf(fileAdapter.getItem(position))
        }
        
        fileAdapter.addChildClickViewIds(R.id.delAttachment)
        fileAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.delAttachment) {
                if (position < fileAdapter.data.size) {
                    // Same deferred removal as for pictures: the index is checked again inside the
                    // posted block, then the adapter receives a copy of pdfFiles.
                    binding.pictureRecyclerView.post {
                        if (position < pdfFiles.size) {
                            pdfFiles.removeAt(position)
                        }
                        fileAdapter.setNewInstance(pdfFiles.toMutableList())
                        updateCounts()
                    }
                }
            }
        }
        binding.commit.setOnClickListener {
            // Without a logged-in uid the click does nothing at all.
            val uid = UserSession.uid ?: return@setOnClickListener
            Log.d("UploadReport", "Submit clicked:")
            Log.d("UploadReport", "- UID: $uid")
            Log.d("UploadReport", "- Selected images count: ${pictureUris.size - 1}")
            Log.d("UploadReport", "- Report date: ${binding.reportDate.text}")
            Log.d("UploadReport", "- Remark: ${binding.reportRemark.text}")
            
            // 验证：必须有图片或有PDF文件
            val hasPictures = pictureUris.any { it.type != 0 }
            // The placeholder has type 0, so hasPictures is true only when a real picture exists.
            val hasPdfs = pdfFiles.isNotEmpty()
            
            if (!hasPictures && !hasPdfs) {
                Toaster.showMessage(getStringRes(R.string.upload_file_no_data_tip))
                return@setOnClickListener
            }
            
            // onError sets this flag so that onFinally leaves the screen only when no step failed;
            // on failure the user stays on the form and sees the error.
            var submitFailed = false
            runTask(this@UploadReportFragment , {
                // uploadPictures returns null when there are no pictures, so "pictures" is then
                // sent as null. Otherwise the URLs are joined into one comma-separated string.
                val pictureUrls = uploadPictures()?.let { joinFileNames(it) }
                // Runs only after the picture upload returns; a throw from either upload skips the
                // report post and goes to onError.
                val pdfBodies = uploadPdfFiles()
                // The report itself: its date, remark and the uploaded files.
                postRequest(
                    "/check/report/add",
                    hashMapOf(
                        "uid" to uid,
                        "reportTime" to binding.reportDate.text.toString(),
                        "remarks" to binding.reportRemark.text.toString(),
                        "pictures" to pictureUrls,
                        "pdfBodyList" to pdfBodies
                    )
                ).toAwait(ResultBodyParser<Any>(Any::class.java)).await()
            } , onFinally = { if (!submitFailed) onSubmitSuccess() } , onError = { submitFailed = true; onSubmitError(it) })
        }
    }

    /**
     * Runs once the read permission is granted. It opens the picker for the free slots only, and
     * each picked item is appended on the UI thread through a posted block.
     */
    private val pickImagesGranted: () -> Unit = {
        fun addPictureUri(uri: Uri) {
            // Posting keeps every list and adapter update on the RecyclerView's thread, in the
            // order the items arrive.
            binding.pictureRecyclerView.post {
                val image = LocalMedia().apply {
                    this.availablePath = uri.toString()
                }
                pictureUris.add(image)
                binding.pictureRecyclerView.smoothScrollToPosition(pictureUris.size - 1)
                pictureAdapter.setNewInstance(pictureUris.toMutableList())
                updateCounts()
            }
        }
        PickImageTaker.takePick(
            ImagePickBuilder.create().count(5 - (pictureUris.size - 1)),//减一刨除自身
            this
        ) { list ->
            if (list != null) {
                // The first picked item is added as it is. Only later non-GIF items are
                // compressed, under a loading dialog; later GIFs are added as they are.
                list.firstOrNull()?.availablePath?.let { addPictureUri(it.toUri()) }
                list.drop(1).filter { it.mimeType == "image/gif" }.forEach { gif -> gif.availablePath?.let { addPictureUri(it.toUri()) } }
                val notGif = list.drop(1).filter { it.mimeType != "image/gif" }
                if (notGif.isNotEmpty()) {
                    withLoading(requireContext()) {
                        for (localMedia in notGif) {
                            addPictureUri(compressImg(localMedia.availablePath!!))
                        }
                    }
                }
            }
        }
    }

    private val pickImagesDenied: () -> Unit = {}

    /**
     * Opens the system document chooser limited to openable PDFs and allows several to be picked
     * at once.
     */
    private val pdfPermissionGranted: () -> Unit = {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/pdf"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        pickFileLauncher.launch(intent)
    }

    private val pdfPermissionDenied: () -> Unit = {}

    /**
     * Handles the chooser result: it keeps only as many PDFs as there are free slots, drops any
     * file over 20 MB, refreshes the list and then caches each accepted URI in the background.
     */
    private val pickFileLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data ?: return@registerForActivityResult
            val uris = mutableListOf<Uri>()
            
            // clipData is filled when several files were picked; a single pick arrives only in
            // data.
            val clipData = data.clipData
            if (clipData != null) {
                // Example: with one PDF already attached and four picked, only the first two are
                // read, because minOf(4, 3 - 1) = 2.
                for (i in 0 until minOf(clipData.itemCount, 3 - pdfFiles.size)) {
                    clipData.getItemAt(i)?.uri?.let { uris.add(it) }
                }
            } else {
                data.data?.let { uris.add(it) }
            }
            
            // 限制为最多3个文件
            val remaining = 3 - pdfFiles.size
            // With three PDFs already attached nothing is added, and the limit message is shown.
            if (remaining <= 0) {
                Toaster.showMessage(String.format(getStringRes(R.string.upload_pdf_limit), 3))
                return@registerForActivityResult
            }
            
            val urisToAdd = uris.take(remaining)
            // Shows the limit message when more URIs were collected than there are free slots; the
            // extra URIs are left out.
            if (urisToAdd.size < uris.size) {
                Toaster.showMessage(String.format(getStringRes(R.string.upload_pdf_limit), 3))
            }
            
            // 添加文件到列表
            urisToAdd.forEach { uri ->
                if (getUriSize(uri) > 20 * 1024 * 1024) {
                    val fileName = getDisplayName(supportActivity, uri) ?: "文件"
                    Toaster.showMessage("$fileName 超过20MB限制，已过滤")
                } else {
                    val pdf = LocalMedia().apply {
                        this.path = uri.toString()
                        fileName = getDisplayName(supportActivity, uri) ?: "unknown.pdf"
                    }
                    pdfFiles.add(pdf)
                }
            }
            // The adapter is handed pdfFiles itself here, and the full refresh then redraws every
            // row.
            fileAdapter.setNewInstance(pdfFiles)
            fileAdapter.notifyDataSetChanged()
            updateCounts()
            
            if (urisToAdd.isNotEmpty()) {
                // Copying the file into the cache right away lets previewPdf and uploadPdfFiles
                // find it later without copying again.
                runTask(this , {
                    urisToAdd.forEach { uri ->
                        val cache = pdfCacheFile(uri.toString())
                        // A missing or zero-length cache file is treated as not yet copied.
                        if (!cache.exists() || cache.length() == 0L) {
                            PhotoSaver.save(supportActivity, uri, cache)
                        }
                    }
                })
            }
        }
    }

    /**
     * Shown in the "yyyy-MM-dd HH:mm" pattern; the submit request sends this displayed text as
     * reportTime.
     */
    private val onReportDateSelected: (Calendar) -> Unit = { calendar ->
        reportCalendar = calendar
        binding.reportDate.setText(formatMillis(calendar.timeInMillis, "yyyy-MM-dd HH:mm"))
    }
    private val onSubmitSuccess: () -> Unit = {
        supportActivity.onBackPressedSupport()
    }
    /**
     * The upload methods throw SocketTimeoutException for an empty or short upload result, so
     * those cases also end in the network-check message; any other error goes to showApiError.
     */
    private val onSubmitError: (Throwable) -> Unit = { error ->
        if (error is SocketTimeoutException) {
            Toaster.showMessage("文件上传失败，请检查网络连接后重试")
        } else {
            Toaster.showApiError(error)
        }
    }

    /**
     * Builds the styled labels, adds the placeholder and creates both adapters. The adapters must
     * exist before initListeners registers its click handlers.
     */
    override fun initViews() {
        setTitleRes(R.string.upload_report_info)
        
        // Set report date title with asterisk
        val titleBuilder = SpannableStringBuilder()
        val titleStart = titleBuilder.length
        titleBuilder.append("*")
        titleBuilder.setSpan(
            ForegroundColorSpan(getThemeColor(supportActivity, R.attr.colorError)),
            titleStart, titleBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        titleBuilder.append(getStringRes(R.string.report_time))
        binding.reportDateTitle.text = SpannedString(titleBuilder)
        
        // Set upload file label with asterisk
        val uploadFileBuilder = SpannableStringBuilder()
        val uploadFileStart = uploadFileBuilder.length
        uploadFileBuilder.append("*")
        uploadFileBuilder.setSpan(
            ForegroundColorSpan(getThemeColor(supportActivity, R.attr.colorError)),
            uploadFileStart, uploadFileBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        uploadFileBuilder.append(getStringRes(R.string.upload_file))
        binding.uploadFileLabel.text = SpannedString(uploadFileBuilder)
        
        binding.reportDate.setText(formatMillis(reportCalendar.timeInMillis, "yyyy-MM-dd HH:mm"))
        
        // Set pic format desc with primary color for formats
        val picFormatBuilder = SpannableStringBuilder()
        picFormatBuilder.append(getStringRes(R.string.file_supported_formats))
        val picFormatSpan = ForegroundColorSpan(getThemeColor(supportActivity, R.attr.colorPrimary))
        val picFormatStart = picFormatBuilder.length
        picFormatBuilder.append(getStringRes(R.string.file_pic))
        picFormatBuilder.setSpan(picFormatSpan, picFormatStart, picFormatBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.picFormatDesc.text = SpannedString(picFormatBuilder)
        
        // Set pic limit desc with primary color for restrictions
        val picLimitBuilder = SpannableStringBuilder()
        picLimitBuilder.append(getStringRes(R.string.file_limit))
        val picLimitText = getStringRes(R.string.file_pic_limit)
        // Color numbers followed by a unit
        val pattern = Regex("(\\d+)(MB|张|个|KB|GB)")
        var lastIndex = 0
        // lastIndex marks the end of the last match; the text between two matches is appended
        // before the next colored run.
        pattern.findAll(picLimitText).forEach { matchResult ->
            if (matchResult.range.first > lastIndex) {
                picLimitBuilder.append(picLimitText.substring(lastIndex, matchResult.range.first))
            }
            val span = ForegroundColorSpan(getThemeColor(supportActivity, R.attr.colorPrimary))
            val start = picLimitBuilder.length
            picLimitBuilder.append(matchResult.value)
            picLimitBuilder.setSpan(span, start, picLimitBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            lastIndex = matchResult.range.last + 1
        }
        // Appends whatever follows the last match, or the whole text if nothing matched.
        if (lastIndex < picLimitText.length) {
            picLimitBuilder.append(picLimitText.substring(lastIndex))
        }
        binding.picLimitDesc.text = SpannedString(picLimitBuilder)
        
        // Set pdf format desc with primary color for formats
        val pdfFormatBuilder = SpannableStringBuilder()
        pdfFormatBuilder.append(getStringRes(R.string.file_supported_formats))
        val pdfFormatSpan = ForegroundColorSpan(getThemeColor(supportActivity, R.attr.colorPrimary))
        val pdfFormatStart = pdfFormatBuilder.length
        pdfFormatBuilder.append(getStringRes(R.string.file_pdf))
        pdfFormatBuilder.setSpan(pdfFormatSpan, pdfFormatStart, pdfFormatBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.pdfFormatDesc.text = SpannedString(pdfFormatBuilder)
        
        // Set pdf limit desc with primary color for restrictions
        val pdfLimitBuilder = SpannableStringBuilder()
        pdfLimitBuilder.append(getStringRes(R.string.file_limit))
        val pdfLimitText = getStringRes(R.string.file_pdf_limit)
        // Color numbers followed by a unit
        val pdfPattern = Regex("(\\d+)(MB|张|个|KB|GB)")
        var pdfLastIndex = 0
        // Same number-and-unit coloring as for the picture limit, applied to the PDF limit text.
        pdfPattern.findAll(pdfLimitText).forEach { matchResult ->
            if (matchResult.range.first > pdfLastIndex) {
                pdfLimitBuilder.append(pdfLimitText.substring(pdfLastIndex, matchResult.range.first))
            }
            val span = ForegroundColorSpan(getThemeColor(supportActivity, R.attr.colorPrimary))
            val start = pdfLimitBuilder.length
            pdfLimitBuilder.append(matchResult.value)
            pdfLimitBuilder.setSpan(span, start, pdfLimitBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            pdfLastIndex = matchResult.range.last + 1
        }
        if (pdfLastIndex < pdfLimitText.length) {
            pdfLimitBuilder.append(pdfLimitText.substring(pdfLastIndex))
        }
        binding.pdfLimitDesc.text = SpannedString(pdfLimitBuilder)
        
        // The placeholder has to be added before the adapter gets the list, so that position 0 is
        // the add tile from the first layout.
        pictureUris.add(LocalMedia().apply {
            this.type = 0
        })
        updateCounts()
        pictureAdapter = PictureSelectedAdapter()
        fileAdapter = ReportPdfAdapter()
        binding.pictureRecyclerView.adapter = pictureAdapter
        pictureAdapter.setNewInstance(pictureUris)
        binding.fileRecyclerView.adapter = fileAdapter
    }

    private fun updateCounts() {
        // Type-0 entries are the placeholder, so the counter shows real pictures only, out of 5;
        // the PDF counter shows pdfFiles.size out of 3.
        val pictureNumber = pictureUris.filter { it.type != 0 }
        binding.uploadPicCount.text = String.format(Locale.getDefault(), getStringRes(R.string.upload_pic_num) , pictureNumber.size , 5)
        binding.uploadFileCount.text = String.format(Locale.getDefault(), getStringRes(R.string.upload_pic_num) , pdfFiles.size , 3)
    }

    /**
     * 用逗号拼接文件名列表（图片列表含一个占位项）
     */
    private fun joinFileNames(fileNames: List<String>): String {
        // Commas are placed by pictureUris.size rather than by fileNames.size. Example: with three
        // pictures, pictureUris.size is 4, so a comma follows indices 0 and 1, giving "a,b,c".
        val sb = StringBuilder()
        fileNames.forEachIndexed { index, name ->
            sb.append(name)
            if (index < pictureUris.size - 2) {
                sb.append(",")
            }
        }
        return sb.toString()
    }

    /**
     * 为 PDF 文件创建缓存路径
     */
    private fun pdfCacheFile(uriString: String): File {
        // The directory is created on demand, so the first call also sets up pdf_cache.
        val cacheDir = File(AppStorage.getInstance().cachePath, "pdf_cache")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        // Hashing the URI string gives the same cache file for the same URI at pick, preview and
        // upload time.
        val fileName = uriString.md5Hex()
        return File(cacheDir, "pdf_${fileName}.pdf")
    }

    /**
     * 安全获取文件长度
     */
    private fun getFileSize(media: LocalMedia): Long {
        try {
            // Path precedence is path, then availablePath, then realPath; a missing or empty path
            // counts as size 0.
            val path = media.path ?: media.availablePath ?: media.realPath
            if (path.isNullOrEmpty()) {
                return 0L
            }

            if (path.startsWith("content://")) {
                val uri = Uri.parse(path)
                // Try to get size from content resolver
                val cursor = requireContext().contentResolver.query(
                    uri,
                    arrayOf(android.provider.OpenableColumns.SIZE),
                    null, null, null
                )
                cursor?.use {
                    // The provider's SIZE column is trusted only when positive; otherwise the byte
                    // count the stream reports as available is used.
                    if (it.moveToFirst()) {
                        val sizeIndex = it.getColumnIndex(android.provider.OpenableColumns.SIZE)
                        if (sizeIndex != -1) {
                            val size = it.getLong(sizeIndex)
                            if (size > 0) return size
                        }
                    }
                }
                // Fallback: try to open stream and get size
                requireContext().contentResolver.openInputStream(uri)?.use { stream ->
                    return stream.available().toLong()
                }
                return 0L
            } else {
                val file = if (path.startsWith("file://")) {
                    File(path.substringAfter("file://"))
                } else {
                    File(path)
                }
                if (file.exists()) {
                    return file.length()
                }
                return 0L
            }
        } catch (e: Exception) {
            Log.e("UploadReport", "Failed to get file size: ${e.message}", e)
            return 0L
        }
    }

    /**
     * 获取 URI 文件大小
     */
    private fun getUriSize(uri: Uri): Long {
        try {
            // Same lookup as the content branch of getFileSize: SIZE column first, then the
            // stream's available count, and 0 on any failure.
            val cursor = requireContext().contentResolver.query(
                uri,
                arrayOf(android.provider.OpenableColumns.SIZE),
                null, null, null
            )
            cursor?.use {
                if (it.moveToFirst()) {
                    val sizeIndex = it.getColumnIndex(android.provider.OpenableColumns.SIZE)
                    if (sizeIndex != -1) {
                        val size = it.getLong(sizeIndex)
                        if (size > 0) return size
                    }
                }
            }
            requireContext().contentResolver.openInputStream(uri)?.use { stream ->
                return stream.available().toLong()
            }
            return 0L
        } catch (e: Exception) {
            Log.e("UploadReport", "Failed to get file size from URI: ${e.message}", e)
            return 0L
        }
    }

    /**
     * 获取显示名称
     */
    private fun getDisplayName(activity: SupportActivity, uri: Uri): String? {
        var name: String? = null
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            // All columns are queried, and DISPLAY_NAME is read only when the cursor has a first
            // row and that column is present.
            activity.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val nameIndex = if (cursor.moveToFirst()) {
                    cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                } else {
                    -1
                }
                if (nameIndex != -1) {
                    name = cursor.getString(nameIndex)
                }
            }
        }
        // Falls back to the last segment of the URI path; with no path the result stays null, and
        // callers use their own default name.
        if (name == null) {
            val path = uri.path
            if (path != null) {
                val cut = path.lastIndexOf('/')
                name = if (cut != -1) {
                    path.substring(cut + 1)
                } else {
                    path
                }
            }
        }
        return name
    }

    /**
     * MD5 哈希
     */
    private fun String.md5Hex(): String {
        val digest = MessageDigest.getInstance("MD5")
        val hash = digest.digest(this.toByteArray())
        // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 yields a
        // 32-character string.
        return hash.joinToString("") { byte -> "%02x".format(byte) }
    }

    /**
     * 使用 Intent 视图打开 PDF 文件
     */
    private fun openPdfWithIntent(pdfFile: File, fileName: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri: Uri
            
            // Use FileProvider for Android N+
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                    requireContext(),
                    "${(CommonApp.instance as App).packageName}.fileProvider",
                    pdfFile
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                uri = Uri.fromFile(pdfFile)
            }
            
            intent.setDataAndType(uri, "application/pdf")
            // NEW_TASK lets the viewer start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            
            // Checking for a handler first turns a missing PDF viewer into a message instead of an
            // exception.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            } else {
                Toaster.showMessage("未找到可以打开 PDF 的应用")
            }
        } catch (e: Exception) {
            Log.e("UploadReport", "Failed to open PDF with Intent: ${e.message}", e)
            Toaster.showMessage("无法打开 PDF 文件: ${e.message}")
        }
    }

    /**
     * Resolves the item's path the same way the size and upload code do, then opens it in an
     * external viewer inside runTask.
     */
    private fun previewPdf(pdfItem: LocalMedia) {
        val path = pdfItem.path ?: pdfItem.availablePath ?: pdfItem.realPath
        if (path.isNullOrEmpty()) {
            Toaster.showMessage("PDF 文件路径无效")
            return
        }
        
        val fileName = pdfItem.fileName ?: path.substringAfterLast("/")
        
        runTask(this , {
            val pdfFile = when {
                // A content URI is copied to its MD5-named cache file, unless a non-empty copy
                // already exists, so the viewer gets a file that FileProvider can serve.
                path.startsWith("content://") -> {
                    val cache = pdfCacheFile(path)
                    if (!cache.exists() || cache.length() == 0L) {
                        PhotoSaver.save(supportActivity, Uri.parse(path), cache)
                    }
                    cache
                }
                path.startsWith("file://") -> File(path.substringAfter("file://"))
                else -> File(path)
            }
            openPdfWithIntent(pdfFile, fileName)
        })
    }

    /**
     * Copies each real picture into the cache, uploads them in one OssKit batch with progress
     * shown in the dialog, and returns the full URLs. It returns null when there is no user or no
     * picture, and it throws SocketTimeoutException when fewer results come back than files were
     * sent.
     */
    private suspend fun uploadPictures(): List<String>? {
        val user = UserSession.user ?: return null
        Log.d("UploadReport", "Starting upload process, picUris size: ${pictureUris.size}")
        val wantUploads = pictureUris.filter { it.type != 0 }
        if (wantUploads.isEmpty()) {
            Log.d("UploadReport", "No pictures to upload")
            return null
        }
        
        // Copy uris to cache dir as files
        val localFiles = mutableListOf<String>()
        pictureUris.filter { it.type != 0 }.forEachIndexed { index, localMedia ->
            Log.d("UploadReport", "Processing uri $index: $localMedia")
            // File names depend only on the index, so each submit overwrites the previous submit's
            // copies; all pictures are saved as .jpg.
            val target = File(AppStorage.getInstance().cachePath, "survey_report_pic${index}.jpg")
            // An entry without availablePath is skipped for copying, but its target path is still
            // added to the upload list.
            localMedia.availablePath?.let {
                PhotoSaver.save(supportActivity, Uri.parse(it), target)
            }
            Log.d("UploadReport", "Copied file to: ${target.absolutePath}")
            localFiles.add(target.absolutePath)
        }
        
        if (localFiles.isEmpty()) {
            Log.d("UploadReport", "No valid pictures to upload after processing")
            return null
        }
        
        Log.d("UploadReport", "Starting OSS upload with ${localFiles.size} files")
        val uploaded = OssKit.uploadFiles(
            OssKit.surveyReportFolder(user.uid),
            OssKit.buildTimestampedName(user.uid, ".jpg"),
            localFiles,
            progressBlock = {
                Log.d("UploadReport", "Upload progress: $it%")
                setProgressDialogText("$it%")
            },
        )
        Log.d("UploadReport", "Upload completed, result: $uploaded")
        // 如果上传返回空列表或结果数量少于源文件数量，抛出网络异常
        if (uploaded.isNullOrEmpty()) {
            Log.e("UploadReport", "Picture upload failed: result is null or empty")
            throw SocketTimeoutException("图片上传失败，请检查网络连接后重试")
        }
        // A count check alone can't tell which file failed, so any shortfall aborts the whole
        // submit.
        if (uploaded.size < localFiles.size) {
            Log.w("UploadReport", "Some pictures failed to upload: expected ${localFiles.size}, got ${uploaded.size}")
            throw SocketTimeoutException("部分图片上传失败，请检查网络连接后重试")
        }
        // Each returned object key is prefixed with a fixed HTTPS base to form the stored URL.
        val finalUrls = uploaded.map { "https://report-files.example/$it" }
        Log.d("UploadReport", "Final URLs: $finalUrls")
        return finalUrls
    }

    /**
     * Turns each PDF into a local file, copying content URIs into the cache when needed, uploads
     * the batch under the remote names kept from picking, and wraps each result as a PdfFileBody
     * of key and full URL. Entries that can't be resolved are skipped instead of failing the
     * submit.
     */
    private suspend fun uploadPdfFiles(): List<PdfFileBody>? {
        val user = UserSession.user ?: return null
        // 如果没有要上传的 PDF，返回 null
        if (pdfFiles.isEmpty()) {
            Log.d("UploadReport", "No pdf to upload")
            return null
        }

        // 准备本地文件列表
        val localFiles = mutableListOf<String>()
        // Kept in step with localFiles: an entry is added to both lists or to neither, so index i
        // refers to the same PDF in each.
        val remoteFileNames = mutableListOf<String>()

        pdfFiles.forEachIndexed { index, pdf ->
            Log.d("UploadReport", "Processing PDF $index: path=${pdf.path}, availablePath=${pdf.availablePath}, realPath=${pdf.realPath}")

            // 获取有效路径：优先使用 path，备用 availablePath，最后 realPath
            val pdfPath = pdf.path ?: pdf.availablePath ?: pdf.realPath
            if (pdfPath == null || pdfPath.isEmpty()) {
                Log.e("UploadReport", "PDF $index has no valid path, skipping")
                return@forEachIndexed
            }

            val localFile = when {
                pdfPath.startsWith("content://") -> {
                    // 从内容 URI 复制到缓存
                    val cache = pdfCacheFile(pdfPath)
                    // The cache made at pick time is reused. If that background copy never
                    // finished, the file is copied again here; a failed copy skips this PDF only.
                    if (!cache.exists() || cache.length() == 0L) {
                        try {
                            val uri = Uri.parse(pdfPath)
                            PhotoSaver.save(supportActivity, uri, cache)
                            Log.d("UploadReport", "Copied PDF $index to cache: ${cache.absolutePath}")
                        } catch (e: Exception) {
                            Log.e("UploadReport", "Failed to copy PDF $index: ${e.message}", e)
                            return@forEachIndexed
                        }
                    }
                    cache
                }
                pdfPath.startsWith("file://") -> {
                    File(pdfPath.substringAfter("file://"))
                }
                else -> {
                    File(pdfPath)
                }
            }

            if (!localFile.exists()) {
                Log.e("UploadReport", "PDF file does not exist: ${localFile.absolutePath}")
                return@forEachIndexed
            }

            localFiles.add(localFile.absolutePath)
            remoteFileNames.add(pdf.fileName)
            Log.d("UploadReport", "Added PDF $index to upload list: ${localFile.absolutePath}")
        }

        // Returning null here sends "pdfBodyList" as null in the report request.
        if (localFiles.isEmpty()) {
            Log.d("UploadReport", "No valid PDF files to upload after processing")
            return null
        }

        Log.d("UploadReport", "Starting OSS upload with ${localFiles.size} files")
        // 上传到 OssKit
        val uploaded = OssKit.uploadPdfFiles(
            OssKit.surveyReportFolder(user.uid),
            remoteFileNames,
            localFiles,
            progressBlock = {
                Log.d("UploadReport", "Upload progress: $it%")
                setProgressDialogText("$it%")
            },
        )
        Log.d("UploadReport", "Upload completed, result: $uploaded")
        // 如果上传返回空列表或结果数量少于源文件数量，抛出网络异常
        if (uploaded.isNullOrEmpty()) {
            Log.e("UploadReport", "PDF upload failed: result is null or empty")
            throw SocketTimeoutException("PDF 文件上传失败，请检查网络连接后重试")
        }
        // The check compares against the files actually attempted, not against pdfFiles, so PDFs
        // skipped above don't count as failures.
        if (uploaded.size < localFiles.size) {
            Log.w("UploadReport", "Some PDF files failed to upload: expected ${localFiles.size}, got ${uploaded.size}")
            throw SocketTimeoutException("部分 PDF 文件上传失败，请检查网络连接后重试")
        }
        // 包装为 PdfFileBody
        val finalUrls = uploaded.map { path ->
            PdfFileBody(path, "https://report-files.example/$path")
        }
        Log.d("UploadReport", "Final URLs: $finalUrls")
        return finalUrls
    }

    override fun onDestroyView() {
        (supportActivity as? HealthReportActivity)?.onTouchListener = null
        super.onDestroyView()
    }
}
