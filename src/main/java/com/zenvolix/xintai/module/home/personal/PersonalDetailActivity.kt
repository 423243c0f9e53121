/*
 * Shows and edits the signed-in user's profile in three lists: basic details, contact and
 * location, and body measurements. An EntranceAdapter draws each list and reads every row's value
 * from UserSession.user by entry id. Tapping a row opens a text dialog, date or area picker, or
 * ruler. The chosen value is saved either through applyUserField (family endpoint, then a full
 * reload) or through applyBodyMetric (basic-info endpoint, then a local update and a device sync).
 * loadUserInfo fetches both records and writes them to the session, and every emission of
 * userLiveData redraws all three lists. A new avatar goes from the image pick to
 * CropImageActivity, then to an upload, then to applyUserField.
 */
package com.zenvolix.xintai.module.home.personal

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.CropImageActivity
import com.zenvolix.xintai.common.DatePickerDialogFragment
import com.zenvolix.xintai.common.EditAreaDialog
import com.zenvolix.xintai.common.InputIdCardNumDialog
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.ActivityPersonalDetailBinding
import com.zenvolix.xintai.entity.PersonalInfoEntrance
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.entity.UserBasicInfo
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.aSeries.ASeriesBleService
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.module.connect.sSeries.SSeriesBleService
import com.zenvolix.xintai.module.connect.yakSeries.YakSeriesBleService
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.parseDateMillis
import com.zenvolix.xintai.tools.showInputAuthCode
import com.zenvolix.xintai.tools.showInputDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import upload2.OssKit
import app.util4.AppLogger
import app.util4.Toaster
import util.formatDate
import util.setDrawables
import util.toDisplayString
import util.toFixed
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The entry lists never change; only the text in their rows changes. That text is read from
 * UserSession.user when a row is bound, so updating the session and notifying the adapters is
 * enough to redraw it.
 */
class PersonalDetailActivity : CommonVBActivity<ActivityPersonalDetailBinding>() {

    // 昵称 性别 年龄
    private val baseInfoEntrances = arrayListOf(
        PersonalInfoEntrance(1, R.string.nickname, R.drawable.icon_edit_black, null, true),
        PersonalInfoEntrance(2, R.string.gender, R.drawable.icon_gender, null, false),
        PersonalInfoEntrance(3, R.string.age, R.drawable.icon_age, null, true)
    )

    /**
     * Evaluated once, when the activity is constructed. It is true when certificationState is
     * null, 0 or 1, which gives the real-name row its arrow and lets it open the name dialog. Any
     * other state makes the row read-only. A later loadUserInfo does not recompute it.
     */
    private val truthNameSubMenu =
        UserSession.user?.certificationState.run { this == null || this == 0 || this == 1 }
    // 手机号 真实姓名
    private val extraInfoEntrances = arrayListOf(
        PersonalInfoEntrance(4, R.string.mobile_num, R.drawable.icon_phone, null, false),
        PersonalInfoEntrance(6, R.string.truth_name, R.drawable.icon_real_name, null, truthNameSubMenu),
        PersonalInfoEntrance(12, R.string.person_region, R.drawable.icon_region, null, true),
        PersonalInfoEntrance(13,R.string.person_current_residence, R.drawable.icon_home_current, null, true),
    )

    // 体重 身高 腰围 腕围
    private val bodyInfoEntrances = arrayListOf(
        PersonalInfoEntrance(8, R.string.weight, R.drawable.icon_weight, null, true),
        PersonalInfoEntrance(9, R.string.height, R.drawable.icon_height, null, true),
        PersonalInfoEntrance(10, R.string.waist, R.drawable.icon_waistline, null, true),
        PersonalInfoEntrance(11, R.string.wristCircle, R.drawable.icon_wrist_circumference, null, true)
    )

    /**
     * These are lateinit, so initViews must run before initData or initListeners use them, or
     * those calls throw UninitializedPropertyAccessException.
     */
    private lateinit var baseInfoAdapter: EntranceAdapter
    private lateinit var extraInfoAdapter: EntranceAdapter
    private lateinit var bodyInfoAdapter: EntranceAdapter

    companion object {

        /**
         * One adapter class serves all three lists; rows differ only in the PersonalInfoEntrance
         * each one binds.
         */
        class EntranceAdapter(collection: MutableList<PersonalInfoEntrance>) :
            BaseQuickAdapter<PersonalInfoEntrance, BaseViewHolder>(
                R.layout.item_rv_personal_info_entrance, collection
            ) {
            /**
             * The title, optional label and icon come from the entry; the value text comes from
             * getEntranceDesc. A right arrow is drawn only when hasSubMenu is true.
             */
            override fun convert(holder: BaseViewHolder, item: PersonalInfoEntrance) {
                with(holder) {
                    setText(R.id.entranceName, item.name)
                    setText(R.id.entranceLabel, item.labelContent)
                    item.icon?.let {
                        setImageResource(R.id.ivIcon, it)
                    }
                    // The label view is hidden when labelContent is null or empty, so rows without
                    // a label take no space for it.
                    setGone(R.id.entranceLabel, item.labelContent.isNullOrEmpty())
                    val content = getEntranceDesc(item.id)
                    setText(R.id.entranceDesc, content)
                    val end =
                        if (item.hasSubMenu) R.drawable.ic_arrow_right else null
                    getView<TextView>(R.id.entranceDesc).setDrawables(
                        right = end
                    )
                    // Hides the divider under the last row. Because the observer notifies the
                    // whole range, the last row is re-bound and this check runs again.
                    setGone(R.id.bottom_line, holder.bindingAdapterPosition == itemCount - 1)
                }
            }

            /**
             * Returns an empty string when no user is signed in. A numeric field of exactly 0.0,
             * or an age of 0, is also shown as blank, because zero is treated as "not set". A set
             * value becomes the formatted number, a space, then the unit string.
             */
            private fun getEntranceDesc(id: Int): String {
                val myUser = UserSession.user ?: return ""
                return when (id) {
                    1 -> myUser.nickName ?: ""
                    2 -> myUser.genderStr
                    3 -> if (myUser.age == 0) {
                        ""
                    } else {
                        "${myUser.age} ${getStringRes(R.string.year_old)}"
                    }

                    4 -> myUser.phone ?: ""
                    5 -> myUser.email ?: ""
                    6 -> myUser.userName ?: ""
                    7 -> myUser.idCard ?: ""
                    8 -> if (myUser.weight == 0.0) {
                        ""
                    } else {
                        "${myUser.weight.toDisplayString()} ${getStringRes(R.string.kilogram)}"
                    }

                    9 -> if (myUser.height == 0.0) {
                        ""
                    } else {
                        "${myUser.height.toDisplayString()} ${getStringRes(R.string.cm)}"
                    }

                    // Wrist is shown with one decimal via toFixed(1) and the millimetre unit. The
                    // other measurements use toDisplayString with centimetres or kilograms.
                    11 -> {
                        if (myUser.wristCircle == 0.0) {
                            ""
                        } else {
                            "${myUser.wristCircle.toFixed(1)} ${getStringRes(R.string.mm)}"
                        }
                    }
                    // Region and residence use display strings held on User, not the numeric codes
                    // that the pickers edit.
                    12 -> myUser.regionStr
                    13 -> myUser.currentResidenceStr
                    else -> if (myUser.m62 == 0.0) {
                        ""
                    } else {
                        "${myUser.m62.toDisplayString()} ${getStringRes(R.string.cm)}"
                    }
                }
            }
        }

    }

    override fun initBinding(): ActivityPersonalDetailBinding {
        return ActivityPersonalDetailBinding.inflate(layoutInflater)
    }

    /**
     * Builds the three adapters over their lists. The nickname header is filled once here and is
     * changed again only by applyUserField when the key is "nickName"; the userLiveData observer
     * does not touch it.
     */
    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(getString(R.string.person_info))

        baseInfoAdapter = EntranceAdapter(baseInfoEntrances)
        viewBinding.personalInfoRecyclerView.adapter = baseInfoAdapter
        extraInfoAdapter = EntranceAdapter(extraInfoEntrances)
        viewBinding.extraInfoRecyclerView.adapter = extraInfoAdapter
        bodyInfoAdapter = EntranceAdapter(bodyInfoEntrances)
        viewBinding.bodyInfoRecyclerView.adapter = bodyInfoAdapter

        val myUser = UserSession.user
        viewBinding.nickNameTv.text = myUser?.nickName ?: ""
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport() }

        // The avatar image and its small icon both start the same pick flow.
        viewBinding.mainAccountAvatar.setOnClickListener { selectPhoto() }
        viewBinding.mainAvatarIcon.setOnClickListener { selectPhoto() }

        // Each list routes clicks to its own handler. The handlers match on the row's title
        // resource, not its position.
        baseInfoAdapter.setOnItemClickListener { adapter, view, position ->
            onBaseInfoItemClick(adapter, view, position)
        }
        extraInfoAdapter.setOnItemClickListener { adapter, view, position ->
            onExtraInfoItemClick(adapter, view, position)
        }
        bodyInfoAdapter.setOnItemClickListener { adapter, view, position ->
            onBodyInfoItemClick(adapter, view, position)
        }
    }

    /**
     * Starts the first server refresh and subscribes to session changes. The observer runs on this
     * activity's lifecycle, so updates arrive only while it is active.
     */
    override fun initListeners() {

        with(lifecycleScope) {
            runTask { loadUserInfo() }
        }

        UserSession.userLiveData.observe(this) { user ->
            if (user != null) {
                // A null user falls back to the default avatar, but the lists are still notified;
                // their rows then show blank values.
                viewBinding.mainAccountAvatar.bindUser(user)
            } else {
                viewBinding.mainAccountAvatar.setImageResource(R.mipmap.img_default_avatar)
            }
            // Notifies the full range so every row re-runs getEntranceDesc against the newest
            // session user.
            baseInfoAdapter.notifyItemRangeChanged(0, baseInfoAdapter.itemCount)
            extraInfoAdapter.notifyItemRangeChanged(0, extraInfoAdapter.itemCount)
            bodyInfoAdapter.notifyItemRangeChanged(0, bodyInfoAdapter.itemCount)
        }
    }

    /**
     * The gender row has no branch here, so tapping it does nothing.
     */
    private fun onBaseInfoItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = baseInfoAdapter.getItem(position)
        val myUser = UserSession.user
        when (item.name) {
            R.string.age -> showBirthdayPicker(myUser?.birthday)
            R.string.nickname -> showNicknameDialog(myUser?.nickName)
        }
    }

    /**
     * The mobile number row has no branch and does nothing. The real-name row opens its dialog
     * only when truthNameSubMenu made it editable.
     */
    private fun onExtraInfoItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = extraInfoAdapter.getItem(position)
        val myUser = UserSession.user
        when (item.name) {
            R.string.identification -> showIdCardDialog(myUser?.idCard)
            R.string.truth_name -> {
                if (item.hasSubMenu) showNameDialog(myUser?.userName)
            }

            R.string.email -> verifyRealName()
            R.string.person_region -> showRegionPicker(myUser?.region)
            R.string.person_current_residence -> showResidencePicker(myUser?.currentResidence)
        }
    }

    /**
     * Each measurement row opens a ruler seeded from the current session value.
     */
    private fun onBodyInfoItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = bodyInfoAdapter.getItem(position)
        when (item.name) {
            R.string.weight -> showWeightPicker()
            R.string.height -> showHeightPicker()
            R.string.wristCircle -> showWristPicker()
            R.string.waist -> showWaistPicker()
        }
    }

    private fun showIdCardDialog(idNum: String?) {
        // Whatever the ID-card dialog returns is saved under the "idCard" key.
        InputIdCardNumDialog.show(supportFragmentManager, idNum) {
            applyUserField("idCard", it)
        }
    }

    /**
     * Input that is blank after trimming is rejected with a toast. Otherwise the untrimmed text is
     * saved as "userName", limited to 30 characters.
     */
    private fun showNameDialog(defContent: String?) {
        showInputDialog(
            R.string.modify_name,
            R.string.input_name_here,
            { content ->
                if (content.trim().isEmpty()) {
                    Toaster.showMessage(R.string.real_name_should_not_be_null)
                } else {
                    applyUserField(
                        "userName",
                        content.toString()
                    )
                }
            },
            yesRes = R.string.commit,
            defContent = defContent,
            maxLength = 30
        )
    }

    /**
     * Unlike the real-name dialog, this one does no blank check, so an empty nickname is sent
     * as-is.
     */
    private fun showNicknameDialog(defContent: String?) {
        showInputDialog(
            R.string.edit_nickname,
            R.string.input_nickname_here,
            { content -> applyUserField("nickName", content.toString()) },
            yesRes = R.string.commit,
            defContent = defContent,
            maxLength = 30
        )
    }

    /**
     * After an auth code is entered, only the profile is reloaded. The third and fourth lambdas
     * given to runTask show and dismiss the progress dialog around the work.
     */
    private fun verifyRealName() {
        showInputAuthCode {
            runTask({
                loadUserInfo()
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
    }

    /**
     * temp is the date the picker opens at; start and end bound the choices.
     */
    private fun showBirthdayPicker(birthday: String?) {
        val temp = Calendar.getInstance()
        // Selectable dates run from 1 Jan 1900 to today. With no stored birthday, the picker opens
        // at 1 Feb 1980.
        val start = Calendar.getInstance().apply { set(1900, Calendar.JANUARY, 1) }
        val end = Calendar.getInstance()

        if (birthday != null) {
            // A stored birthday is parsed with the same "yyyy-MM-dd" pattern that the save below
            // writes, so the two stay consistent.
            temp.timeInMillis = parseDateMillis(birthday, "yyyy-MM-dd")
        } else {
            temp.set(1980, Calendar.FEBRUARY, 1)
        }
        DatePickerDialogFragment.show(
            supportFragmentManager, temp, start, end, onSelectedBlock = { date ->
                applyUserField("birthday", formatDate(date, "yyyy-MM-dd"))
            })
    }

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val photoPickLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onPhotoPicked(result) }

    /**
     * A null Uri, such as a cancelled pick, is ignored. Otherwise the image goes to
     * CropImageActivity, and its result comes back through photoPickLauncher.
     */
    override fun onImagePick(uri: Uri?) {
        if (uri == null) return
        val intent = Intent(this, CropImageActivity::class.java)
        intent.data = uri
        photoPickLauncher.launch(intent)
    }

    /**
     * A non-OK result, missing data or a missing "arg1" path ends the flow silently, without a
     * message.
     */
    private fun onPhotoPicked(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        val data = result.data ?: return
        val path = data.getStringExtra("arg1") ?: return
        AppLogger.log(javaClass.simpleName, "path:$path")
        uploadAvatar(path)
    }

    /**
     * Opens at the stored region code, or 0 when none is stored. areaMode 1 here and 2 in
     * showResidencePicker are the only difference between the two pickers; their results are saved
     * under different keys.
     */
    private fun showRegionPicker(def: Int?) {
        val dialog = EditAreaDialog()
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        dialog.apply {
            areaType = def ?: 0
            areaMode = 1
            onAreaSelected = { area ->
                applyUserField("region", area)
            }
        }.show(supportFragmentManager, null)
    }

    private fun showResidencePicker(def: Int?) {
        val dialog = EditAreaDialog()
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        dialog.apply {
            areaType = def ?: 0
            areaMode = 2
            onAreaSelected = { area ->
                applyUserField("currentResidence", area)
            }
        }.show(supportFragmentManager, null)
    }

    /**
     * The range is widened to include the current value. For example, a stored weight of 15.0
     * gives a range of 15 to 180, and 0.0 gives 0 to 180. Weight alone passes a 0.1 step; the
     * other rulers use the dialog's default.
     */
    private fun showWeightPicker() {
        val myUser = UserSession.user ?: return
        RulerDialogFragment.show(
            supportFragmentManager,
            getStringRes(R.string.weight),
            getStringRes(R.string.kilogram),
            minOf(20f, myUser.weight.toFloat()),
            maxOf(180f, myUser.weight.toFloat()),
            myUser.weight.toFloat(),
            0.1f,
            onSelectedBlock = { v -> applyBodyMetric("weight", v.toDouble()) }
        )
    }

    /**
     * Height uses the same widening rule, with a base range of 30 to 230 cm.
     */
    private fun showHeightPicker() {
        val myUser = UserSession.user ?: return
        RulerDialogFragment.show(
            supportFragmentManager,
            getStringRes(R.string.height),
            getStringRes(R.string.cm),
            minOf(30f, myUser.height.toFloat()),
            maxOf(230f, myUser.height.toFloat()),
            myUser.height.toFloat(),
            onSelectedBlock = { v -> applyBodyMetric("height", v.toDouble()) }
        )
    }

    /**
     * The waist ruler reads and writes m62, with a base range of 30 to 300 cm that is widened in
     * the same way.
     */
    private fun showWaistPicker() {
        val myUser = UserSession.user ?: return
        RulerDialogFragment.show(
            supportFragmentManager,
            getStringRes(R.string.waist),
            getStringRes(R.string.cm),
            minOf(30f, myUser.m62.toFloat()),
            maxOf(300f, myUser.m62.toFloat()),
            myUser.m62.toFloat(),
            onSelectedBlock = { v -> applyBodyMetric("m62", v.toDouble()) }
        )
    }

    /**
     * The wrist range is fixed at 80 to 230 mm and is not widened. A stored value outside it is
     * still passed in as the start value.
     */
    private fun showWristPicker() {
        val myUser = UserSession.user ?: return
        RulerDialogFragment.show(
            supportFragmentManager,
            getStringRes(R.string.wristCircle),
            getStringRes(R.string.mm),
            80f,
            230f,
            myUser.wristCircle.toFloat(),
            onSelectedBlock = { v -> applyBodyMetric("wristCircle", v.toDouble()) }
        )
    }

    /**
     * Makes two requests in order: the family record is merged into the user with updateInfo, then
     * the basic record overwrites the four measurement fields. If the network fails, each request
     * falls back to the cache. An exception from either await ends the function before the session
     * is written.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun loadUserInfo() {
        val myUser = UserSession.user ?: return
        val family = getRequest(
            "/family/getFmBasic",
            hashMapOf("familyUserId" to myUser.uid, "mainUserId" to myUser.uid),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<User>(typeOf<User>().javaType)).await()
        myUser.updateInfo(family)

        val body = getRequest(
            "/user/info/getBasic",
            hashMapOf("uid" to myUser.uid),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<UserBasicInfo>(typeOf<UserBasicInfo>().javaType)).await()
        myUser.weight = body.weight
        myUser.height = body.height
        myUser.m62 = body.m62
        myUser.wristCircle = body.wristCircle

        // The session gets back the same object after it has been changed in place. targetFlagSet
        // is true only when targetFlag equals 1.
        UserSession.user = myUser
        UserSession.targetFlagSet = body.targetFlag == 1
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun applyBodyMetric(key: String, value: Double) {
        val myUser = UserSession.user ?: return
        runTask({
            val request = postRequest(
                "/user/info/updateBasic",
                hashMapOf<String, Any>("uid" to myUser.uid, key to value),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
            request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                .await()
            when (key) {
                "height" -> myUser.height = value
                "weight" -> myUser.weight = value
                "wristCircle" -> myUser.wristCircle = value
                "m62" -> myUser.m62 = value
            }
            UserSession.user = myUser
            // A measurement saved here always marks targetFlagSet as true, whatever the server's
            // targetFlag is.
            UserSession.targetFlagSet = true
            Toaster.showMessage(R.string.modify_success)

            // The user info is pushed to a device only when connectionStatus equals 139. The first
            // bound series wins, checked in this order: G, A, S, then Yak; the Yak service gets
            // requestUserInfo instead of syncUserInfo.
            val state = BaseService.connectionStatus.value
            if (state == 139) {
                DeviceSettingsCache.run {
                    if (isGSeriesBound()) {
                        GSeriesBleService.syncUserInfo()
                    } else if (isASeriesBound()) {
                        ASeriesBleService.syncUserInfo()
                    } else if (isSSeriesBound()) {
                        SSeriesBleService.syncUserInfo()
                    } else if (isYakBound()) {
                        YakSeriesBleService.requestUserInfo()
                    }
                }
            }
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun applyUserField(key: String, value: Any?) {
        val myUser = UserSession.user ?: return
        runTask({
            // The map is typed Any? so a null value can be sent for the key.
            val map = hashMapOf<String, Any?>(key to value)
            map["familyUserId"] = myUser.uid
            map["mainUserId"] = myUser.uid
            val request = postRequest(
                "/family/updateFmBasic",
                map,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
            request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                .await()
            Toaster.showMessage(R.string.modify_success)
            // The header is not covered by the list refresh, so a new nickname is written to it
            // directly.
            if (key == "nickName") {
                viewBinding.nickNameTv.text = value.toString()
            }
            loadUserInfo()

            // Posts the current family id again so observers of selectedFamilyIdLiveData refresh.
            // When no family is selected, return@runTask leaves only this lambda, and the
            // completion lambda still dismisses the dialog.
            val currFamilyId = UserSession.selectedFamilyId2
            if (currFamilyId.isNullOrEmpty()) return@runTask
            (UserSession.selectedFamilyIdLiveData as MutableLiveData<String>).postValue(currFamilyId)
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * The upload runs on Dispatchers.IO and reports each progress value as a percentage in the
     * progress dialog.
     */
    private fun uploadAvatar(path: String) {
        val myUser = UserSession.user ?: return
        runTask({
            val ossURL = withContext(Dispatchers.IO) {
                val folder = OssKit.avatarFolder(myUser.uid)
                // The file name is built from the uid with a ".jpg" suffix.
                val fileName = OssKit.buildTimestampedName(myUser.uid, ".jpg")
                OssKit.uploadFile(folder, fileName, path) { progress ->
                    setProgressDialogText("$progress%")
                }
            }

            // A null or empty result counts as a failed upload: a toast is shown and the avatar is
            // not saved.
            if (ossURL.isNullOrEmpty()) {
                Toaster.showMessage(R.string.upload_failed)
                return@runTask
            }

            // The returned object path is prefixed with a fixed base address and saved as
            // "avatar". applyUserField starts its own task, with its own progress dialog, inside
            // this one.
            applyUserField("avatar", "https://oss-bucket.example/" + ossURL)
        }, null, {
            showProgressDialog(R.string.uploading)
        }, {
            dismissProgressDialog()
        })
    }

}
