/*
 * Hosts the mini chat fragments in one container and holds state shared with them: the loaded
 * groups, the members and the selected group index. It owns two 180dp square dialogs, one for
 * voice recording and one for cancelling, which are shown and dismissed through its public
 * methods. ACTION_DOWN touches are forwarded to an optional listener. initViews inflates the
 * recording dialog's binding, so it must run before recordingDialog or startRecordingTimer is
 * used.
 */
package com.zenvolix.xintai.module.home.personal

import android.app.Dialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import androidx.core.app.ActivityCompat
import app.util4.dpFloatToPx
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityFragmentContainerBinding
import com.zenvolix.xintai.databinding.DialogTipAudioRecordingBinding
import com.zenvolix.xintai.entity.ChatGroup
import com.zenvolix.xintai.entity.GroupMemberInfo

class MiniChatActivity : CommonVBActivity<ActivityFragmentContainerBinding>() {
    var chatGroups = mutableListOf<ChatGroup>()
    var groupMembers = mutableListOf<GroupMemberInfo>()
    /**
     * Throws IndexOutOfBoundsException when chatGroups is empty or selectedIndex is out of range.
     */
    val selectedChatGroup: ChatGroup
        get() = chatGroups[selectedIndex]
    var selectedIndex = 0
    val requestCode = 444
    /**
     * Reading this before initViews throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogTipAudioRecordingBinding

    /**
     * 音频输入界面
     */
    val recordingDialog: Dialog by lazy {
        Dialog(this, R.style.LoadingDialogTheme).apply {
            setContentView(binding.root)
            setCanceledOnTouchOutside(false)
            // The activity itself receives dismiss callbacks from this dialog.
            setOnDismissListener(this@MiniChatActivity)
        }
    }

    /**
     * 音频取消输入界面
     */
    val cancelRecordingDialog: Dialog by lazy {
        Dialog(this, R.style.LoadingDialogTheme).apply {
            setContentView(View.inflate(this@MiniChatActivity, R.layout.dialog_tip_cancel_audio_record, null))
            setCanceledOnTouchOutside(false)
            setOnDismissListener(this@MiniChatActivity)
        }
    }

    /**
     * 显示录音对话框并开始计时
     */
    fun startRecordingTimer(controlChronometer: (Chronometer, TextView) -> Unit) {
        val dialog = recordingDialog
        binding.voiceTimer.apply {
            // Setting base 15 s ahead makes the elapsed time negative and counting up towards
            // zero, so the text starts as "−00:15".
            base = SystemClock.elapsedRealtime() + 1000 * 15 // 倒计时15s
            start()
            setOnChronometerTickListener {
                // 格式化倒计时显示
                if(it.text.length >=6){
                    // A six-character text such as "−00:15" is cut to "00:15", dropping the sign.
                    it.text = it.text.subSequence(1,6)
                }
                // The caller gets the chronometer and tip label on each tick, so it decides when
                // to stop or change the tip.
                controlChronometer(it, binding.textTip)
            }
        }
        // The 180dp size is applied after show().
        dialog.show()
        val hostWindow = dialog.window
        hostWindow?.apply {
            setLayout(
                dpFloatToPx(180f).toInt(),
                dpFloatToPx(180f).toInt()
            )
        }
    }

    /**
     * 启动取消发送对话框
     */
    fun showCancelDialog() {
        cancelRecordingDialog.show()
        // 变换一致的style宽高
        val hostWindow = cancelRecordingDialog.window
        hostWindow?.apply {
            setLayout(
                dpFloatToPx(180f).toInt(),
                dpFloatToPx(180f).toInt()
            )
        }
    }

    var touchListener: ((MotionEvent) -> Unit)? = null

    /**
     * Only ACTION_DOWN is forwarded; every event still goes to super, so normal dispatch is
     * unchanged.
     */
    override fun dispatchTouchEvent(mv: MotionEvent?): Boolean {
        when (mv?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchListener?.invoke(mv)
            }
        }
        return super.dispatchTouchEvent(mv)
    }

    override fun initViews() {
        setAutoHideKeyboard(false)
        // Must come before any access to recordingDialog, whose lazy initializer reads binding.
        binding = DialogTipAudioRecordingBinding.inflate(layoutInflater)
        loadRootFragment(R.id.fragmentContainer, MiniChatListFragment())
    }

    override fun initBinding(): ActivityFragmentContainerBinding {
        return ActivityFragmentContainerBinding.inflate(layoutInflater)
    }

    override fun onBackPressedSupport() {
        // With more than one back stack entry a fragment is popped; with only the root fragment
        // the activity finishes with its exit transition.
        if (supportFragmentManager.backStackEntryCount > 1) pop()
        else ActivityCompat.finishAfterTransition(this)
    }


    fun clearTouchListener(){
        // Later presses are no longer forwarded once this is cleared.
        touchListener = null
    }

    fun dismissRecordingDialog(){
        recordingDialog.dismiss()
    }

    fun dismissCancelDialog() {
        cancelRecordingDialog.dismiss()
    }
}
