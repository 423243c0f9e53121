/*
 * Edits up to three SOS phone numbers for an F-series watch. initViews fills three autocomplete
 * fields from the comma-separated sos string in the cached device settings, and gives each field
 * its own ContactAdapter2. initListeners decodes the watch's contacts from the cached phl string
 * into contactList. If that list is empty, it offers to open FSeriesContactFragment, and
 * onFragmentResult decodes the list again when that screen returns OK. ContactFilter reads
 * contactList to suggest numbers while typing, and the save button checks the filled fields, then
 * hands them to saveContacts, which sends them and closes the screen.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.annotation.LayoutRes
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
import app.config.DeviceCommandService
import app.util4.Toaster
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 紧急联系人 自定义数字联系
 */
class FSeriesSOSFragment : CommonVBFragment<FragmentFSeriesSosSettingsBinding>() {

    /**
     * Only whether this argument is empty matters: it picks which cached settings object initViews
     * reads, and its text is never used.
     */
    private val argument by lazy { arguments?.getString("arg1") }
    /**
     * Set by parseContacts in initListeners and again in onFragmentResult; ContactFilter reads it,
     * and as a lateinit it throws if read before the first assignment.
     */
    internal lateinit var contactList: List<FSeriesContact>

    override fun initViews() {
        // Any non-empty argument reads the settings copy; null or "" reads the live settings.
        val listSOS = when {
            argument.isNullOrEmpty().not() -> {
                DeviceSettingsCache.getFSettingsCopy()
            }
            else -> {
                DeviceSettingsCache.getFSettings()
            }
        }
        // With no settings the screen is popped and a toast shown, but the adapters below are
        // still created.
        if (listSOS == null){
            pop()
            showErrorToastRes(R.string.device_setting_is_invalid)
        }else{
            val sosStr = listSOS.sos ?: ""
            if (sosStr.isNotEmpty()) {
                // For example "110,120" fills the first two fields and the third gets "" through
                // getOrElse; any entries after the third are ignored.
                val sosList = sosStr.split(",")
                // 第一个sos电话
                viewBinding.firstPhoneNum.setText(sosList.getOrElse(0) { "" })
                // 第二个sos电话
                viewBinding.secondPhoneNum.setText(sosList.getOrElse(1) { "" })
                // 第三个sos电话
                viewBinding.thirdPhoneNum.setText(sosList.getOrElse(2) { "" })
            }

        }

        // Each adapter starts with no contacts, so getCount is 0 and nothing is suggested until
        // ContactFilter publishes a non-empty match.
        firstAdapter = ContactAdapter2(supportActivity, null)
        viewBinding.firstPhoneNum.threshold = 2 //输入两个字符后开始提示
        viewBinding.firstPhoneNum.setAdapter(firstAdapter)

        secondAdapter = ContactAdapter2(supportActivity, null)
        viewBinding.secondPhoneNum.threshold = 2
        viewBinding.secondPhoneNum.setAdapter(secondAdapter)

        thirdAdapter = ContactAdapter2(supportActivity, null)
        viewBinding.thirdPhoneNum.threshold = 2
        viewBinding.thirdPhoneNum.setAdapter(thirdAdapter)


    }

    private lateinit var firstAdapter: ContactAdapter2
    private lateinit var secondAdapter: ContactAdapter2
    private lateinit var thirdAdapter: ContactAdapter2

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        viewBinding.saveSetting.setOnClickListener {
            val first = viewBinding.firstPhoneNum.text?.toString()
            val second = viewBinding.secondPhoneNum.text?.toString()
            val third = viewBinding.thirdPhoneNum.text?.toString()
            // Fields are checked in order and only the first invalid one is reported; empty fields
            // are skipped rather than rejected.
            when {
                first.isNullOrEmpty().not() && first?.isValidCodeLength == false -> {
                    showErrorToastRes(R.string.first_num_incorrect)
                }
                second.isNullOrEmpty().not() && second?.isValidCodeLength == false -> {
                    showErrorToastRes(R.string.second_num_incorrect)
                }
                third.isNullOrEmpty().not() && third?.isValidCodeLength == false -> {
                    showErrorToastRes(R.string.third_num_incorrect)
                }

                else -> {
                    // Empty fields are dropped, so later numbers move up: first "", second "120",
                    // third "110" sends ["120", "110"].
                    val fStr: MutableList<String> = mutableListOf()
                    if (first.isNullOrEmpty().not()) {
                        fStr.add(first!!)
                    }
                    if (second.isNullOrEmpty().not()) {
                        fStr.add(second!!)
                    }
                    if (third.isNullOrEmpty().not()) {
                        fStr.add(third!!)
                    }
                    // The blocks that show and dismiss the loading dialog wrap saveContacts, which
                    // sends the numbers and closes the screen.
                    runTask(this@FSeriesSOSFragment, {
                        saveContacts(fStr, this@FSeriesSOSFragment)
                    }, null, {
                        showProgressDialog(R.string.loading)
                    }, {
                        dismissProgressDialog()
                    })
                }
            }
        }

        // Picking a suggestion writes only that contact's phone into the field, and position
        // indexes the adapter's current filtered list.
        viewBinding.firstPhoneNum.setOnItemClickListener { _, _, position, _ ->
            firstAdapter.contacts?.getOrNull(position)?.let {
                viewBinding.firstPhoneNum.setText(it.contactPhone ?: "")
            }
        }
        viewBinding.secondPhoneNum.setOnItemClickListener { _, _, position, _ ->
            secondAdapter.contacts?.getOrNull(position)?.let {
                viewBinding.secondPhoneNum.setText(it.contactPhone ?: "")
            }
        }
        viewBinding.thirdPhoneNum.setOnItemClickListener { _, _, position, _ ->
            thirdAdapter.contacts?.getOrNull(position)?.let {
                viewBinding.thirdPhoneNum.setText(it.contactPhone ?: "")
            }
        }


    }


    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // 500 is the request code that emptyContactsConfirm passes, so contacts added on that
        // screen become suggestions here.
        if (resultCode == Activity.RESULT_OK && requestCode == 500) {
            runTask(lifecycleScope, {
                contactList = parseContacts()
            })
        }
    }

    /**
     * SOS紧急联系人
     */
    private suspend fun parseContacts(): List<FSeriesContact> = suspendCoroutine { continuation ->
        val listSOS = DeviceSettingsCache.getFSettings()
        // The entries alternate: each even-index entry is paired with the entry after it, which is
        // decoded with hexToString, to build one FSeriesContact.
        val listSOSStr = listSOS?.phl ?: ""
        val listStr = listSOSStr.split(",")
        // An odd count gives an empty list; for example an empty phl splits into [""], which has
        // size 1.
        val contacts: MutableList<FSeriesContact> = if (listStr.size % 2 == 0) {
            val indexList = listStr.filterIndexed { index, s -> index % 2 == 0 }
            val sosNumber = listStr.filterIndexed { index, s -> index % 2 == 1 }
            if (indexList.size != sosNumber.size) {
                continuation.resume(mutableListOf())
            }
            indexList.mapIndexed { index, s ->
                FSeriesContact(sosNumber[index].hexToString(), s)
            }
                .filter {
                    // Keeps only contacts whose phone is longer than 10 characters; a null phone
                    // counts as length 0 and is dropped.
                    it.contactPhone?.length ?: 0 > 10
                }
                .toMutableList()
        } else {
            mutableListOf()
        }
        continuation.resume(contacts)
    }


    override fun initListeners() {
        // After decoding, an empty contactList brings up an alert: confirm opens the contact
        // screen for a result, and cancel leaves this screen.
        runTask(
            this,
            {
                contactList = parseContacts()
                if (contactList.isEmpty()){
                    showAlertOnFragment(
                        R.string.no_contact_set,
                        emptyContactsConfirm(this@FSeriesSOSFragment),
                        emptyContactsCancel(this@FSeriesSOSFragment)
                    )
                }
            },
            { },
            { showProgressDialog(R.string.loading) },
            { dismissProgressDialog() }
        )
    }

    override fun initBinding(): FragmentFSeriesSosSettingsBinding {
        return FragmentFSeriesSosSettingsBinding.inflate(layoutInflater)
    }

    /**
     * Declared inner so that getFilter can pass the enclosing fragment; ContactFilter filters
     * fragment.contactList, not this adapter's own contacts.
     */
    inner class ContactAdapter2(
        private val context: Context,
        var contacts: List<FSeriesContact>?
    ) : BaseAdapter(), Filterable {

        /**
         * A null list reports zero rows, so getItem and its !! are reached only after a list has
         * been published.
         */
        override fun getCount(): Int = contacts?.size ?: 0

        override fun getItem(position: Int): FSeriesContact {
            return contacts!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Rows are recycled: ViewHolder.obtain reuses the holder stored in convertView's tag, and
         * a new row is inflated only when there is none.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val holder = ViewHolder.obtain(
                context,
                convertView,
                parent,
                position,
                R.layout.item_rv_sos_auto_text
            )
            bindItemView(holder, position, getItem(position))
            return holder.rootView!!
        }

        fun bindItemView(
            holder: ViewHolder,
            position: Int,
            entity: FSeriesContact
        ) {
            holder.findView<TextView>(R.id.sosContactName)?.text = entity.contactName ?: ""
            holder.findView<TextView>(R.id.sosContactPhone)?.text = entity.contactPhone ?: ""
        }


        override fun getFilter(): Filter {
            return ContactFilter(this@FSeriesSOSFragment, this)
        }
    }

    class ViewHolder(
        context: Context,
        parent: ViewGroup,
        private var position: Int,
        layoutRes: Int,
    ) {
        /**
         * Caches views by id so that rebinding a recycled row skips findViewById; ids that are not
         * found are not cached.
         */
        private val views: SparseArray<View> = SparseArray()
        /**
         * The holder puts itself in the inflated row's tag, which is how obtain gets it back from
         * convertView.
         */
        val rootView: View? = LayoutInflater.from(context).inflate(layoutRes, parent, false)
            .also { it.tag = this }

        @Suppress("UNCHECKED_CAST")
        fun <T> findView(viewId: Int): T? {
            val view = views.get(viewId) ?: rootView?.findViewById<View>(viewId) ?: return null
            views.put(viewId, view)
            return view as T
        }


        fun setPosition(position: Int) {
            this.position = position
        }

        companion object {
            fun obtain(
                context: Context,
                convertView: View?,
                parent: ViewGroup,
                position: Int,
                @LayoutRes layoutId: Int
            ): ViewHolder {
                // Without a row to recycle, a new holder inflates layoutId; otherwise the tag is
                // cast back to ViewHolder and given the new position.
                return if (convertView == null) {
                    ViewHolder(context, parent, position, layoutId)
                } else convertView.tag.let {
                    val holder = it as ViewHolder
                    holder.setPosition(position)
                    return holder
                }
            }
        }
    }


}

/** Sends the SOS numbers to the watch, then closes the screen. */
private suspend fun saveContacts(numbers: List<String>, fragment: FSeriesSOSFragment) {
    DeviceCommandService.setSosPhones(numbers.toTypedArray())
    Toaster.showText(R.string.save_successful)
    // RESULT_OK with no data tells the screen that opened this one that a save happened, and it is
    // set before pop closes the screen.
    fragment.setFragmentResult(Activity.RESULT_OK, null)
    fragment.pop()
}

/** With no contact on the watch, the positive button opens the watch's contact list. */
private fun emptyContactsConfirm(fragment: FSeriesSOSFragment): () -> Unit = {
    fragment.startForResult(FSeriesContactFragment(), 500)
}

/** The negative button leaves the screen. */
private fun emptyContactsCancel(fragment: FSeriesSOSFragment): () -> Unit = {
    fragment.pop()
}

/** Suggests the watch's contacts whose number starts with what was typed. */
private class ContactFilter(
    private val fragment: FSeriesSOSFragment,
    private val adapter: FSeriesSOSFragment.ContactAdapter2
) : Filter() {
    /**
     * A null constraint returns results whose values are null, so publishResults returns early.
     * Matching is by prefix: "138" matches "13800001111" but not "01380".
     */
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val query = constraint?.toString() ?: return FilterResults()
        return FilterResults().apply {
            values = fragment.contactList.filter { (it.contactPhone ?: "").startsWith(query) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        val list = results.values as? List<FSeriesContact> ?: return
        // When nothing matches, the adapter keeps its previous suggestions and is not notified.
        if (list.isEmpty()) return
        adapter.contacts = list
        adapter.notifyDataSetChanged()
    }
}
