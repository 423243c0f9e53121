/*
 * Shows and edits a device's phone book, made of emergency (SOS) entries plus ordinary contacts.
 * initListeners fetches the device settings, splits their sos and phl strings into an in-memory
 * list, and hands that list to the adapter. A load service switches the recycler view between the
 * list and an empty-state view. Adding, editing and deleting change only the local list or the
 * adapter. Nothing reaches the device until the save button packs the contacts into a fixed
 * 30-slot string array and sends it.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenlenix.loadinglayout.LoadService
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentWSeriesContactBinding
import com.zenvolix.xintai.entity.WSeriesContact
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.BPSeriesContactAdapter
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.view.ClickableSpanHelper
import com.zenlenix.loadinglayout.LoadSir
import app.util4.AppLogger
import app.util4.Toaster

/**
 * Screen fragment whose adapter and load service are lateinit, so initViews must assign them
 * before initData or the loading task touches them, otherwise Kotlin throws
 * UninitializedPropertyAccessException.
 */
class BPSeriesContactFragment : CommonVBFragment<FragmentWSeriesContactBinding>() {

    private val argLazy by lazy { arguments?.getString("arg1") }

    private lateinit var adapter: BPSeriesContactAdapter

    /**
     * Local working copy of the phone book: loaded from the device and grown by the add dialog,
     * but only written back when save is pressed.
     */
    private val contacts = ArrayList<WSeriesContact>()

    /**
     * Wraps the recycler view so the screen can show either the list or ListEmptyCallback's view,
     * whose action button also opens the add dialog.
     */
    private lateinit var loadService: LoadService<Any>

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        binding.addEmergencyContactsTv.setOnClickListener {
            // 计算当前普通联系人数量
            val normalContactCount = contacts.count { !it.sosFlag }
            AppLogger.log("ContactAdd", "当前普通联系人数量: $normalContactCount")
            // Only non-SOS entries count toward the limit, so a list of one SOS entry plus four
            // ordinary contacts has a count of 4 and the add dialog is refused.
            if (normalContactCount >= 4) {
                Toaster.showText(R.string.jiai_contact_number )
            } else {
                showSettingDialog()
            }
        }

        adapter.contactClickListener = { contact, position ->
            showActionMenu(contact, position)
        }
        binding.saveSetting.setOnClickListener {
            // The four lambdas are the work block, the error handler, and the pair that shows and
            // hides the progress dialog around the operation.
            runTask(this, {
                // Reads the adapter's current rows rather than the fragment's list, so deletions
                // made through the action menu are what get sent.
                val contacts = adapter.data
                val array = ArrayList<String>()
                
                // 固定第一位：紧急联系人
                val sosName = "示例服务台"
                val sosTel = "10000000000"
                // The payload is a flat list of triples in the order phone, name, flag, and the
                // fixed SOS triple always occupies the first three slots whatever SOS entries were
                // loaded.
                array.add(sosTel)
                array.add(sosName)
                array.add("true") // sosFlag
                
                // 过滤掉名称或电话与紧急联系人相同的联系人，将剩余联系人添加到数组
                val normalContacts = contacts.filter { contact ->
                    !contact.sosFlag && contact.name != sosName && contact.phone != sosTel
                }
                
                for (contact in normalContacts) {
                    array.add(contact.phone)
                    array.add(contact.name)
                    array.add("false") // 普通联系人
                }
                
                // 如果长度不足 30，填充空字符串
                val currentLength = array.size
                val targetLength = 30
                // Example: two ordinary contacts give 3 + 6 = 9 entries, so 21 empty strings are
                // appended to reach 30 slots.
                if (currentLength < targetLength) {
                    val paddingNeeded = targetLength - currentLength
                    for (i in 0 until paddingNeeded) {
                        array.add("")
                    }
                } else if (currentLength > targetLength) {
                    // 如果长度超出 30，截取前 30 个
                    val excessCount = currentLength - targetLength
                    for (i in 0 until excessCount) {
                        array.removeLast()
                    }
                }
                
                // 打印完整数据
                AppLogger.log("ContactSubmit", """
                    提交的联系人数据:
                    总数据: ${array.size}
                    完整数据: ${array.joinToString(", ")}
                """.trimIndent())
                
                BPSeriesNetWorkService.setFamilyPhoneNum(array.toTypedArray())
                
                // 保存成功提示
                supportActivity.runOnUiThread {
                    Toaster.showText(R.string.save_successful)
                }
            }, {
                // 错误回调
                AppLogger.logError("ContactSubmit", "提交失败: ${it.message}")
                supportActivity.runOnUiThread {
                    // Shows the exception's own message when it has one, and the generic
                    // save-failed text otherwise.
                    Toaster.showMessage(it.message ?: getString(R.string.save_failed))
                }
            }, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
    }

    override fun initViews() {
        // 设置标题
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.address_book)
        adapter = BPSeriesContactAdapter()
        binding.contactRecyclerView.adapter = adapter
        binding.contactRecyclerView.addDividerWithPadding()
        // Registering replaces the recycler view in the layout with a container the load service
        // controls, so the list or the empty view is shown through loadService.
        loadService = LoadSir.getDefault().register(binding.contactRecyclerView)
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.action).apply {
                setText(R.string.to_add_contact)
                setOnClickListener {
                    showSettingDialog()
                }
            }
        }
        
        // 设置提示文本和可点击链接
        val fullText = getString(R.string.jiai_contact_tip)
        val phoneNumber = "4000000000"
        // The span covers the first occurrence of the number inside the localized tip text.
        val startPos = fullText.indexOf(phoneNumber)
        val spannableString = SpannableString(fullText)
        val color = requireContext().getColor(R.color.colorPrimary)
        ClickableSpanHelper.setClickableSpan(spannableString, color, startPos, startPos + phoneNumber.length) {
            // ACTION_DIAL only opens the dialer with the number filled in, so the user still has
            // to confirm the call.
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:$phoneNumber")
            intent.data = data
            startActivity(intent)
        }
        binding.contactsTip.text = spannableString
        // LinkMovementMethod is what makes the clickable span react to taps.
        binding.contactsTip.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showActionMenu(contact: WSeriesContact, position: Int) {
        // SOS 紧急联系人不能编辑或删除
        if (contact.sosFlag) {
            Toaster.showText(R.string.sos_contact_cannot_be_modified)
            return
        }
        
        // The menu is three indices: 0 edit, 1 delete, and 2 cancel, which falls into the empty
        // else branch.
        val menu = arrayListOf<Int>().apply {
            add(0)
            add(1)
            add(2)
        }
        val dialog = ListDialogFragment(menu, {
            when (it) {
                0 -> {
                    showSettingDialog(contact, position)
                }

                1 -> {
                    showAlertOnFragment(R.string.sure_to_delete_contact, {
                        // 从 adapter 中删除，不立即同步到设备
                        adapter.remove(contact)
                        if (adapter.itemCount <= 0) {
                            // Once the last row is deleted, the empty-state view replaces the
                            // list.
                            loadService.showCallback(ListEmptyCallback::class.java)
                        }
                        // 注意：删除操作只在点击保存按钮时才同步到设备
                    })
                }

                else -> {}
            }

        }, {
            when (it) {
                0 -> R.string.edit.getStringRes()
                1 -> R.string.delete.getStringRes()
                else -> R.string.cancel.getStringRes()
            }
        })
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        dialog.show(parentFragmentManager, javaClass.simpleName)
    }

    /**
     * Called with no arguments, it adds a contact; given a contact and its position, it edits that
     * contact in place.
     */
    private fun showSettingDialog(contact: WSeriesContact? = null, position: Int = -1) {
        val dialog = BPSeriesContactSettingDialogFragment()
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        dialog.contact = contact

        dialog.onConfirm = {
            AppLogger.log("ContactAdd", "准备添加联系人: ${it.name}, ${it.phone}, sosFlag: ${it.sosFlag}")
            if (contact == null && position == -1) {
                // 只添加到内存列表，不立即同步到设备
                // 同步操作只在点击保存按钮时才执行
                val newContact = WSeriesContact(it.name, it.phone, false)
                contacts.add(newContact)
                // The whole list is handed back to the adapter, which refreshes every row after
                // each addition.
                adapter.setNewInstance(contacts)
                
                // 打印添加后的列表状态
                AppLogger.log("ContactAdd", """
                    添加联系人后的列表状态:
                    列表大小: ${contacts.size}
                    所有联系人: ${contacts.map { "${it.name}(${it.phone}, sos:${it.sosFlag})" }}
                """.trimIndent())
                
                if (contacts.isNotEmpty()) {
                    // Switches back from the empty view when the first contact arrives.
                    loadService.showSuccess()
                }
            } else {
                // For an edit, the dialog's result overwrites the entry at the tapped position,
                // and only that row is refreshed.
                contacts[position] = it
                adapter.notifyItemChanged(position)
            }
        }
        dialog.show(parentFragmentManager, null)
    }

    override fun initListeners() {
        // 使用 BPSeriesNetWorkService.getAlertAndDeviceInfo() 加载联系人
        runTask(this, {
            val deviceInfo = BPSeriesNetWorkService.getAlertAndDeviceInfo()
            AppLogger.log("ContactFragment", "deviceInfo: $deviceInfo")
            // The list is cleared before parsing so a reload does not duplicate entries.
            contacts.clear()
            
            // 解析 sos 字段（紧急联系人）
            val sosStr = deviceInfo.bpSeriesDeviceSettings.sos
            AppLogger.log("ContactFragment", "sos: $sosStr")
            if (!sosStr.isNullOrEmpty()) {
                // Example: "123,Ann,456" gives three parts; i = 0 yields one pair, and i = 2 has
                // no partner and is skipped, as is any pair with an empty phone or name.
                val contactArray = sosStr.split(",")
                // 每两个字符串为一组：第一个是电话，第二个是名称
                for (i in contactArray.indices step 2) {
                    if (i + 1 < contactArray.size) {
                        val phone = contactArray[i]
                        val name = contactArray[i + 1]
                        if (phone.isNotEmpty() && name.isNotEmpty()) {
                            val contact = WSeriesContact(name, phone, sosFlag = true)
                            contacts.add(contact)
                        }
                    }
                }
            } else {
                // 默认上报紧急联系人
                contacts.add(WSeriesContact("示例服务台", "10000000000", sosFlag = true))
            }
            
            // 解析 phl 字段（普通联系人）
            val phlStr = deviceInfo.bpSeriesDeviceSettings.phl
            AppLogger.log("ContactFragment", "phl: $phlStr")
            if (!phlStr.isNullOrEmpty()) {
                val contactArray = phlStr.split(",")
                // 每两个字符串为一组：第一个是电话，第二个是名称
                for (i in contactArray.indices step 2) {
                    if (i + 1 < contactArray.size) {
                        val phone = contactArray[i]
                        val name = contactArray[i + 1]
                        if (phone.isNotEmpty() && name.isNotEmpty()) {
                            val contact = WSeriesContact(name, phone, sosFlag = false)
                            contacts.add(contact)
                        }
                    }
                }
            }
            
            // The list can only be empty here when a non-empty sos string produced no valid pairs
            // and phl added nothing.
            if (contacts.isEmpty()) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                adapter.setNewInstance(contacts)
                loadService.showSuccess()
            }
        }, {
            it.printStackTrace()
            supportActivity.runOnUiThread {
                // After a failed load, saving is disabled so the fixed array is not sent from an
                // unloaded list.
                binding.saveSetting.isEnabled = false
            }
            loadService.showCallback(ListEmptyCallback::class.java)
        }, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }

    override fun initBinding(): FragmentWSeriesContactBinding {
        // Inflates the layout without a parent, and the base class receives it as the fragment's
        // binding.
        return FragmentWSeriesContactBinding.inflate(layoutInflater)
    }
}
