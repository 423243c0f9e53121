/*
 * Provides a fragment base whose subclasses supply the view through createView and fill in
 * lifecycle hooks. onCreateView builds the view, onViewCreated runs initView then initData, and
 * the first onResume after a view exists runs loadData once. Image picking, toolbar menu clicks,
 * dialog dismissal and progress dialogs go to overridable defaults.
 */
package com.welvaria.za.base.fragment

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.zenvolix.xintai.common.CommonActivity

abstract class BaseFragment: Fragment(), Toolbar.OnMenuItemClickListener,
    DialogInterface.OnDismissListener {
    /**
     * Set in onAttach, so it can be used only from attach onward; reading it earlier throws the
     * lateinit error.
     */
    protected lateinit var hostActivity: AppCompatActivity
    /**
     * Cleared on the first lazy load and never reset here, so loadData runs at most once per
     * fragment instance, even if the view is later recreated.
     */
    private var firstLoad = true
    private var viewCreated = false
    /**
     * Registered as a field initializer, during construction, before the fragment is created as
     * registration requires. Only the first picked item reaches onImagePick; an empty selection
     * calls nothing.
     */
    protected val imagePickLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia()
    ) { uris ->
        uris.getOrNull(0)?.let(::onImagePick)
    }

    protected open fun lazyLoad() {
        if (firstLoad && viewCreated) {
            // Cleared before the finishing check, so a load skipped because the activity was
            // closing is not retried.
            firstLoad = false
            if (activity?.isFinishing != true && activity?.isDestroyed != true) {
                loadData()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws a ClassCastException if the host is not an AppCompatActivity.
        hostActivity = activity as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewCreated = true
        return createView()
    }

    abstract fun createView(): View

    protected open fun onPauseFragment() {}
    override fun onPause() {
        super.onPause()
        onPauseFragment()
    }

    override fun onResume() {
        super.onResume()
        // Every resume tries the lazy load, but only the first one after onCreateView passes the
        // guard.
        lazyLoad()
    }

    /**
     * 视图创建完成
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // initView always runs, but initData is skipped when the host is finishing or destroyed.
        if (activity?.isFinishing != true && activity?.isDestroyed != true) {
            initData()
        }
    }


    protected open fun loadData() {}

    protected open fun initView() {}

    protected open fun initData() {}

    override fun onDismiss(dialog: DialogInterface?) {}

    /**
     * Toolbar Item点击事件
     */
    override fun onMenuItemClick(item: MenuItem?) = false

    /**
     * Returns null and shows nothing when the host is not a CommonActivity.
     */
    protected open fun showProgressDialog(message: String, cancelable: Boolean = false) =
        (activity as? CommonActivity)?.showProgressDialog(message, cancelable)

    open fun dismissProgressDialog() = (activity as? CommonActivity)?.dismissProgressDialog()
    protected open fun onImagePick(uri: Uri?) {
    }
}
