/*
 * Creates a view model for a view-binding activity and wires its two flows to the screen. onCreate
 * builds the model through a factory that calls createViewModel, keyed by the second type argument
 * of the subclass's declaration. It then starts two collectors that run only while the activity is
 * at least STARTED. Loading states show or hide the progress dialog, and refresh events go through
 * dispatchRefreshEvent to one of six overridable hooks chosen by event type.
 */
package com.welvaria.za.base.mvi

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import com.welvaria.za.R
import com.welvaria.za.base.activity.BaseVBActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import uistate.RefreshEvent
import uistate.ViewState
import java.lang.reflect.ParameterizedType

abstract class BaseVBVMActivity<V: ViewBinding, VM: BaseViewModel<*, *>> : BaseVBActivity<V>() {
    private var _viewModel: VM? = null

    /**
     * The backing field is assigned only in onCreate, so reading this before then throws
     * IllegalArgumentException.
     */
    val viewModel: VM
        get() = _viewModel ?: throw IllegalArgumentException("The property of viewModel has been destroyed.")

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built before super.onCreate so viewModel can be used during it. Any failure is
        // rethrown with its original cause.
        _viewModel = try {
            // The provider returns the instance already held in this activity's store for that
            // class, so the factory and createViewModel run only when none exists yet.
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return try {
                        (createViewModel() as T)
                    } catch (e: Exception) {
                        // If createViewModel throws, creation falls back to the factory's default
                        // single-argument create.
                        e.printStackTrace()
                        super.create(modelClass)
                    }
                }
                override fun <T : ViewModel> create(
                    modelClass: Class<T>,
                    extras: CreationExtras
                ): T {
                    return super.create(modelClass, extras)
                }
            }).get(getViewModelClass())
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection starts each time the activity reaches STARTED and is cancelled when it
            // drops below, so dialogs and refresh hooks are not driven while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.messages.collect(LoadStateSink(this@BaseVBVMActivity))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect(EventSink(this@BaseVBVMActivity))
            }
        }
    }

    abstract fun createViewModel(): VM


    /**
     * Works only when the concrete activity directly extends this class with concrete type
     * arguments: for class A : BaseVBVMActivity<ABinding, AViewModel>(), index 1 yields
     * AViewModel. With an intermediate subclass the superclass is not parameterized or the
     * argument is a type variable, so a cast fails and a new Exception is thrown.
     */
    fun getViewModelClass(): Class<VM> {
        return try {
            val vbViewModelType =
                (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1]
            vbViewModelType as Class<VM>
        } catch (e: Exception) {
            throw Exception("VM Cant null")
        }
    }

    private class LoadStateSink(private val activity: BaseVBVMActivity<*, *>) : FlowCollector<ViewState> {
        override suspend fun emit(value: ViewState) {
            // Only Loading is handled: isShow true shows the dialog with the loading text, false
            // dismisses it, and other states are ignored.
            when (value) {
                is ViewState.Loading -> if (value.isShow) activity.showProgressDialog(R.string.loading) else activity.dismissProgressDialog()
            }
        }
    }

    private class EventSink(private val activity: BaseVBVMActivity<*, *>) : FlowCollector<RefreshEvent> {
        override suspend fun emit(value: RefreshEvent) {
            activity.dispatchRefreshEvent(value)
        }
    }

    /**
     * Maps each event type to its hook, passing the event's data unchanged; types not listed do
     * nothing. Subclasses override the hooks, or this method to handle more types.
     */
    protected open fun dispatchRefreshEvent(event: RefreshEvent) {
        when (event.type) {
            RefreshEventType.DATA_REFRESH -> {onDataRefresh(event.data)}
            RefreshEventType.UI_REFRESH -> {onUiRefresh(event.data)}
            RefreshEventType.LIST_REFRESH -> {onListRefresh(event.data)}
            RefreshEventType.USER_REFRESH -> {onUserRefresh(event.data)}
            RefreshEventType.SETTINGS_REFRESH -> {onSettingsRefresh(event.data)}
            RefreshEventType.CUSTOM -> {onCustomRefresh(event.data)}
            else -> {}
        }
    }

    protected  open fun onUiRefresh(data: Any?){}
    protected  open fun onDataRefresh(data: Any?){}
    protected  open fun onListRefresh(data: Any?){}
    protected  open fun onUserRefresh(data: Any?){}
    protected  open fun onSettingsRefresh(data: Any?){}
    protected  open fun onCustomRefresh(data: Any?){}
}
