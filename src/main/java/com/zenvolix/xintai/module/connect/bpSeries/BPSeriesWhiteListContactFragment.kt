/*
 * Shows a list of white-list contacts fetched from BPSeriesNetWorkService and saves the current
 * list back to it. initViews attaches the adapter and registers LoadSir on the recycler view, then
 * calls initListeners, which runs fetchContacts inside runTask with a progress dialog.
 * fetchContacts fills the adapter, switches between the empty and success states, and updates the
 * counter and the add button. The save button set up in initData flattens the adapter's rows into
 * strings for setFamilyPhoneNum.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentWSeriesContactBinding
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.booleanToInt
import com.google.android.material.imageview.ShapeableImageView
import com.zenlenix.jkit.adapter.BaseRecyclerAdapter
import com.zenlenix.jkit.adapter.ListAdapter
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import app.util4.Toaster

class BPSeriesWhiteListContactFragment : CommonVBFragment<FragmentWSeriesContactBinding>() {

    /**
     * Read lazily from the "arg1" argument, defaulting to false, and passed to
     * queryAllWhiteListContact on every fetch.
     */
    private val argFlag by lazy {
        arguments?.getBoolean("arg1") ?: false
    }

    private lateinit var adapter: WhiteListContactAdapter

    private lateinit var loadService: LoadService<Any>

    private var isListValid: Boolean = false
    private var hasSosEntry: Boolean = false
    private var contacts: List<FSeriesWhiteListContact>? = null

    override fun initBinding(): FragmentWSeriesContactBinding {
        return FragmentWSeriesContactBinding.inflate(layoutInflater)
    }

    override fun initViews() {

        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.set_relatives_phone)

        adapter = WhiteListContactAdapter(supportActivity)

        // The layout must contain contactRecyclerView; otherwise loadService is never assigned and
        // the setCallBack call below throws.
        view?.findViewById<RecyclerView>(R.id.contactRecyclerView)?.let {
            it.adapter = adapter

            loadService = LoadSir.getDefault().register(it)
        }

        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.action)?.setOnClickListener {
                // The empty state's action button re-runs the whole fetch, including the progress
                // dialog and the pop on error.
                initListeners()
            }
        }

        initListeners()

    }

    private suspend fun fetchContacts() {
        val list = BPSeriesNetWorkService.queryAllWhiteListContact(argFlag)
        contacts = list
        // Both flags are recomputed on each fetch; canDeleteThisMonth gets the list and
        // hasPendingDeleteWhiteListTask gets the stored contacts, which hold the same value.
        isListValid = BPSeriesNetWorkService.canDeleteThisMonth(list)
        hasSosEntry = BPSeriesNetWorkService.hasPendingDeleteWhiteListTask(contacts)
        adapter.setData(list.toMutableList())

        if (list.isEmpty()) {
            loadService.showCallback(ListEmptyCallback::class.java)
        } else {
            loadService.showSuccess()
        }

        view?.let { t ->
            val size: Int = list.size
            t.findViewById<TextView>(R.id.alreadyAdded)?.text =
                String.format(getString(R.string.already_add_x_contacts), size, 5 - size)
            t.findViewById<TextView>(R.id.addNumber)?.isEnabled = size < 5
        }
    }

    private suspend fun uploadContacts() {
        val list = adapter.getData() ?: ArrayList()
        val dataArray = mutableListOf<String>()
        // Each contact adds three strings in a fixed order: the number ("000" if null), the remark
        // (empty if null), and the SOS flag as an integer string.
        list.forEach {
            dataArray.add(it.whitenumber ?: "000")
            dataArray.add(it.remark ?: "")
            dataArray.add(it.sosFlag.booleanToInt().toString())
        }
        // Pad the list with empty entries up to 30 values
        if (dataArray.size < 15 * 2) {
            val i = 15 * 2 - dataArray.size
            for (index in 0 until i) {
                dataArray.add("")
            }
        }
        BPSeriesNetWorkService.setFamilyPhoneNum(dataArray.toTypedArray())
    }

    override fun initListeners() {
        // A fetch error shows its message and pops the fragment, so a failed load leaves the
        // screen.
        runTask(
            block = {
                fetchContacts()
            },
            onStart = {
                showProgressDialog(R.string.loading)
            },
            onFinally = {
                dismissProgressDialog()
            },
            onError = {
                Toaster.showMessage(getErrorMsg(it))
                pop()
            }
        )
    }

    override fun initData() {

        view?.findViewById<TextView>(R.id.saveSetting)?.setOnClickListener {
            // The success toast and pop run only after uploadContacts returns; on error the
            // message is shown and the screen stays open for another try.
            runTask(
                block = {
                    uploadContacts()
                    Toaster.showText(R.string.save_successful)
                    pop()
                },
                onStart = {
                    showProgressDialog(R.string.save_successful)
                },
                onFinally = {
                    dismissProgressDialog()
                },
                onError = {
                    Toaster.showMessage(getErrorMsg(it))
                }
            )
        }
    }

    companion object {

        class WhiteListContactAdapter(context: Context) :
            ListAdapter<FSeriesWhiteListContact>(context, null) {

            override fun getItemLayoutId(viewType: Int): Int =
                R.layout.item_rv_w_series_contact

            override fun convertItem(
                holder: BaseRecyclerAdapter.Holder,
                position: Int,
                entity: FSeriesWhiteListContact
            ) {
                // Every row shows the same default avatar; name and number come straight from
                // remark and whitenumber.
                holder.itemView.findViewById<ShapeableImageView>(R.id.avatar)
                    ?.setImageResource(R.mipmap.img_default_avatar)
                holder.itemView.findViewById<TextView>(R.id.name)?.text = entity.remark
                holder.itemView.findViewById<TextView>(R.id.phoneNum)?.text = entity.whitenumber
                // The SOS label is shown only for contacts whose sosFlag is true and is hidden
                // otherwise, so recycled rows do not keep a stale label.
                holder.itemView.findViewById<TextView>(R.id.sosFlag)?.visibility =
                    if (entity.sosFlag) View.VISIBLE else View.GONE

                holder.itemView.findViewById<ShapeableImageView>(R.id.moreAction)?.run {
                    isVisible = true
                    setOnClickListener {

                    }

                }
            }
        }
    }
}
