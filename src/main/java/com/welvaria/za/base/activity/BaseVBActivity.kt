/*
 * Adds view binding to BaseActivity: setViewLayout builds the binding through initBinding and
 * returns its root, and binding gives non-null access to it.
 */
package com.welvaria.za.base.activity

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.viewbinding.ViewBinding

abstract class BaseVBActivity<V : ViewBinding> : BaseActivity() {
    private var _binding: V? = null
    val binding: V @JvmName("requireBinding") get() = getBinding()

    abstract fun initBinding(): V

    override fun setViewLayout(): View {
        _binding = initBinding()
        return _binding!!.getRoot()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing is deferred by 100 ms, so binding stays readable briefly after destroy; after
        // that, getBinding throws.
        Handler(Looper.getMainLooper()).postDelayed({
            if (_binding != null) _binding = null
        }, 100)
    }

    fun getBinding(): V {
        return _binding
            ?: throw IllegalArgumentException("The property of binding has been destroyed.")
    }
}
