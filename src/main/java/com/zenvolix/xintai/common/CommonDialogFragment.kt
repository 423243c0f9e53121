package com.zenvolix.xintai.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Base dialog fragment. The view comes from createContentView, which by default inflates
 * setViewLayout. Once the view exists, onDialogCreated runs the subclasses' hooks once, in four
 * steps: views, then data, then listeners, then what must wait for all three. Subclasses name the
 * same step in several ways, so each step calls every name it goes by.
 */
abstract class CommonDialogFragment : DialogFragment() {

    @LayoutRes
    open fun setViewLayout(): Int = 0

    open fun createContentView(): View = layoutInflater.inflate(setViewLayout(), null, false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createContentView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onDialogCreated()
    }

    open fun onDialogCreated() {
        initialize(); initView(); initViews(); setupViews(); setupPicker(); bindViews()
        initAdapter(); initRecyclerView(); setupRecyclerView(); initCloseButton(); initSelectedDate()
        disableCancel(); fillFields(); updateDeviceInfo(); updateTicketTypeView()

        initData(); loadData(); bindData(); fillData(); loadContacts(); bindSettings(); bindUserInfo()
        bindCurrentItem(); initEntrancesWithBodyFat(); updateViews(); refreshViews(); updateTitle()
        updateSelectionView(); updateCountText(); restoreChipSelection()

        initListeners(); initListener(); bindListeners(); setListeners(); setupListeners()
        setupClickListeners(); bindClickListeners(); bindEvent(); bindEvents()

        focusInputDelayed(); showKeyboardDelayed(); scheduleFocusName(); sendCallNumber()
    }

    // views
    open fun initialize() {}
    open fun initView() {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun setupPicker() {}
    open fun bindViews() {}
    open fun initAdapter() {}
    open fun initRecyclerView() {}
    open fun setupRecyclerView() {}
    open fun initCloseButton() {}
    open fun initSelectedDate() {}
    open fun disableCancel() {}
    open fun fillFields() {}
    open fun updateDeviceInfo() {}
    open fun updateTicketTypeView() {}

    // data
    open fun initData() {}
    open fun loadData() {}
    open fun bindData() {}
    open fun fillData() {}
    open fun loadContacts() {}
    open fun bindSettings() {}
    open fun bindUserInfo() {}
    open fun bindCurrentItem() {}
    open fun initEntrancesWithBodyFat() {}
    open fun updateViews() {}
    open fun refreshViews() {}
    open fun updateTitle() {}
    open fun updateSelectionView() {}
    open fun updateCountText() {}
    open fun restoreChipSelection() {}

    // listeners
    open fun initListeners() {}
    open fun initListener() {}
    open fun bindListeners() {}
    open fun setListeners() {}
    open fun setupListeners() {}
    open fun setupClickListeners() {}
    open fun bindClickListeners() {}
    open fun bindEvent() {}
    open fun bindEvents() {}

    // after the three steps
    open fun focusInputDelayed() {}
    open fun showKeyboardDelayed() {}
    open fun scheduleFocusName() {}
    open fun sendCallNumber() {}

    /** Called each time the dialog comes to the front. */
    open fun onSupportVisible() {}

    override fun onResume() {
        super.onResume()
        onSupportVisible()
    }

    /**
     * The result the dialog closes with (Activity.RESULT_OK, ...), kept for whoever opened it, as a
     * started SupportFragment's setFragmentResult does.
     */
    var resultCode: Int = 0
    var resultData: Bundle? = null
    fun setFragmentResult(resultCode: Int, data: Bundle?) {
        this.resultCode = resultCode
        resultData = data
    }

    /** The activity this dialog is attached to, null before attach and after detach. */
    val hostActivity: FragmentActivity? get() = activity

    /** The progress dialog is the host CommonActivity's; elsewhere these do nothing. */
    open fun showProgressDialog(@StringRes stringId: Int, cancelable: Boolean = false): Unit? =
        (activity as? CommonActivity)?.showProgressDialog(stringId, cancelable)

    open fun showProgressDialog(message: String, cancelable: Boolean = false): Unit? =
        (activity as? CommonActivity)?.showProgressDialog(message, cancelable)

    open fun dismissProgressDialog(): Unit? =
        (activity as? CommonActivity)?.let { it.dismissProgressDialog() }
}
