/*
 * Builds the account and security screen from the current session user and routes taps to binding,
 * password reset or account removal screens. initViews fills the row list and creates the adapter,
 * and initData then wires back buttons, row clicks and the logout button. Because initData reads
 * the adapter that initViews assigns, initViews must run first. Removing the account goes through
 * two confirmation dialogs, a short progress wait and an explanation alert whose confirm pops this
 * fragment.
 */
package com.zenvolix.xintai.module.settings

import android.view.LayoutInflater
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.dialog.BaseDialog
import app.session2.UserSession
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAccountSecurityBinding
import com.zenvolix.xintai.entity.AccountSetting
import com.zenvolix.xintai.module.login.EmailInputAddressFragment
import com.zenvolix.xintai.module.login.MobileInputNumFragment
import com.zenvolix.xintai.module.settings.adapter.AccountSettingAdapter
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.view.itemDecoration.NoLastDividerItemDecoration
import kotlinx.coroutines.delay

class AccountSettingFragment : CommonVBFragment<FragmentAccountSecurityBinding>() {

    /**
     * Read by initData's click wiring; touching it before initViews assigns it throws.
     */
    private lateinit var accountAdapter: AccountSettingAdapter

    /**
     * Rows appear only for non-empty phone or email, and the reset-password row only together with
     * email.
     */
    private val accountSettings : ArrayList<AccountSetting> = arrayListOf()

    override fun initData() {
        //返回
        getViewBindingAppBar()?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        view?.findViewById<ImageView>(R.id.appBarLeftButton)
            ?.setOnClickListener {
                //返回
                supportActivity.onBackPressed()
            }

        //点击设置选项
        accountAdapter.setOnItemClickListener { _, _, position ->
            val accountSetting = accountAdapter.getItem(position)
            // Matches on the string resource id stored as the row name; rows with any other name
            // ignore the click.
            when (accountSetting.name) {
                R.string.phone_number -> {
                    bindPhone()
                }
                R.string.email -> {
                    bindEmail()
                }
                R.string.reset_account_password -> {
                    //重置密码
                    start(
                        EmailInputAddressFragment().apply {
                            // Unlike bindEmail, this start passes arg1 with value 13 to the email
                            // screen.
                            arguments = bundleOf("arg1" to 13)
                        }
                    )
                }
            }
        }
        viewBinding.logOut.setOnClickListener {
            showLogoutDialog()
        }
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.account_and_security)

        // With no logged-in user the list stays empty.
        UserSession.user?.apply {
            if (!phone.isNullOrEmpty()) {
                accountSettings.add(AccountSetting(R.string.phone_number, R.drawable.icon_phone, phone!!))
            }
            if (!email.isNullOrEmpty()) {
                accountSettings.add(AccountSetting(R.string.email, R.drawable.icon_email, email!!))
                accountSettings.add(AccountSetting(R.string.reset_account_password, R.drawable.icon_email, ""))
            }
        }

        accountAdapter = AccountSettingAdapter(accountSettings)
        viewBinding.functionRecyclerView.addItemDecoration(
            NoLastDividerItemDecoration(
                R.drawable.shape_layout_divider,
                10, 10
            )
        )
        viewBinding.functionRecyclerView.adapter = accountAdapter
    }

    /**
     * 显示注销的原因确认弹窗
     */
    private fun showLogoutDialog() {
        // Inflated without a parent and handed to BaseDialog as its content view.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_logout_confirm, null)
        BaseDialog(
            requireContext(),
            getString(R.string.apply_unregister),
            "",
            view,
            null,
            { showSureLogoutDialog() },
            false,
            true,
            null,
            getString(R.string.logout),
            R.color.color_12A790,
            R.color.color_FF6767,
        ).show()
    }

    /**
     * 确定要注销吗？
     */
    private fun showSureLogoutDialog() {
        showAlertOnFragment(R.string.sure_to_logout, {
            // Shows progress for 500 ms, then the explanation alert, and dismisses the progress
            // once that alert is shown.
            lifecycleScope.runTask {
                showProgressDialog(R.string.operating)
                delay(500)
                showAlertOnFragment(R.string.logout_explain, {
                    pop()
                }, yesRes = R.string.i_know)
                dismissProgressDialog()
            }
        },)
    }

    /**
     * 账户绑定
     */
    private fun bindEmail() {
        // Opens the email input only when the session has no email; otherwise the tap does
        // nothing.
        val email = UserSession.user?.email
        if (email.isNullOrEmpty()) {
            start(EmailInputAddressFragment())
        }
    }

    private fun bindPhone() {
        val phone = UserSession.user?.phone
        // Same rule as bindEmail, checked against the session phone.
        if (phone.isNullOrEmpty()) {
            start(MobileInputNumFragment())
        }
    }

    override fun initBinding(): FragmentAccountSecurityBinding {
        return FragmentAccountSecurityBinding.inflate(layoutInflater)
    }

}
