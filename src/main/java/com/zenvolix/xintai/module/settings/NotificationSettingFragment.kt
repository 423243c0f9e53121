/*
 * Shows two notification switches. The first is kept only in local AppSettings, and the second,
 * the daily sport reminder, is stored on the server. initViews builds the adapter over the shared
 * toggles list. initListeners then fetches the saved sport switch and updates row 1. initData
 * routes switch changes by row: row 0 goes to AppSettings and row 1 is posted to the server. Both
 * network paths do nothing when no user is logged in.
 */
package com.zenvolix.xintai.module.settings

import android.view.LayoutInflater
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentNotificationSettingBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.NotificationToggle
import com.zenvolix.xintai.module.settings.adapter.NotificationToggleAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.view.itemDecoration.NoLastDividerItemDecoration
import app.session2.AppSettings
import app.session2.UserSession
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class NotificationSettingFragment : CommonVBFragment<FragmentNotificationSettingBinding>() {

    private lateinit var adapter: NotificationToggleAdapter

    /**
     * The list index is the position passed to checkedChangeListener, not the id field. Row 0
     * reads its state from AppSettings when the fragment is constructed, and row 1 starts off
     * until the server reply arrives.
     */
    val toggles: ArrayList<NotificationToggle> = arrayListOf(
        NotificationToggle(
            1,
            R.string.allow_to_receive_notification,
            AppSettings.shouldShowNotificationPopup()
        ),
        NotificationToggle(2, R.string.allow_daily_sport_remind, false)
    )

    override fun initBinding(): FragmentNotificationSettingBinding {
        return FragmentNotificationSettingBinding.inflate(LayoutInflater.from(supportActivity))
    }

    override fun initViews() {

        // Assigned here so that initData's leftButton listener has an app bar to bind to.
        viewBindingAppBar = viewBinding.appBar

        setTitleRes(R.string.notification_setting)

        adapter = NotificationToggleAdapter(toggles)

        viewBinding.notificationRecyclerView.run {
            addItemDecoration(NoLastDividerItemDecoration(R.drawable.shape_layout_divider, 10, 10))
            adapter = this@NotificationSettingFragment.adapter
        }
    }

    override fun initListeners() {
        val user = UserSession.getUser() ?: return
        // Loads the saved sport reminder switch from the server
        lifecycleScope.runTask {
            // With this cache mode the request goes to the network first and falls back to a
            // cached response if the network fails.
            val result = getRequest(
                "/user/config/query",
                hashMapOf("uid" to user.uid),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<AlertConfig>(typeOf<AlertConfig>().javaType)).await()
            toggles[1].isTurnOn = result.sportSwitch == 1
            // Row 1 starts off, so a redraw is needed only when the server returns 1; a value such
            // as 0 leaves it as it is.
            if (result.sportSwitch == 1) {
                adapter.notifyItemChanged(1)
            }
        }
    }

    override fun initData() {

        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        // Also binds Back to any view with id appBarLeftButton found in the fragment's view, if
        // one exists.
        view?.findViewById<ImageView>(R.id.appBarLeftButton)?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        adapter.checkedChangeListener = { position, isChecked ->

            when (position) {
                0 -> {
                    AppSettings.setNotificationToggle(isChecked)
                }
                1 -> {
                    updateSportSwitch(isChecked)
                }
            }

        }

    }

    /**
     * Posts the new reminder state for the logged-in user, with 1 for on and 0 for off. The
     * response is parsed as Any and then ignored.
     */
    private fun updateSportSwitch(isChecked: Boolean) {

        val user = UserSession.getUser() ?: return
        lifecycleScope.runTask {
            val data = hashMapOf<String, Any>().apply {
                // Both createUserUid and uid are set to the same current user's uid.
                this["createUserUid"] = user.uid
                this["uid"] = user.uid
                this["sportSwitch"] = if (isChecked) 1 else 0
            }
            postRequest(
                "/user/config/update",
                data,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        }

    }
}
