/*
 * Edits up to three SOS phone numbers for a device. It reads and writes the comma-joined `sos`
 * field of a settings object from DeviceSettingsCache, using the original or the copy depending on
 * whether "arg1" was passed. initViews fills the three input fields and gives each one its own
 * autocomplete adapter. initData loads contactList from the `phl` field, and every
 * SosContactFilter searches that list by phone prefix. Saving checks each non-empty field, drops
 * the empty ones, and writes the rest back joined by commas.
 */
package com.zenvolix.xintai.module.connect.kSeries

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesSosSettingsBinding
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.hexToString
import com.zenvolix.xintai.tools.isValidCodeLength
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.tools.showErrorToastRes
import app.session2.DeviceSettingsCache
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class KSeriesSOSFragment : CommonVBFragment<FragmentFSeriesSosSettingsBinding>() {


    /**
     * Written only inside runTask blocks (initData and the OK result from the contact page) and
     * read by every SosContactFilter, so all three fields suggest from the same list. Because it
     * is lateinit, reading it before the first load finishes throws.
     */
    private lateinit var contactList: List<FSeriesContact>
    lateinit var firstAdapter: SosContactAdapter
    lateinit var secondAdapter: SosContactAdapter
    lateinit var thirdAdapter: SosContactAdapter

    /**
     * Only presence matters here: null or empty selects getKSettings, and anything else selects
     * getKSettingsCopy. The save handler repeats the same test, so reads and writes reach the same
     * object.
     */
    private val argument by lazy {
        arguments?.getString("arg1")
    }


    override fun initBinding() = FragmentFSeriesSosSettingsBinding.inflate(layoutInflater)

    override fun createContentView(): View {
        return LayoutInflater.from(requireContext())
            .inflate(R.layout.fragment_f_series_sos_settings, null)
    }


    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar

        val settings = if (argument.isNullOrEmpty())
            DeviceSettingsCache.getKSettings()
        else
            DeviceSettingsCache.getKSettingsCopy()

        // With no settings the page pops and shows an error, but execution still continues and
        // creates the adapters below.
        if (settings == null) {
            pop()
            showErrorToastRes(R.string.device_setting_is_invalid)
        } else {
            (settings.sos ?: "").let {
                if (it.isNotEmpty()) {
                    //1111,1111,1111,
                    val numbers = it.split(",")
                    viewBinding.firstPhoneNum.setText(numbers.getOrNull(0) ?: "")
                    viewBinding.secondPhoneNum.setText(numbers.getOrNull(1) ?: "")
                    viewBinding.thirdPhoneNum.setText(numbers.getOrNull(2) ?: "")
                }
            }
        }

        // Each adapter starts with null contacts, so getCount is 0 until its filter publishes a
        // result; threshold 2 means suggestions start after two typed characters.
        firstAdapter = SosContactAdapter(supportActivity, null)
        viewBinding.firstPhoneNum.threshold = 2
        viewBinding.firstPhoneNum.setAdapter(firstAdapter)

        secondAdapter = SosContactAdapter(supportActivity, null)
        viewBinding.secondPhoneNum.threshold = 2
        viewBinding.secondPhoneNum.setAdapter(secondAdapter)

        thirdAdapter = SosContactAdapter(supportActivity, null)
        viewBinding.thirdPhoneNum.threshold = 2
        viewBinding.thirdPhoneNum.setAdapter(thirdAdapter)
    }


    override fun initData() {
        // loadContactList runs behind a progress dialog; the empty onError drops any failure, so
        // the alert is simply not shown.
        runTask(this, block = {
            contactList = loadContactList()
            //提示设置紧急联系人
            if (contactList.isEmpty()) {
                // With no contacts, the positive button opens KSeriesContactFragment with request
                // code 500 and the negative button leaves the page.
                this@KSeriesSOSFragment.showAlertOnFragment(
                    R.string.no_contact_set,
                    {
                        startForResult(KSeriesContactFragment(), 500)
                    },
                    {
                        pop()
                    })
            }

        }, onError = {
        }, onStart = {
            showProgressDialog(R.string.loading)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    override fun initListeners() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        //保存紧急联系人
        viewBinding.saveSetting.setOnClickListener {
            // text can be null, so each value is String?; null and empty both mean an unused slot.
            val firstNumber = viewBinding.firstPhoneNum.text?.toString()
            val secondNumber = viewBinding.secondPhoneNum.text?.toString()
            val thirdNumber = viewBinding.thirdPhoneNum.text?.toString()
            //检测手机号
            if (!firstNumber.isNullOrEmpty() && !firstNumber.isValidCodeLength) {
                showErrorToastRes(R.string.first_num_incorrect)
                return@setOnClickListener
            }
            if (!secondNumber.isNullOrEmpty() && !secondNumber.isValidCodeLength) {
                showErrorToastRes(R.string.second_num_incorrect)
                return@setOnClickListener
            }
            if (!thirdNumber.isNullOrEmpty() && !thirdNumber.isValidCodeLength) {
                showErrorToastRes(R.string.third_num_incorrect)
                return@setOnClickListener
            }
            // Order is kept but gaps close up: first empty, second "A", third "B" gives ["A","B"],
            // saved as "A,B", so on the next load "A" shows in the first field and "B" in the
            // second.
            val numbers = arrayListOf<String>().apply {
                if (!firstNumber.isNullOrEmpty()) {
                    add(firstNumber)
                }
                if (!secondNumber.isNullOrEmpty()) {
                    add(secondNumber)
                }
                if (!thirdNumber.isNullOrEmpty()) {
                    add(thirdNumber)
                }
            }

            // The settings object is looked up again inside the task; if it is null, the safe call
            // skips the write without any message.
            runTask(this, block = {
                val settings = if (argument.isNullOrEmpty())
                    DeviceSettingsCache.getKSettings()
                else
                    DeviceSettingsCache.getKSettingsCopy()
                settings?.sos = numbers.joinToString(",")
            }, onError = null, onStart = {
                showProgressDialog(R.string.loading)
            }, onFinally = {
                dismissProgressDialog()
            })
        }

        // position indexes the adapter's current filtered list, so the lookup uses
        // firstAdapter.contacts rather than contactList; a missing item leaves the text as it is.
        viewBinding.firstPhoneNum.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val data = firstAdapter.contacts?.getOrNull(position)
                if (data == null) {
                    return@OnItemClickListener
                } else {
                    viewBinding.firstPhoneNum.setText(data.contactPhone ?: "")
                }
            }
        viewBinding.secondPhoneNum.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val data = secondAdapter.contacts?.getOrNull(position)
                if (data == null) {
                    return@OnItemClickListener
                } else {
                    viewBinding.secondPhoneNum.setText(data.contactPhone ?: "")
                }
            }
        viewBinding.thirdPhoneNum.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val data = thirdAdapter.contacts?.getOrNull(position)
                if (data == null) {
                    return@OnItemClickListener
                } else {
                    viewBinding.thirdPhoneNum.setText(data.contactPhone ?: "")
                }
            }
    }


    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // 500 matches the request code used when opening KSeriesContactFragment. The contact list
        // is reloaded only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 500) {
            //加载紧急联系人
            runTask(lifecycleScope, block = {
                contactList = loadContactList()
            })
        }
    }

    // phl 按 "号码,十六进制名称" 成对存放
    private suspend fun loadContactList(): List<FSeriesContact> = suspendCoroutine { continuation ->
        val phl = DeviceSettingsCache.getKSettings()?.phl ?: ""
        // phl alternates number and hex-encoded name, e.g. "n1,h1,n2,h2" splits into four parts,
        // with numbers at even indexes [n1,n2] and names at odd indexes [h1,h2], paired by
        // position and decoded with hexToString.
        val numbers = phl.split(",")
        // An odd part count gives an empty list. An empty phl splits to [""] (size 1), so it also
        // gives an empty list.
        val result: List<FSeriesContact> = if (numbers.size % 2 == 0) {
            val contacts = numbers.filterIndexed { index, s -> index % 2 == 0 }
            val names = numbers.filterIndexed { index, s -> index % 2 == 1 }
            if (contacts.size != names.size) {
                continuation.resume(ArrayList())
            }
            // Only phones longer than 10 characters are kept, since the elvis binds before >:
            // "12345678901" (11 chars) stays, while "1234567890" or a null phone is dropped.
            contacts.mapIndexed { index, s ->
                FSeriesContact(names[index].hexToString(), s)
            }.filter { it.contactPhone?.length ?: 0 > 10 }.toMutableList()
        } else {
            ArrayList()
        }
        continuation.resume(result)
    }


    /**
     * contacts is replaced only by SosContactFilter.publishResults. getItem's !! relies on
     * getCount returning 0 while contacts is null, so the list never asks for an item then.
     */
    inner class SosContactAdapter(
        private val context: Context,
        var contacts: List<FSeriesContact>?
    ) : BaseAdapter(), Filterable {
        override fun getCount(): Int {
            return contacts?.size ?: 0
        }

        override fun getItem(position: Int): FSeriesContact {
            return contacts!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A recycled row is reused through ViewHolder.obtain, which reads the holder back from the
         * view's tag instead of inflating again.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder =
                ViewHolder.obtain(
                    context,
                    convertView,
                    parent,
                    position,
                    R.layout.item_rv_sos_auto_text
                )
            bindItem(holder, position, getItem(position))
            return holder.itemView!!
        }

        private fun bindItem(holder: ViewHolder, position: Int, fSeriesContact: FSeriesContact) {
            holder.findView<TextView>(R.id.sosContactName)?.apply {
                text = fSeriesContact.contactPhone ?: ""
            }
            holder.findView<TextView>(R.id.sosContactPhone)?.apply {
                text = fSeriesContact.contactName ?: ""
            }
        }

        /**
         * A new filter is made on each call and bound to this adapter, so its results reach only
         * the field that owns it.
         */
        override fun getFilter(): Filter {
            return SosContactFilter(this)
        }
    }

    inner class SosContactFilter(val sosContactAdapter: SosContactAdapter) : Filter() {
        /**
         * A null constraint returns results whose values are null, which publishResults ignores.
         * Matching is a plain prefix test on the phone: "13" matches "13800000000" but not
         * "01380000000".
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString() ?: return FilterResults()
            val filteredData =
                contactList.filter {
                    (it.contactPhone ?: "").startsWith(query) == true
                }
            val filterResults = FilterResults()
            filterResults.values = filteredData
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // A null or empty result returns early, so the adapter keeps its previous suggestions
            // rather than clearing them.
            if (results.values == null || (results.values as List<FSeriesContact>).isEmpty()) {
                return
            }
            sosContactAdapter.contacts = results.values as List<FSeriesContact>
            sosContactAdapter.notifyDataSetChanged()
        }

    }


    /**
     * Inflates the row once and stores itself in the view's tag, which obtain reads back when the
     * list hands the same view in as convertView.
     */
    class ViewHolder(
        context: Context,
        parent: ViewGroup,
        var position: Int,
        layoutId: Int
    ) {

        val itemView: View? =
            LayoutInflater.from(context).inflate(layoutId, parent, false).also {
                it.tag = this
            }

        private val views = SparseArray<View>()

        /**
         * Found views are cached by id in views, so each id calls findViewById at most once per
         * row; an id that is not found returns null and is not cached. The cast to T is unchecked,
         * so a wrong type fails only at the call site.
         */
        fun <T> findView(viewId: Int): T? {
            var view = views[viewId]
            if (view == null) {
                view = itemView?.findViewById<View>(viewId)
                if (view == null) {
                    return null
                }
            }
            views.put(viewId, view)
            return view as T
        }

        companion object ViewHolderFactory {
            fun obtain(
                context: Context,
                convertView: View?,
                parent: ViewGroup,
                position: Int,
                layoutId: Int
            ): ViewHolder {
                // A non-null convertView must carry a ViewHolder in its tag, set in the itemView
                // initializer; position is reassigned each time because a reused holder may now
                // show a different row.
                val holder: ViewHolder = if (convertView == null) {
                    ViewHolder(context, parent, position, layoutId)
                } else {
                    convertView.tag as ViewHolder
                }
                holder.position = position
                return holder
            }
        }

    }


}
