package com.zenvolix.xintai.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 支持viewBinding的底部弹窗: the binding is made in onCreateView, then initViews and
 * initListeners run once the view exists.
 */
abstract class CommonVBBottomSheetDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: VB? = null

    /** Subclasses read the binding as `binding` or `viewBinding`; both throw once it is cleared. */
    val binding: VB @JvmName("requireBinding") get() = requireNotNull(_binding) { "The property of binding has been destroyed." }
    val viewBinding: VB @JvmName("requireViewBinding") get() = binding

    abstract fun initBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun initViews() {}
    open fun initListeners() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        initBinding(inflater, container).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
