/*
 * Shows the logged-in user's memos in a list loaded from the server, caps the list at three, and
 * lets the user add, open, toggle or delete a memo. Adding and opening both start
 * FSeriesMemoDetailFragment for a result under one request code, and an OK result reloads the
 * list. Toggling and deleting each call the server first and then reload, so the memos field and
 * the adapter end up holding the server's latest copy. The companion's formatCron turns a
 * space-separated cron string into a readable schedule label.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesMemoListBinding
import com.zenvolix.xintai.entity.MemoData
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.MemoAdapter
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.view.SwipeMenuLayout
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster
import utils.invisible
import utils.toJson

@OptIn(ExperimentalStdlibApi::class)
class FSeriesMemoListFragment : CommonVBFragment<FragmentFSeriesMemoListBinding>() {
    /**
     * Shared by the add and edit paths, so onFragmentResult reloads after either one.
     */
    private val requestCode = 444
    private lateinit var adapter: MemoAdapter
    /**
     * Replaced as a whole by each loadMemos; adapter positions index into it, so it must stay in
     * step with what the adapter shows.
     */
    private var memos: MutableList<MemoData> = mutableListOf()
    private lateinit var loadServer: LoadService<Any>

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            this.supportActivity.onBackPressedSupport()
        }
        viewBinding.addNewMemo.setOnClickListener {
            // The limit counts only loaded memos, so before the first load finishes the list is
            // empty and this check passes.
            if (this.memos.size >= 3) {
                Toaster.showText(R.string.memo_count_limit)
                return@setOnClickListener
            }
            startForResult(FSeriesMemoDetailFragment(), this@FSeriesMemoListFragment.requestCode)
        }
        // Editing passes duid, content and cron under arg1 to arg3, while adding starts the detail
        // fragment with no arguments.
        adapter.onItemClickListener = { position ->
            val fragment = FSeriesMemoDetailFragment()
            fragment.arguments = bundleOf("arg1" to memos[position].duid, "arg2" to memos[position].content, "arg3" to memos[position].cron)
            startForResult(fragment, requestCode)
        }
        adapter.onDeleteClickListener = { view, position ->
            val fragment = this@FSeriesMemoListFragment
            fragment.showAlertOnFragment(R.string.confirm_delete_memo, { deleteMemo(view, position) })
        }
        // The state is sent as 1 or 0, and the list is reloaded only after the request is awaited,
        // so the switch shows the server's state.
        adapter.onToggleClickListener = { duid, switchState ->
            runTask(lifecycleScope) {
                getRequest(
                    "/memoria/book/switch/$duid",
                    hashMapOf("state" to if (switchState) 1 else 0),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                loadMemos()
            }
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.event_memo)

        adapter = MemoAdapter()
        viewBinding.memoList.adapter = adapter
        viewBinding.memoList.addDividerWithPadding()

        // Wraps the list in a load service, and the empty-state view has its action button hidden
        // because the list has no retry action.
        loadServer = LoadSir.getDefault().register(viewBinding.memoList)
        loadServer.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.action).invisible()
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            loadMemos()
        }
    }

    private fun loadMemos() {
        // With no logged-in user nothing is requested and the list stays as it was.
        val user = UserSession.instance.user ?: return
        // The last two lambdas show and dismiss a loading dialog around the request.
        runTask(this, {
            // The field is reassigned before setNewInstance, so the adapter and the field refer to
            // the same list.
            memos =
                getRequest(
                    "/memoria/book/user",
                    hashMapOf("uid" to user.uid),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyArrayParser<MemoData>(typeOf<MemoData>().javaType))
                    .await().toMutableList()
            adapter.setNewInstance(memos)
            if (adapter.itemCount == 0) {
                loadServer.showCallback(ListEmptyCallback::class.java)
            }else{
                loadServer.showSuccess()
            }
        }, null, { showProgressDialog(R.string.loading) }, { dismissProgressDialog() })
    }

    private fun deleteMemo(layout: SwipeMenuLayout, position: Int) {
        runTask(lifecycleScope) {
            // The body is a JSON array holding the one duid at this position, read when the
            // coroutine runs.
            val duids = mutableListOf(memos[position].duid)
            val request = RxHttp.deleteJsonArray("/memoria/book/list")
            request.addAll(toJson(duids))
            request.add("decrypt", "0")
            request.setDecoderEnabled(false)
            request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            // After the server confirms, this closes the swipe menu and drops the row locally,
            // then reloads to pick up the server's list.
            layout.quickClose()
            adapter.remove(position)
            adapter.notifyItemRangeChanged(position, 1)
            loadMemos()
        }
    }

    override fun initListeners() {
        // The first load is started from here.
        loadMemos()
    }

    override fun initBinding(): FragmentFSeriesMemoListBinding {
        return FragmentFSeriesMemoListBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Fields are read as seconds, minutes, hours, day, month, weekday and year. For example,
         * "0 5 9 * * ?" ends in "?" and gives the everyday label plus "09:05". "0 30 8 ? * 2,4"
         * gives "Monday Wednesday  08:30". Any other string takes fields 6, 4 and 3 unpadded as
         * year-month-day, so it needs at least seven fields.
         */
        fun formatCron(cron: String): String {
            val elements = cron.split(" ")
            return if (elements.last() == "?") {
                //每天
                "${getStringRes(R.string.everyday)} ${padTime(elements[2])}:${padTime(elements[1])}"
            } else if (elements[3] == "?") {
                //每周
                "${formatWeekdays(elements.last())} ${padTime(elements[2])}:${padTime(elements[1])}"
            } else {
                "${elements[6]}-${elements[4]}-${elements[3]} ${padTime(elements[2])}:${
                    padTime(
                        elements[1]
                    )
                }"
            }
        }

        /**
         * Pads only to two digits, so "5" becomes "05", "30" is unchanged, and an empty string
         * becomes "0".
         */
        private fun padTime(time: String): String {
            return when {
                time.length > 1 -> time
                else -> "0$time"
            }
        }

        private fun formatWeekdays(weekString: String): String {
            // A part that is not a number makes toInt throw NumberFormatException.
            val weeks = weekString.split(",").map { it.toInt() }
            val stringBuilder = StringBuilder()
            for (week: Int in weeks) {
                // 1 maps to Sunday through 7 to Saturday; any other number adds only the
                // separating space.
                when (week) {
                    1 -> stringBuilder.append(getStringRes(R.string.sunday))
                    2 -> stringBuilder.append(getStringRes(R.string.monday))
                    3 -> stringBuilder.append(getStringRes(R.string.tuesday))
                    4 -> stringBuilder.append(getStringRes(R.string.wednesday))
                    5 -> stringBuilder.append(getStringRes(R.string.thursday))
                    6 -> stringBuilder.append(getStringRes(R.string.friday))
                    7 -> stringBuilder.append(getStringRes(R.string.saturday))
                }
                stringBuilder.append(" ")
            }
            return stringBuilder.toString()
        }
    }
}
