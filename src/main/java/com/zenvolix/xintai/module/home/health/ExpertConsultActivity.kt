/*
 * Runs a chat screen for expert consultation: it loads the message history of the selected family
 * member into a list adapter, posts typed text messages, and queues picked photos for background
 * upload. initData uses the adapter and load service that initViews creates, so initViews must run
 * first; initListeners then starts the first load. A text message joins the list only after the
 * push request succeeds, while a photo shows at once and gets its content when its WorkManager job
 * finishes. A text watcher swaps the photo and send buttons depending on whether the input is
 * empty.
 */
package com.zenvolix.xintai.module.home.health

import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.transition.TransitionManager
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.ShowPhotoActivity
import com.zenvolix.xintai.databinding.ActivityExpertConsultBinding
import com.zenvolix.xintai.entity.ExpertConsultRecord
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.LoadingCallbacks
import com.zenvolix.xintai.tools.showErrorToast
import com.zenvolix.xintai.worker.ExpertConsultSyncingWorker
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import app.session2.UserSession
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import toast.formatMillis
import toast.gone
import toast.hideKeyboard
import toast.visible
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class ExpertConsultActivity : CommonVBActivity<ActivityExpertConsultBinding>() {

    private lateinit var loadService: LoadService<Any>

    private lateinit var adapter: ExpertConsultRecordAdapter

    /**
     * Checks only the vertical position of the touch against the input bar's top and bottom in
     * window coordinates. For example, a bar at y=1800 with height 120 counts touches with y from
     * 1800 to 1920 as inside, whatever their x.
     */
    private fun isTouchInsideInput(mv: MotionEvent): Boolean {
        val position = intArrayOf(0, 0)
        viewBinding.inputLayout.getLocationInWindow(position)
        val inputLayoutBottom = position[1] + viewBinding.inputLayout.height
        return mv.y.toInt() in position[1]..inputLayoutBottom
    }

    /**
     * On each press outside the input bar the keyboard is hidden, and the event is still passed to
     * super so normal handling goes on.
     */
    override fun dispatchTouchEvent(mv: MotionEvent?): Boolean {
        if (mv == null) {
            super.dispatchTouchEvent(mv)
        }
        if (mv!!.action == MotionEvent.ACTION_DOWN) {
            if (!isTouchInsideInput(mv)) {
                hideKeyboard()
            }
        }
        return super.dispatchTouchEvent(mv)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        viewBinding.choosePhoto.setOnClickListener({ selectPhoto() })
        viewBinding.send.setOnClickListener {

            // Empty input sends nothing; the watcher below also hides the send button in that
            // case.
            if (viewBinding.message.text.isNullOrEmpty()) {
                return@setOnClickListener
            }
            val time = Calendar.getInstance().timeInMillis.formatMillis("HH:mm")
            val record =
                ExpertConsultRecord(
                    msgMode = 1,
                    msgType = 1,
                    msgStatus = 1,
                    msgContent = viewBinding.message.text.toString(),
                    msgTime = time
                )
            // The record is added to the list only once the server accepts it, inside pushMessage.
            pushMessage(record)
            // Clearing the field fires afterTextChanged, which brings the photo button back.
            viewBinding.message.setText("")
        }
        viewBinding.message.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // TransitionManager animates only when a button's visibility actually changes, not
                // on every keystroke.
                if (s?.toString().isNullOrEmpty()) {
                    if (viewBinding.choosePhoto.visibility != View.VISIBLE) {
                        TransitionManager.beginDelayedTransition(viewBinding.inputLayout)
                    }
                    viewBinding.choosePhoto.visible()
                    viewBinding.send.gone()
                } else {
                    if (viewBinding.send.visibility != View.VISIBLE) {
                        TransitionManager.beginDelayedTransition(viewBinding.inputLayout)
                    }
                    viewBinding.choosePhoto.gone()
                    viewBinding.send.visible()
                }
            }
        })
        // The retry action of the load service's callback views reloads the history.
        LoadingCallbacks.setupLoadingCallbacks(loadService) {
            loadRecords()
        }

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) as ExpertConsultRecord
            // Uses the server content when present, otherwise the local Uri, so a photo still
            // uploading opens from the device.
            val file = item.msgContent ?: "${item.localeUri}"
            if (item.msgType == 2) ShowPhotoActivity.start(this, file)
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(R.string.health_housekeeper)
        // Keyboard hiding is handled in dispatchTouchEvent, so touches on the input bar keep the
        // keyboard open.
        autoHideKeyboard = false
        adapter = ExpertConsultRecordAdapter()
        viewBinding.messageList.adapter = adapter
        // Registering on the list lets loading and error views take its place.
        loadService = LoadSir.getDefault().register(viewBinding.messageList)
    }

    override fun onImagePick(uri: Uri?) {
        if (uri == null) {
            return
        }
        val time = Calendar.getInstance().timeInMillis.formatMillis("HH:mm")
        adapter.addData(
            ExpertConsultRecord(
                msgType = 2,
                msgTime = time,
                localeUri = uri
            )
        )
        // Scrolls to the photo record that was just appended.
        viewBinding.messageList.scrollToPosition(adapter.itemCount - 1)
        enqueueSendPhoto(uri)
    }

    /**
     * The upload waits for a connected network. The worker gets the Uri string under "arg1", and
     * its "arg2" output replaces the content of the photo record.
     */
    private fun enqueueSendPhoto(uri: Uri) {
        val constraints =
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        val data =
            workDataOf(
                "arg1" to uri.toString(),
            )
        val request =
            OneTimeWorkRequestBuilder<ExpertConsultSyncingWorker>()
                .setConstraints(constraints)
                .setInputData(data) // Passing Input data
                .build()
        WorkManager.getInstance(this).enqueue(request)
        // Relies on onImagePick having just appended the photo record as the last item.
        val photoRecord = adapter.getItem(adapter.itemCount - 1) as ExpertConsultRecord
        // Once the upload finishes, the worker's result becomes the content of this photo record
        WorkManager.getInstance(this).getWorkInfoByIdLiveData(request.id).observe(this) { workInfo ->
            if (workInfo?.state?.isFinished == true) {
                // isFinished is also true for failed or cancelled work; then "arg2" may be
                // missing, and msgContent is set to null.
                val replyContent = workInfo.outputData.getString("arg2")
                photoRecord.msgContent = replyContent
                // The whole list is redrawn because the record's position is not tracked.
                adapter.notifyDataSetChanged()
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadRecords() {
        // The third and fourth lambdas show and dismiss the progress dialog around the request;
        // the second handles failure.
        runTask({
            val param = hashMapOf(
                "userUid" to UserSession.selectedFamilyId
            )
            val result =
                postRequest(
                    "/expert/consulta/user/records/list",
                    param,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
                ).toParser(
                    ResultBodyArrayParser<ExpertConsultRecord>(typeOf<ExpertConsultRecord>().javaType)
                ).await()
            // Replaces the whole list with the server's records.
            adapter.setNewInstance(result)
            loadService.showSuccess()

        }, { e ->
            showErrorToast(e.getErrorMsg())
            // Shows the error view, whose retry goes through the callback set up in initData.
            loadService.showCallback(ListErrorCallback::class.java)
        }, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun pushMessage(message: ExpertConsultRecord) {
        // No error handler is passed, so a failed push leaves the message out of the list; the
        // field has already been cleared.
        runTask({
            val param = hashMapOf(
                "userUid" to UserSession.user?.uid,
                "msgType" to message.msgType,
                "msgContent" to message.msgContent
            )
            // The response body is discarded; only success matters.
            postRequest(
                "/expert/consulta/user/push",
                param,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
            ).toParser(
                ResultBodyParser<Any>(typeOf<Any>().javaType)
            ).await()
            adapter.addData(message)
            viewBinding.messageList.scrollToPosition(adapter.itemCount - 1)
        })
    }

    override fun initBinding() = ActivityExpertConsultBinding.inflate(layoutInflater)

    override fun initListeners() {
        // Starts the first history load.
        loadRecords()
    }
}
