/*
 * Shows a fixed list of test alert commands and, when one is tapped, posts it to the device
 * command endpoint. initViews builds the adapter from commandList and binds it to the
 * RecyclerView. initData then wires the back button and the item click handler, so initViews must
 * run first. The click handler finds the item by position, picks a command name from its title,
 * and passes the item's params array to one of two senders. The two senders build the same request
 * body and differ only in where the imei comes from.
 */
package com.zenvolix.xintai.module.settings

import androidx.lifecycle.lifecycleScope
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSendCommandBinding
import com.zenvolix.xintai.module.settings.adapter.CommandAdapter
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.toHexEscapedString
import app.config.DeviceCommandService
import app.session2.DeviceSettingsCache
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
@Suppress("DEPRECATION")
class SendCommandTestFragment : CommonVBFragment<FragmentSendCommandBinding>() {

    companion object Commands {
        class CommandItem(val title: String, val commandList: Array<String>)
    }

    /**
     * Each entry's params array holds two numeric strings followed by the message text run through
     * toHexEscapedString, and that array is sent as params in this order. The adapter gets this
     * same list, so click positions index it directly.
     */
    private val commandList = arrayListOf(
        CommandItem("备忘录（无语音）", arrayOf("2", "0", "晚上 7:00 记得参加晚宴".toHexEscapedString())),
        CommandItem("房颤高风险", arrayOf("3", "1", "检测到您疑似房颤高风险，请密切关注".toHexEscapedString())),
        CommandItem("体温异常（无语音）", arrayOf("5", "0", "检测到您的体温偏高，请密切关注".toHexEscapedString())),
        CommandItem("心率不规则", arrayOf("6", "1", "监测到您有疑似不规则心律，请密切关注".toHexEscapedString())),
        CommandItem("心脏早搏", arrayOf("7", "1", "监测到您有疑似早搏，请密切关注".toHexEscapedString())),
        CommandItem("血压偏高", arrayOf("9", "1", "检测到您最近的一次血压偏高，请密切关注".toHexEscapedString())),
        CommandItem("血氧偏低", arrayOf("10", "1", "检测到您最近的一次血氧偏低，请密切关注".toHexEscapedString())),
        CommandItem("心率过低", arrayOf("11", "1", "检测到您最近的一次心率偏低，请密切关注".toHexEscapedString())),
        CommandItem("心率过高", arrayOf("12", "1", "检测到您最近的一次心率偏高，请密切关注".toHexEscapedString()))
    )

    /**
     * Assigned in initViews; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: CommandAdapter

    override fun initData() {
        // viewBindingAppBar is set in initViews; if it is null, the safe calls leave the back
        // button without a listener.
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        adapter.setOnItemClickListener { _, view, position ->
            val selectItem = commandList[position]
            // The title, not the position, chooses the command name; every title other than the
            // two matched here is sent as ALMSG.
            when (selectItem.title) {
                "久坐" -> {
                    sendCommand("SEDENTARY", selectItem.commandList)
                }

                "设置测量间隔" -> {
                    sendCommandWithImei("", "hrtstart", selectItem.commandList)
                }

                else -> {
                    sendCommand("ALMSG", selectItem.commandList)
                }
            }
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitle("测试消息提醒")


        adapter = CommandAdapter(commandList)
        viewBinding.recyclerView.addDividerWithPadding()
        viewBinding.recyclerView.adapter = adapter
    }

    override fun initBinding(): FragmentSendCommandBinding {
        return FragmentSendCommandBinding.inflate(layoutInflater)
    }

    private fun sendCommand(cmd: String, params: Array<String>) {
        // The body pairs cmd and params with the factory code and the imei read from
        // DeviceSettingsCache. With REQUEST_NETWORK_FAILED_READ_CACHE, RxHttp tries the network
        // first and reads the cache only if that fails. The response is parsed as Any and not used
        // afterwards.
        lifecycleScope.runTask {
            postRequest(
                "/device/send/command",
                hashMapOf(
                    "cmd" to cmd,
                    "factory" to DeviceCommandService.getFactoryCode(),
                    "imei" to DeviceSettingsCache.instance.getDeviceImeiEleventh(),
                    "params" to params
                ),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        }
    }

    /**
     * Builds the same request as sendCommand, but the caller supplies the imei instead of it being
     * read from DeviceSettingsCache.
     */
    private fun sendCommandWithImei(imei: String, cmd: String, params: Array<String>) {
        lifecycleScope.runTask {
            postRequest(
                "/device/send/command",
                hashMapOf(
                    "cmd" to cmd,
                    "factory" to DeviceCommandService.getFactoryCode(),
                    "imei" to imei,
                    "params" to params
                ),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        }
    }

}
