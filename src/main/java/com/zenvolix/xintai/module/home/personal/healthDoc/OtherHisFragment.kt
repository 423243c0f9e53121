/*
 * Edits one category of a family member's health history as a list: it loads saved records from
 * the server, lets the user prepend new entries made of text, a date or both, and posts the whole
 * list back. Subclasses supply the category code through getType and the conversions between
 * OtherHis and ItemOtherHis, and that code picks the titles, hints and date prompts. The adapter
 * and loadService are lateinit and set in initViews, so initData and initListeners rely on it
 * having run first. Commit sends adapter.data through toEntity and closes the activity on success.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc

import android.widget.TextView
import androidx.core.view.isVisible
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.DatePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentOtherHisBinding
import com.zenvolix.xintai.entity.ItemOtherHis
import com.zenvolix.xintai.entity.OtherHis
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.home.personal.healthDoc.adapter.OtherHisAdapter
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showInputDialogWithTip
import com.zenlenix.loadinglayout.LoadService
import com.zenlenix.loadinglayout.LoadSir
import app.session2.UserSession
import rxhttp.async
import rxhttp.toParser
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.Toaster
import toast.formatDate
import toast.gone
import util.year
import java.util.Calendar
import java.util.Date
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The opt-in is needed for typeOf<...>().javaType, which builds the Java type that the response
 * parsers receive.
 */
@OptIn(ExperimentalStdlibApi::class)
abstract class OtherHisFragment : CommonVBFragment<FragmentOtherHisBinding>() {

    companion object {}

    /**
     * Switches the scroll view between its real content and the empty-list layout as items come
     * and go.
     */
    lateinit var loadService: LoadService<Any>
    lateinit var adapter: OtherHisAdapter

    /**
     * Both calendars are taken when the fragment is created. The date picker range runs from
     * minDate, a hundred years back, to maxDate, with maxDate as the starting selection.
     */
    val maxDate = Calendar.getInstance()
    val minDate = Calendar.getInstance().apply {
        year -= 100
    }

    override fun initBinding() = FragmentOtherHisBinding.inflate(layoutInflater)

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(getTitleRes(getType()))
        viewBindingAppBar?.rightButton?.isVisible = true
        viewBindingAppBar?.rightButton?.setImageResource(R.drawable.ic_add)
        viewBinding.tipTitle.setText(getDescRes(getType()))

        adapter = OtherHisAdapter()
        viewBinding.otherHisRecyclerView.adapter = adapter
        viewBinding.otherHisRecyclerView.addDividerWithPadding()
        // Registering on the scroll view lets the empty layout replace the list together with the
        // description text.
        loadService = LoadSir.getDefault().register(viewBinding.scrollView)
        // The shared empty layout has an action button, which this screen hides.
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            gone(view.findViewById<TextView>(R.id.action))
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            getSupportActivity().onBackPressedSupport()
        }
        viewBindingAppBar?.rightButton?.setOnClickListener {
            // Type 2 skips text input: each entry is a fixed label plus the chosen date.
            if (getType() == 2) {
                //月经史
                DatePickerDialogFragment.show(parentFragmentManager, maxDate, minDate, maxDate, R.string.menstruation_time.getStringRes()){date: Date ->
                    val item = ItemOtherHis(R.string.menstruation_time.getStringRes(), date.formatDate("yyyy-MM-dd"))
                    // The check runs before addData, so a count of zero means the empty layout is
                    // on screen and must be swapped out before the new item can be seen.
                    if (adapter.itemCount <= 0) {
                        loadService.showSuccess()
                    }
                    // New entries go to the top, and the list scrolls there so the user sees them.
                    adapter.addData(0, mutableListOf(item))
                    viewBinding.otherHisRecyclerView.scrollToPosition(0)
                }
            } else {
                showInputDialogWithTip(getTitleRes(getType()), getHintRes(getType()), { text ->
                    val content = text.toString()
                    // Blank input adds nothing; the user only gets a toast.
                    if (content.isEmpty()) {
                        Toaster.showText(R.string.content_should_not_be_empty)
                        return@showInputDialogWithTip
                    }
                    // With the default isDateType, only type 4 can reach the date branch here,
                    // because type 2 was handled above. Its picker title is getTypeTitle(4), the
                    // medicine-time string.
                    if (!isDateType(getType())) {
                        val item = ItemOtherHis(content)
                        if (adapter.itemCount <= 0) {
                            loadService.showSuccess()
                        }
                        adapter.addData(0, mutableListOf(item))
                        viewBinding.otherHisRecyclerView.scrollToPosition(0)
                    } else {
                        DatePickerDialogFragment.show(parentFragmentManager, maxDate, minDate, maxDate, getTypeTitle(getType())) { date ->
                            val item = ItemOtherHis(content, date.formatDate("yyyy-MM-dd"))
                            if (adapter.itemCount <= 0) {
                                loadService.showSuccess()
                            }
                            adapter.addData(0, mutableListOf(item))
                            viewBinding.otherHisRecyclerView.scrollToPosition(0)
                        }
                    }
                })
            }
        }
        // Brings back the empty layout once a removal leaves no items.
        adapter.removeListener = {
            if (adapter.itemCount <= 0) {
                loadService.showCallback(ListEmptyCallback::class.java)
            }
        }
        viewBinding.commit.setOnClickListener {
            runTask({
                // The full current list is sent, not just the changes, so entries the user removed
                // are absent from the request. The category goes as a one-element int array, and
                // the user is the selected family member.
                val rs = postRequest("/health/archives/addUserRecord", hashMapOf<String, Any>(
                    "types" to intArrayOf(getType()),
                    "userUid" to UserSession.instance.getSelectedFamilyId2(),
                    "userRecordsBody" to adapter.data.map { it.toEntity() }
                ), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toParser(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType))
                    .await()
                // The server answers with a Boolean. On false the screen stays open with its edits
                // kept.
                if (!rs) {
                    Toaster.showText(R.string.operate_failure)
                } else {
                    Toaster.showText(R.string.commit_succeeded)
                    // Finishes the hosting activity, not just this fragment.
                    requireActivity().finish()
                }
            }, null, {
                // Shown before the request starts and dismissed by the last lambda when the task
                // ends.
                showProgressDialog(R.string.uploading)
            }, {
                dismissProgressDialog()
            })
        }
    }

    override fun initListeners() {
        runTask({
            // A failed request yields null from tryAwait; the empty view is shown and committing
            // is disabled so the saved records are not replaced by a partial list.
            val rs = (getRequest("/health/archives/disease/page", hashMapOf(
                "type" to getType(),
                "uid" to UserSession.instance.getSelectedFamilyId2()
            ), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toParser(ResultBodyArrayParser<OtherHis>(typeOf<OtherHis>().javaType))
                .async(this)
                .tryAwait() ?: run {
                    Toaster.showText(R.string.operate_failure)
                    viewBinding.commit.isEnabled = false
                    arrayListOf<OtherHis>()
                })
                .map {
                    // Each server record becomes a list row through the subclass's toItem.
                    it.toItem()
                }.toMutableList()
            // An empty list, including the one made on failure, shows the empty layout. Otherwise
            // the loaded rows replace the adapter's contents.
            if (rs.isEmpty()) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
                adapter.setNewInstance(rs)
            }
        }, null, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * Subclass hooks: the category code and the two-way mapping between server records and list
     * rows.
     */
    abstract fun OtherHis.toItem(): ItemOtherHis

    abstract fun getType(): Int
    abstract fun ItemOtherHis.toEntity(): OtherHis

    /**
     * Codes 0 to 4 name specific histories, and any other value falls back to the personal-history
     * strings. getHintRes and getDescRes follow the same mapping.
     */
    fun getTitleRes(type: Int): Int {
        return when(type) {
            0 -> R.string.allergy_history
            1 -> R.string.marital_history
            2 -> R.string.menstruation_history
            3 -> R.string.sport_habit
            4 -> R.string.use_medicine_history
            else -> R.string.personal_history
        }
    }

    fun getHintRes(type: Int): Int {
        return when(type) {
            0 -> R.string.hint_plz_input_allergy
            1 -> R.string.hint_plz_input_marital
            2 -> R.string.hint_plz_input_menstruation
            3 -> R.string.hint_plz_input_sport_habit
            4 -> R.string.hint_plz_input_medicine
            else -> R.string.hint_plz_input_smoke_liquor
        }
    }

    fun getDescRes(type: Int): Int {
        return when(type) {
            0 -> R.string.allergy_history_desc
            1 -> R.string.marital_history_desc
            2 -> R.string.menstruation_history_desc
            3 -> R.string.sport_habit_desc
            4 -> R.string.use_medicine_history_desc
            else -> R.string.personal_history_desc
        }
    }

    /**
     * Only types 2 and 4 have a date caption. Zero works as a "no string" marker, so
     * getTypeTitle(3) finds res 0 and returns "".
     */
    fun getTypeTitle(type: Int): String {
        val res = when(type) {
            2 -> {
                R.string.last_menstruation_time
            }
            4 -> {
                R.string.use_medicine_time
            }
            else -> {
                0
            }
        }
        if (res == 0) {
            return ""
        }
        return res.getStringRes()
    }

    /**
     * Open so a subclass can change which types ask for a date after the text.
     */
    open fun isDateType(type: Int): Boolean {
        return type == 4 || type == 2
    }
}
