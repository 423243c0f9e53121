/*
 * Screen for adding a new family member or visitor, or for editing an existing member passed in
 * the "user" extra. initViews reads the intent extras and, in edit mode, fills the form from that
 * member. The picker dialogs write both a private field and its label. saveMember checks the form
 * and then either posts the edited member to /scale/user/update or opens BodyTypeSelectActivity
 * with a new entity, closing this screen when that returns RESULT_OK. A picked photo goes through
 * CropImageActivity and uploadAvatar, which stores the resulting URL in avatarUrl for the next
 * save.
 */
package com.zenvolix.xintai.module.home.personal.family

import android.content.Intent
import android.net.Uri
import android.text.Editable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.CropImageActivity
import com.zenvolix.xintai.common.DatePickerDialogFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.ActivityAddFamilyMemberBinding
import com.zenvolix.xintai.entity.NewRelativeEntity
import com.zenvolix.xintai.module.home.personal.EditGenderDialog
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.isPhoneNumber
import com.zenvolix.xintai.tools.parseDateMillis
import app.util4.AppLogger
import app.util4.Toaster
import util.formatDate
import upload2.OssKit
import app.imageloader.ImageLoader
import app.session2.UserSession
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddFamilyMemberActivity : CommonVBActivity<ActivityAddFamilyMemberBinding>() {

    /**
     * Set once in initViews from the "isVisitor" extra. Visitors have the phone row hidden, skip
     * phone validation, and their new entity gets 2 as its last constructor argument instead of 1.
     */
    private var isVisitor: Boolean = false
    /**
     * Passed unchanged to BodyTypeSelectActivity as its "select" extra.
     */
    private var selectMode: Boolean = false
    /**
     * Non-null means edit mode. saveMember then updates this object in place and posts it instead
     * of starting the body-type flow.
     */
    private var relative: NewRelativeEntity? = null

    private val cropLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onCropResult(result) }

    /**
     * The crop screen must return the file path under "arg1". A cancelled result or a missing path
     * does nothing; otherwise the upload starts.
     */
    private fun onCropResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        result.data?.getStringExtra("arg1")?.let { path ->
            AppLogger.log(javaClass.simpleName, "path:$path")
            uploadAvatar(path)
        }
    }

    /**
     * A null uri means the picker was dismissed. Otherwise the image is sent as intent data to the
     * crop screen, and its result arrives in onCropResult.
     */
    override fun onImagePick(uri: Uri?) {
        uri ?: return
        cropLauncher.launch(Intent(this@AddFamilyMemberActivity, CropImageActivity::class.java).apply {
            data = uri
        })
    }


    /**
     * Stays null for a new member until the gender picker is used; edit mode copies relative.sex.
     * It is sent only in the new-member entity, because the update map has no gender key.
     */
    private var gender: Int? = null


    /**
     * initViews shows this default in tvBirthdayValue unless edit mode replaces it with the
     * member's birthday.
     */
    private var birthday: String? = "1990-01-01"

    /**
     * Holds centimetres. The setter only stores the value, and edit mode replaces the default with
     * relative.height.
     */
    private var height: Double? = 175.0
        set(value) {
            field = value
        }

    /**
     * Holds kilograms, defaulting to 60.0 unless edit mode copies relative.weight.
     */
    private var weight: Double? = 60.0
        set(value) {
            field = value
        }

    /**
     * Comes from relative.avatar in edit mode or from a finished upload. A null value is sent as
     * an empty string in the update map.
     */
    private var avatarUrl: String? = null
        set(value) {
            field = value
        }

    // --------------------------------------------------------------------------------------------
    // region Launchers
    // --------------------------------------------------------------------------------------------

    private val bodyTypeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onBodyTypeResult(result)
        }

    // endregion

    // --------------------------------------------------------------------------------------------
    // region Result Handlers
    // --------------------------------------------------------------------------------------------

    private fun onBodyTypeResult(result: ActivityResult) {
        // A successful body-type step completes the add flow, so this screen closes too. A
        // cancelled step keeps the form open for more edits.
        if (result.resultCode == RESULT_OK) {
            finish()
        }
    }

    // endregion

    // --------------------------------------------------------------------------------------------
    // region Pickers
    // --------------------------------------------------------------------------------------------

    private fun showBirthdayPicker(current: String?) {
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Selectable range runs from 1 Jan 1900 to the current moment, because endDate is left at
        // getInstance().
        startDate.set(1900, 0, 1)
        val date = Calendar.getInstance()
        if (current != null) {
            // The current label text is parsed with the same yyyy-MM-dd pattern that the picker
            // callback writes.
            date.timeInMillis = parseDateMillis(current, "yyyy-MM-dd")
        } else {
            date.set(1990, 1, 1)
        }
        DatePickerDialogFragment.show(
            supportFragmentManager,
            date,
            startDate,
            endDate
        ) { selected ->
            birthday = selected.formatDate("yyyy-MM-dd")
            // Field and label are written with the same pattern, so the saved birthday matches
            // what is shown.
            viewBinding.tvBirthdayValue.setText(selected.formatDate("yyyy-MM-dd"))
        }
    }

    private fun showGenderPicker(current: Int?) {
        // Starts at 1 when no gender is set yet. A value of 1 shows the male label, and any other
        // value shows female.
        EditGenderDialog.show(supportFragmentManager, current ?: 1) { value ->
            gender = value
            viewBinding.tvGenderValue?.setText(getStringRes(if (value == 1) R.string.male else R.string.female))
        }
    }

    private fun showHeightPicker() {
        // The range is built around the session user, so without one the picker does not open.
        val user = UserSession.user ?: return
        // Widened to include the user's own height: a height of 25 gives 25..230, and 240 gives
        // 30..240. The start value is read from the label, so "175.0" parses to 175, and
        // non-numeric text falls back to start.
        val start = minOf(30f, user.height.toFloat())
        val end = maxOf(230f, user.height.toFloat())

        RulerDialogFragment.show(
            supportFragmentManager,
            getStringRes(R.string.height),
            getStringRes(R.string.cm),
            start,
            end,
            viewBinding.tvHeightValue.text.toString().toFloatOrNull() ?: start
        ) { value ->
            viewBinding.tvHeightValue.setText(value.toInt().toString())
            // The label shows the truncated integer (175.6 becomes "175"), while the field keeps
            // 175.6.
            height = value.toDouble()
        }
    }

    private fun showWeightPicker() {
        val user = UserSession.user ?: return
        // Same widening as height, with a 20..180 base range and a 0.1 step.
        val start = minOf(20f, user.weight.toFloat())
        val end = maxOf(180f, user.weight.toFloat())

        RulerDialogFragment.show(
            supportFragmentManager,
            getStringRes(R.string.weight),
            getStringRes(R.string.kilogram),
            start,
            end,
            viewBinding.tvWeightValue.text.toString().toFloatOrNull() ?: start,
            0.1f
        ) { value ->
            val retainedValue = BigDecimal(value.toString()).setScale(1, RoundingMode.DOWN)
            // The float is converted through its string and truncated to one decimal, e.g. 62.37
            // becomes 62.3. Label and field get the same value.
            viewBinding.tvWeightValue.setText(retainedValue.toString())
            weight = retainedValue.toDouble()
        }
    }

    // endregion

    // --------------------------------------------------------------------------------------------
    // region Save & Validation
    // --------------------------------------------------------------------------------------------

    @OptIn(ExperimentalStdlibApi::class)
    private fun saveMember() {
        // Name is trimmed before the empty check, but the phone number is not.
        val name = viewBinding.etName.text.toString().trim()
        val genderText = viewBinding.tvGenderValue?.text?.toString().orEmpty()
        val phone = viewBinding.etPhoneNumber.text.toString()

        // The first matching branch wins and each failing check returns. Gender is required only
        // when adding, since edit mode hides that row, and the check reads the label rather than
        // the field.
        when {
            name.isEmpty() -> {
                Toaster.showMessage(getStringRes(R.string.names_cannot_empty))
                return
            }

            genderText.isEmpty() && relative == null -> {
                Toaster.showMessage(getStringRes(R.string.gender_cannot_empty))
                return
            }

            !isVisitor -> {
                if (phone.isEmpty()) {
                    Toaster.showMessage(getStringRes(R.string.phone_number_cannot_empty))
                    return
                }
                if (!isPhoneNumber(phone)) {
                    Toaster.showMessage(getStringRes(R.string.phone_number_error))
                    return
                }
            }
        }

        // If there is no session user, uid is null and is later sent as an empty string.
        val user = UserSession.user
        if (relative != null) {
            runTask {
                // Form values are copied onto the member first, so the map built below reflects
                // the current form, and uid becomes the session user's.
                relative?.apply {
                    this.userName = name
                    this.phone = phone
                    this.avatar = avatarUrl
                    this.birthday = this@AddFamilyMemberActivity.birthday
                    this.height = this@AddFamilyMemberActivity.height
                    this.weight = this@AddFamilyMemberActivity.weight
                    this.uid = user?.uid
                }
                // Nulls are replaced with "" or 0.0 so every map value is non-null. Phone and
                // gender are not sent.
                val map: Map<String, Any> = buildMap {
                    relative?.let {
                        put("uid", it.uid ?: "")
                        put("duid", it.duid ?: "")
                        put("userName", it.userName ?: "")
                        put("height", it.height ?: 0.0)
                        put("weight", it.weight ?: 0.0)
                        put("birthday", it.birthday ?: "")
                        put("avatar", it.avatar ?: "")
                    }
                }
                val request = postRequest(
                    "/scale/user/update",
                    map,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                )
                // The body is parsed as a Boolean result. typeOf(...).javaType is why the method
                // opts in to ExperimentalStdlibApi.
                val data = request.toAwait(ResultBodyParser<Boolean>(typeOf<Boolean>().javaType)).await()
                // Only an explicit true closes the screen. Otherwise the server message is shown,
                // or a save-failed text if there is none.
                if (data.data == true) {
                    finish()
                } else {
                    Toaster.showMessage(data.msg ?: getStringRes(R.string.save_failed))
                }
            }
        } else {
            // Nothing is sent to the server here. The entity travels as the "user" extra, and
            // onBodyTypeResult closes this screen when that step succeeds.
            bodyTypeLauncher.launch(
                Intent(this@AddFamilyMemberActivity, BodyTypeSelectActivity::class.java).apply {
                    putExtra("select", this@AddFamilyMemberActivity.selectMode)
                    putExtra(
                        "user",
                        NewRelativeEntity(
                            avatarUrl,
                            birthday,
                            null,
                            null,
                            null,
                            1,
                            height,
                            phone,
                            gender,
                            null,
                            user?.uid,
                            name,
                            weight,
                            if (isVisitor) 2 else 1
                        )
                    )
                }
            )
        }
    }

    // endregion

    override fun initViews() {
        // Must be assigned before the title and right-text calls below, which go through it.
        viewBindingAppBar = viewBinding.appBar
        isVisitor = intent.getBooleanExtra("isVisitor", false)
        selectMode = intent.getBooleanExtra("select", false)

        // 1.设置标题，添加成员界面
        if (isVisitor) {
            setAppBarTitle(R.string.add_new_visitor)
            viewBinding.layoutPhone.isVisible = false
        } else {
            setAppBarTitle(R.string.add_new_relative)
            viewBinding.layoutPhone.isVisible = true
        }
        // Read after the title is set. Its presence switches the right button from next-step to
        // save and prefills the form.
        relative = intent.getParcelableExtra("user")
        viewBindingAppBar?.rightText?.text = getStringRes(R.string.next_step)
        if (relative != null) {
            viewBindingAppBar?.rightText?.text = getStringRes(R.string.save)
            viewBinding.layoutGender.isVisible = false
            gender = relative?.sex
            birthday = relative?.birthday
            height = relative?.height
            weight = relative?.weight
            viewBinding.etPhoneNumber.text = Editable.Factory.getInstance().newEditable(relative?.phone.orEmpty())
            // The phone number is shown but cannot be changed when editing.
            viewBinding.etPhoneNumber.isEnabled = false
            viewBinding.etName.text = Editable.Factory.getInstance().newEditable(relative?.userName.orEmpty())
            avatarUrl = relative?.avatar
            // Shows the member's existing avatar in the avatar view.
            ImageLoader.load(ImageLoader.with(this), avatarUrl).M0().c().x0(viewBinding.relativeAvatar)
        }

        // The right button is shown in both modes; initData wires it to saveMember.
        viewBindingAppBar?.rightText?.isVisible = true
        // Labels are filled from the fields after any edit-mode values have replaced the defaults.
        viewBinding.tvBirthdayValue.text = birthday
        viewBinding.tvWeightValue.setText(weight.toString())
        viewBinding.tvHeightValue.setText(height.toString())
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        viewBindingAppBar?.rightText?.setOnClickListener {
            saveMember()
        }
        viewBinding.relativeAvatar.setOnClickListener {
            selectPhoto()
        }
        viewBinding.relativeAvatarIcon.setOnClickListener {
            selectPhoto()
        }
        // 修改性别
        viewBinding.tvGenderValue.setOnClickListener {
            // Seeded from the gender field rather than the label text.
            showGenderPicker(gender)
        }
        // 选择生日
        viewBinding.layoutBirth.setOnClickListener {
            // The label text seeds the picker, so it must stay in yyyy-MM-dd form.
            showBirthdayPicker(viewBinding.tvBirthdayValue.text.toString())
        }
        // 选择身高
        viewBinding.tvHeightValue.setOnClickListener {
            showHeightPicker()
        }
        // 选择体重
        viewBinding.tvWeightValue.setOnClickListener {
            showWeightPicker()
        }
    }

    override fun initBinding(): ActivityAddFamilyMemberBinding {
        return ActivityAddFamilyMemberBinding.inflate(layoutInflater)
    }

    private fun uploadAvatar(path: String) {
        // The third and fourth arguments show and dismiss the uploading progress dialog around the
        // main block.
        runTask(
            {
                val user = UserSession.user
                // The upload runs on the IO dispatcher. Folder and file name are keyed by the uid,
                // or "0" without a session, and progress updates the dialog text as "N%".
                val str = withContext(Dispatchers.IO) {
                    OssKit.uploadFile(
                        OssKit.avatarFolder(user?.uid ?: "0"),
                        OssKit.buildTimestampedName(user?.uid ?: "0", ".jpg"),
                        path,
                    ) { progress ->
                        setProgressDialogText("$progress%")
                    }
                }
                // A null or empty result counts as failure and leaves avatarUrl unchanged.
                if (str.isNullOrEmpty()) {
                    Toaster.showText(R.string.upload_failed)
                    return@runTask
                }
                // The stored URL is the returned string appended to a fixed base address, and the
                // view is reloaded with it.
                avatarUrl = "https://files.example/$str"
                ImageLoader.load(ImageLoader.with(this@AddFamilyMemberActivity), avatarUrl).M0().c()
                    .x0(viewBinding.relativeAvatar)
            },
            null,
            {
                showProgressDialog(R.string.uploading)
            },
            {
                dismissProgressDialog()
            })
    }
}
