/*
 * Shows a non-cancelable dialog with a titled text field that offers auto-complete picks from
 * `suggestions` and hands the typed text to `onConfirm` or closes through `onCancel`. Callers set
 * the public fields before the view is built, since `initView` reads them once to set labels, the
 * length cap, the input type and the starting text. The dropdown adapter starts empty and is
 * filled only by `AutoTextFilter`, which matches each typed constraint against `suggestions`. Both
 * buttons hide the soft keyboard before calling their callback and then dismiss.
 */
package com.zenvolix.xintai.common

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Filter
import app.util4.hideSoftInput
import app.util4.showSoftInput
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentAutoInputBinding

class AutoInputDialogFragment : CommonVBDialogFragment<DialogFragmentAutoInputBinding>() {

    var titleResId: Int = 0

    var hintResId: Int = 0

    var initialText: String? = null

    var suggestions: List<String> = emptyList()

    var confirmTextResId: Int = 0

    var cancelTextResId: Int = 0

    var maxLength: Int = 0

    var inputType: Int = 0

    lateinit var adapter: ArrayAdapter<String>

    var onConfirm: (Editable) -> Unit = {}

    var onCancel: () -> Unit = {}

    override fun initListener() {
        viewBinding.confirm.setOnClickListener {
            onConfirmClicked(it)
        }
        viewBinding.cancel.setOnClickListener {
            onCancelClicked(it)
        }
    }

    override fun initView() {
        isCancelable = false
        viewBinding.title.setText(titleResId)
        viewBinding.autoInputContent.setHint(hintResId)
        viewBinding.cancel.setText(cancelTextResId)
        viewBinding.confirm.setText(confirmTextResId)
        // Assigning a new array replaces every filter the field had before, so this length cap is
        // the only input filter left.
        viewBinding.autoInputContent.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        viewBinding.autoInputContent.inputType = inputType
        viewBinding.autoInputContent.setText(initialText)
        // The keyboard is asked for 300 ms after the view is set up, and `showKeyboard` gives the
        // field focus before asking the host to show input for it.
        viewBinding.autoInputContent.postDelayed({
            showKeyboard()
        }, 300L)

        // This adapter is given no items, so the dropdown only ever shows rows that
        // `AutoTextFilter` publishes.
        adapter = AutoTextAdapter(requireActivity().baseContext, R.layout.item_rv_auto_text)
        viewBinding.autoInputContent.setAdapter(adapter)
    }

    override fun initBinding(): DialogFragmentAutoInputBinding {
        return DialogFragmentAutoInputBinding.inflate(layoutInflater)
    }

    private fun onConfirmClicked(view: View) {
        // Null or empty text makes confirm do nothing and leaves the dialog open.
        if (viewBinding.autoInputContent.text.isNullOrEmpty()) return
        hostActivity?.hideSoftInput(viewBinding.autoInputContent)
        onConfirm(viewBinding.autoInputContent.text)
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        hostActivity?.hideSoftInput(viewBinding.autoInputContent)
        onCancel()
        dismiss()
    }

    private fun showKeyboard() {
        viewBinding.autoInputContent.requestFocus()
        hostActivity?.showSoftInput(viewBinding.autoInputContent)
    }

    inner class AutoTextAdapter(context:Context, resId: Int): ArrayAdapter<String>(context,resId) {
        override fun getFilter(): Filter {
            return AutoTextFilter(this)
        }
    }

    inner class AutoTextFilter(private val textAdapter: AutoTextAdapter) : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {

            val results = FilterResults()
            // With a null constraint the results carry no values, so `publishResults` returns
            // early and the dropdown keeps its last rows.
            constraint ?: return results
            val matchedList = ArrayList<String>()
            suggestions.forEach {
                // The match is a case-insensitive substring test, so typing "ann" keeps "Joanne"
                // and "ANNA".
                if (it.contains(constraint,true)) {
                    matchedList.add(it)
                }
            }
            results.values = matchedList
            results.count = matchedList.size
            return results

        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            results ?: return
            val list = results.values as? MutableList<String> ?: return
            // Clearing before adding swaps the whole list, so rows from an earlier query never
            // stay behind.
            textAdapter.clear()
            textAdapter.addAll(list)
            textAdapter.notifyDataSetChanged()
        }
    }
}
