/*
 * Builds the fragment's ViewModel in onCreate from the subclass's createViewModel through a custom
 * factory, keyed by the second type argument of the subclass's superclass. While the fragment is
 * started, it listens to the ViewModel's messages and shows or hides the progress dialog from
 * Loading states.
 */
package com.welvaria.za.base.mvi

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.welvaria.za.base.fragment.BaseVBFragment
import kotlinx.coroutines.launch
import uistate.ViewState
import java.lang.reflect.ParameterizedType

/**
 * ViewBinding + ViewModel Fragment
 */
abstract class BaseVBVMFragment<V : ViewBinding, VM : BaseViewModel<*, *>> : BaseVBFragment<V>() {

    /**
     * Works only when the concrete fragment extends this class directly, as in LoginFragment :
     * BaseVBVMFragment<LoginBinding, LoginViewModel>, where actualTypeArguments[1] is
     * LoginViewModel; an intermediate subclass makes the cast fail and ends in this Exception.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModelClass: Class<VM>
        get() {
            return try {
                (javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments[1] as Class<VM>
            } catch (_: Exception) {
                throw Exception("VM Cant null")
            }
        }

    private var viewModel: VM? = null

    /**
     * Throws IllegalArgumentException until onCreate has assigned viewModel.
     */
    val vm: VM
        get() = requireNotNull(viewModel) { "The property of viewModel has been destroyed." }

    abstract fun createViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        // Any failure here is rethrown from onCreate.
        viewModel = try {
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // The provider calls create only when no ViewModel is stored for this
                        // owner yet, so createViewModel is not rerun when the same retained
                        // ViewModel is reused.
                        return try {
                            createViewModel() as T
                        } catch (e: Exception) {
                            e.printStackTrace()
                            super.create(modelClass)
                        }
                    }
                }).get(viewModelClass)
        } catch (e: Exception) {
            throw e
        }
        super.onCreate(savedInstanceState)

        // 收集加载状态，显示或隐藏进度框
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on start; since messages come from a
            // rendezvous channel, a message sent while stopped waits for the next collector
            // instead of being dropped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.messages.collect { vState ->
                    if (vState is ViewState.Loading) {
                        if (vState.isShow) {
                            showProgressDialog(vState.loadingText)
                        } else {
                            dismissProgressDialog()
                        }
                    }
                }
            }
        }
    }
}
