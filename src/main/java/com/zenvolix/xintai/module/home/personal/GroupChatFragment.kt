/*
 * Shows one chat group's history and lets the user send text or recorded voice messages to it,
 * choosing the input controls and the sending route from the group's product and device model read
 * off MiniChatActivity. initViews sets the title and input mode, initData wires the click,
 * long-press, touch and text listeners, and initListeners loads the latest 50 records and the
 * member list. Recording state is shared between the touch handler, the timer callback in
 * startRecording and sendMessage through recordDuration and audioPath. Every sent message is first
 * appended to the adapter locally and then dispatched to one of three senders by product.
 */
package com.zenvolix.xintai.module.home.personal

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.welvaria.za.R
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentGroupChatBinding
import com.zenvolix.xintai.entity.ChatRecord
import com.zenvolix.xintai.entity.GroupMemberInfo
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.AudioRecorderHelper
import com.zenvolix.xintai.tools.FilePathUtil
import com.zenvolix.xintai.tools.requestPermissions
import com.zenvolix.xintai.tools.SoundPlayer
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import rxhttp.wrapper.param.RxHttp
import app.config.DeviceCommandService
import app.device2.DeviceCommands
import app.session2.UserSession
import app.util4.Toaster
import toast.formatMillis
import toast.gone
import toast.hideKeyboard
import toast.toJson
import toast.visible
import rxhttp.toAwait
import rxhttp.toDownloadAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import java.io.File

@OptIn(ExperimentalStdlibApi::class)
class GroupChatFragment : CommonVBFragment<FragmentGroupChatBinding>() {
    /**
     * Cast on first use; it throws if the host activity is not a MiniChatActivity, and every
     * method reads selectedChatGroup through it.
     */
    private val chatActivity: MiniChatActivity by lazy {
        supportActivity as MiniChatActivity
    }

    /**
     * Read once when the fragment is constructed, so later changes to UserSession.user are not
     * seen here; sendMessage returns early when it is null.
     */
    private val currentUser = UserSession.user
    /**
     * Milliseconds of the current recording, written by the timer callback in startRecording and
     * reset to 0 on cancel; the finger-up branch compares it against 1000.
     */
    private var recordDuration: Long = 0
    private lateinit var adapter: MiniChatRecordAdapter
    /**
     * Path of the last finished recording, set by stopRecording in the timer callback or on finger
     * up and cleared on cancel; sendMessage stores it as localAmrPath and sendVoiceMessage uploads
     * the file at this path.
     */
    private var audioPath: String? = null

    override fun initBinding() =
        FragmentGroupChatBinding.inflate(layoutInflater)

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        // Title has the form name(peopleNum); onFragmentResult rebuilds it the same way.
        setTitle(chatActivity.selectedChatGroup.name + "(" + chatActivity.selectedChatGroup.peopleNum + ")")
        viewBindingAppBar?.rightButton?.visible()
        viewBindingAppBar?.rightButton?.setImageResource(R.drawable.ic_title_menu)

        // Any touch outside the send button hides the keyboard, so tapping send keeps it open for
        // the next message.
        chatActivity.setTouchListener { event: MotionEvent ->
            if (!isEventInView(event, binding.send)) {
                chatActivity.hideKeyboard()
            }
        }
        // pop() is called, but the rest of initViews still runs in this call.
        if (currentUser == null) {
            pop()
        }
        adapter = MiniChatRecordAdapter()
        binding.chatRecordRecyclerView.adapter = adapter
        // The "jiai-f" product gets only the hold-to-record button; setVoiceInputEnabled returns
        // early for this product, so the mode can never be switched.
        if (chatActivity.selectedChatGroup.product == "jiai-f") {
            binding.soundRecording.visible()
            binding.message.gone()
            binding.showAudioBtn.gone()
            binding.showKeyboard.gone()
        }
        // Runs after the block above, so a GT3 or K9L model shows only the text box even when the
        // product is "jiai-f".
        if (chatActivity.selectedChatGroup.deviceModel?.contains("GT3") == true || chatActivity.selectedChatGroup.deviceModel?.contains(
                "K9L"
            ) == true
        ) {
            binding.message.visible()
            binding.showAudioBtn.gone()
            binding.showKeyboard.gone()
            binding.soundRecording.gone()
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            chatActivity.onBackPressedSupport()
        }
        // The result of ChatGroupInfoFragment comes back through onFragmentResult.
        viewBindingAppBar?.rightButton?.setOnClickListener {
            startForResult(
                ChatGroupInfoFragment(),
                chatActivity.REQUEST_CODE
            )
        }
        // Switches to voice mode only after the permissions are granted.
        binding.showAudioBtn.setOnClickListener {
            requestAudioPermission()
        }
        binding.showKeyboard.setOnClickListener {
            setVoiceInputEnabled(false)
        }
        // If any permission is missing this press only asks for it (and switches to voice mode on
        // grant) without recording; otherwise checkAudioPermissionAndRecord goes through the
        // request helper and starts recording on grant. Returning true consumes the long press.
        binding.soundRecording.setOnLongClickListener { v: View? ->
            // 检查权限并开始录音
            val permissions: ArrayList<String> =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayListOf(
                        Permission.RECORD_AUDIO,
                        Permission.READ_MEDIA_IMAGES
                    )
                } else {
                    arrayListOf(
                        Permission.RECORD_AUDIO,
                        Permission.READ_EXTERNAL_STORAGE
                    )
                }
            if (!XXPermissions.isGranted(chatActivity, permissions)) {
                requestAudioPermission()
                return@setOnLongClickListener true
            }
            checkAudioPermissionAndRecord()
            true
        }
        // Every branch returns false, so the view still sees the events and can detect the long
        // press.
        binding.soundRecording.setOnTouchListener setOnTouchListener@{ view: View, motionEvent: MotionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_MOVE -> {
                    // 检查手指是否移出了按钮区域
                    if (Math.abs(motionEvent.y) < 300) {
                        return@setOnTouchListener false
                    }
                    // Cancelling resets recordDuration to 0, so the following ACTION_UP takes the
                    // short-recording branch and calls cancelRecording once more.
                    if (AudioRecorderHelper.isRecording()) {
                        chatActivity.showCancelDialog()
                        chatActivity.dismissRecordingDialog()
                        recordDuration = 0
                        audioPath = null
                        AudioRecorderHelper.cancelRecording(true)
                        view.performClick()
                        return@setOnTouchListener false
                    }
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    chatActivity.dismissRecordingDialog()
                    chatActivity.dismissCancelDialog()
                    // Example: recordDuration 800 discards the recording, 1500 stops it and sends
                    // the file.
                    if (recordDuration < 1000) {
                        // 录音时间过短，取消发送
                        AudioRecorderHelper.cancelRecording(true)
                        return@setOnTouchListener false
                    } else {
                        // 停止录音并获取录音文件
                        audioPath = AudioRecorderHelper.stopRecording()
                        if (audioPath == null) return@setOnTouchListener false
                        audioPath?.let {
                            // Integer division by 1000 gives whole seconds, so a 2750 ms clip is
                            // sent with duration 2.
                            val duration = SoundPlayer.prepareDuration(it) / 1000
                            sendMessage(
                                2,
                                FilePathUtil.encodeFile(it, true, false),
                                duration
                            )
                        }
                    }
                    view.performClick()
                }

                else -> {
                    view.performClick()
                }
            }
            false
        }
        // 设置输入框文本变化监听器
        binding.message.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The send button is visible only while the box has text, and the transition is
            // started only when its visibility actually flips.
            override fun afterTextChanged(s: Editable?) {
                val isNotEmpty = !s.isNullOrEmpty()
                val isButtonVisible = binding.send.visibility == View.VISIBLE
                if (isNotEmpty) {
                    if (!isButtonVisible) {
                        TransitionManager.beginDelayedTransition(binding.inputLayout)
                    }
                    // Only a toast is shown; the text itself is not cut, and the toast repeats on
                    // each change at 29 characters or more.
                    if (s!!.length >= 29) {
                        // 显示最大字数提示
                        Toaster.showText(R.string.max_word_num_in_chat)
                    }
                } else {
                    // 当输入框为空时，如果按钮当前是显示状态，则使用过渡效果来隐藏按钮
                    if (isButtonVisible) {
                        TransitionManager.beginDelayedTransition(binding.inputLayout)
                    }
                }
                binding.send.visibility =
                    if (isNotEmpty) View.VISIBLE else View.GONE
            }
        })
        // 设置发送按钮点击监听器
        binding.send.setOnClickListener { v: View? ->
            val message = binding.message.text.toString()
            if (message.isEmpty()) return@setOnClickListener
            sendMessage(1, message)
            // Clearing the box fires afterTextChanged with empty text, which hides the send
            // button.
            binding.message.setText("")
        }
        adapter.setOnVoiceClickListener { position ->
            val item = adapter.getItem(position)
            runTask {
                // Source is chosen in order: the local recording path, then content decoded to a
                // file when there is no URL, then a previously downloaded file, else a fresh
                // download.
                val amrUrl: String = when {
                    item.localAmrPath != null -> item.localAmrPath!!
                    item.amrOssUrl.isEmpty() -> FilePathUtil.decodeToFile(item.content)
                    else -> {
                        // 检查文件是否已存在
                        val downloadDir = AppStorage.instance.downloadDir
                        // The cache file is named after the last URL segment, so ".../a/b/123.amr"
                        // maps to downloadDir/123.amr; two URLs ending in the same name share one
                        // file.
                        val filePath = downloadDir + File.separator + item.amrOssUrl.substringAfterLast("/")
                        val existingFile = File(filePath)
                        if (existingFile.exists()) {
                            // 文件已存在，直接使用本地文件
                            existingFile.absolutePath
                        } else {
                            // 文件不存在，下载后使用
                            val downloadRequest = RxHttp.get(item.amrOssUrl)
                            downloadRequest.toDownloadAwait(filePath).await()
                        }
                    }
                }
                // The progress dialog stays up while the audio plays and is dismissed on
                // completion.
                SoundPlayer.play(amrUrl, onPrepared = {
                    showProgressDialog(R.string.playing_audio)
                }, onCompletion = {
                    dismissProgressDialog()
                }, false)
            }

        }
    }

    /**
     * The two loads are launched independently and may finish in either order.
     */
    override fun initListeners() {
        loadChatHistory()
        loadGroupMembers()
    }

    /**
     * Closing the view mid-recording dismisses both dialogs, removes the activity touch hook and
     * releases the recorder.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        chatActivity.dismissRecordingDialog()
        chatActivity.dismissCancelDialog()
        chatActivity.clearTouchListener()
        AudioRecorderHelper.releaseRecorder()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // Only RESULT_OK updates the title, taking the new name from "arg1" and the count from the
        // activity.
        if (resultCode != Activity.RESULT_OK) return
        // 更新聊天标题
        setTitle(data?.getString("arg1") + "(" + chatActivity.selectedChatGroup.peopleNum + ")")
    }

    private fun isEventInView(
        event: MotionEvent,
        view: View
    ): Boolean {
        // Inclusive rectangle from the view's window position and size; a view at (100, 500) sized
        // 80x40 accepts x 100..180 and y 500..540.
        val location = IntArray(2)
        val endPoint = IntArray(2)
        view.getLocationInWindow(location)
        endPoint[0] = location[0] + view.width
        endPoint[1] = location[1] + view.height
        val x = event.x.toInt()
        val y = event.y.toInt()
        return location[0] <= x && x <= endPoint[0]
                && location[1] <= y && y <= endPoint[1]
    }

    /**
     * API 33 and above ask for media-image access with the microphone, older levels for external
     * storage read; on grant the UI switches to voice mode and the cancel callback does nothing.
     */
    private fun requestAudioPermission() {
        val permissions: ArrayList<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayListOf(
                    Permission.RECORD_AUDIO,
                    Permission.READ_MEDIA_IMAGES
                )
            } else {
                arrayListOf(
                    Permission.RECORD_AUDIO,
                    Permission.READ_EXTERNAL_STORAGE
                )
            }
        requestPermissions(
            R.string.need_audio_permission,
            permissions,
            onGranted = {
                setVoiceInputEnabled(true)
            },
            onBeforeCancel = {
            })
    }

    /**
     * Same permission list as requestAudioPermission, but a grant starts recording instead of
     * switching modes.
     */
    private fun checkAudioPermissionAndRecord() {
        val permissions: ArrayList<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayListOf(
                    Permission.RECORD_AUDIO,
                    Permission.READ_MEDIA_IMAGES
                )
            } else {
                arrayListOf(
                    Permission.RECORD_AUDIO,
                    Permission.READ_EXTERNAL_STORAGE
                )
            }
        requestPermissions(
            R.string.need_audio_permission,
            permissions,
            onGranted = {
                startRecording()
            },
            onBeforeCancel = {
            })
    }

    /**
     * Voice mode shows the keyboard toggle and record button; text mode shows the text box and
     * audio toggle, plus send only when the box has text.
     */
    private fun setVoiceInputEnabled(enable: Boolean) {
        if (chatActivity.selectedChatGroup.product == "jiai-f") return
        binding.showKeyboard.visibility = if (enable) View.VISIBLE else View.GONE
        binding.soundRecording.visibility = if (enable) View.VISIBLE else View.GONE
        binding.message.visibility = if (!enable) View.VISIBLE else View.GONE
        binding.showAudioBtn.visibility = if (!enable) View.VISIBLE else View.GONE
        binding.send.visibility = if (!enable && binding.message.text.isNullOrEmpty().not()) View.VISIBLE else View.GONE
        if (enable) {
            chatActivity.hideKeyboard()
        }
    }

    /**
     * Messages are only added and sent when currentUser exists; type 1 keeps the text as
     * originText and type 2 keeps audioPath as localAmrPath.
     */
    private fun sendMessage(msgType: Int, content: String, duration: Int = 0) {
        currentUser ?: return
        // 创建新消息记录
        val chatRecord = ChatRecord(
            createTime = formatMillis(System.currentTimeMillis(), "HH:mm"),
            groupId = chatActivity.selectedChatGroup.groupId,
            uid = currentUser.uid,
            msgType = msgType,
            content = content,
            originText = if (msgType == 1) content else null,
            localAmrPath = if (msgType == 2) audioPath else null,
        )
        // 更新 UI
        adapter.addData(chatRecord)
        // Scrolls to the newly appended last item.
        binding.chatRecordRecyclerView.scrollToPosition(adapter.itemCount - 1)
        // Products other than these three only get the local record added to the list; nothing is
        // sent.
        when (chatActivity.selectedChatGroup.product) {
            "jiai-f" -> {
                sendVoiceMessage(msgType, content)
            }

            "bestlink-f" -> {
                sendCommandMessage(msgType, content, duration)
            }

            "k9l" -> {
                sendK9lMessage(msgType, content)
            }
        }
    }

    private fun startRecording() {
        // The callback adds 15000 to elapsed time minus the chronometer base, so the stop branch
        // runs whenever the base is not after the current time; with a base 20000 ms ahead,
        // recordDuration is 5000 and recording continues.
        chatActivity.startRecordingTimer { chronometer, _ ->
            recordDuration = SystemClock.elapsedRealtime() - chronometer.base + 15000
            if (recordDuration >= 15000L) {
                // 录音结束，停止录音
                audioPath = AudioRecorderHelper.stopRecording()
                chronometer.stop()
                // 设置录音结束提示
                chronometer.setTextSize(16f)
                chronometer.setText(R.string.max_audio_duration)
            }
        }
        // The timer is started before the recorder.
        AudioRecorderHelper.startRecording()
    }

    // 加载聊天记录
    private fun loadChatHistory() {
        // Unlike the other loaders this call passes no lifecycleScope to runTask.
        runTask {
            val params = HashMap<String, Any>()
            params["groupId"] = chatActivity.selectedChatGroup.groupId
            params["pageNum"] = 1
            // Fetches page 1 with 50 records, reading the cache only if the network request fails.
            params["pageSize"] = 50
            val records: MutableList<ChatRecord> = getRequest(
                "/chat/group/chat/record",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<ChatRecord>(typeOf<ChatRecord>().javaType)).await()
            // Reverses the server order before showing the list, so new messages appended by
            // sendMessage go at the end.
            records.reverse()
            adapter.setNewInstance(records)
        }
    }

    // 加载群聊成员
    private fun loadGroupMembers() {
        runTask(lifecycleScope) {
            val params = HashMap<String, Any>()
            params["groupId"] = chatActivity.selectedChatGroup.groupId
            val groupMembers = getRequest(
                "/chat/group/user/list",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<GroupMemberInfo>(typeOf<GroupMemberInfo>().javaType)).await()
            // 保存群成员信息到 MiniChatActivity
            chatActivity.setGroupMembers(groupMembers)
        }
    }

    // 发送 K9L 产品的消息
    private fun sendK9lMessage(
        msgType: Int,
        content: String
    ) {
        // Voice content here is the encoded file string built by the touch handler, sent with
        // sendTrack; text goes through sendMessage, both addressed by the group's imei.
        runTask(lifecycleScope) {
            // 调用设备命令 API，根据消息类型调用不同的方法
            if (msgType == 1) {
                // 文字消息
                DeviceCommands.sendMessage(content, chatActivity.selectedChatGroup.imei)
            } else {
                // 语音消息
                DeviceCommands.sendTrack(content, chatActivity.selectedChatGroup.imei)
            }
        }
    }

    // 通过设备命令服务发送消息
    private fun sendCommandMessage(msgType: Int, content: String, duration: Int) {
        // Voice messages also pass the whole-second duration computed on finger up.
        runTask(lifecycleScope) {
            // 调用设备命令 API，根据消息类型调用不同的方法
            if (msgType == 1) {
                // 文字消息
                DeviceCommandService.sendMessage(content, chatActivity.selectedChatGroup.imei)
            } else {
                // 语音消息
                DeviceCommandService.sendHexCommand(content, duration, chatActivity.selectedChatGroup.imei)
            }
        }
    }

    // 上传语音消息
    private fun sendVoiceMessage(msgType: Int, content: String) {
        // Only type 2 uploads; type 1 has no action on this route.
        when (msgType) {
            2 -> {
                // 调用语音发送 API
                runTask(lifecycleScope) {
                    val paramsMap = HashMap<String, Any?>()
                    paramsMap["imei"] = chatActivity.selectedChatGroup.imei
                    // Returns from the task without uploading when no user is signed in.
                    paramsMap["uid"] = UserSession.user?.uid ?: return@runTask
                    // Uploads the file at audioPath rather than the encoded content passed in.
                    val file = File(audioPath!!)
                    val request = RxHttp.postForm("/chat/group/send/voice")
                    toJson(paramsMap)
                    request.addAll(paramsMap)
                    request.addFile("file", file)
                    // Sent with decrypt set to "0" and assembly disabled, so the form is posted as
                    // built here.
                    request.addHeader("decrypt", "0")
                    request.setAssemblyEnabled(false)
                    request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                }
            }

            1 -> {
            }
        }
    }
}
