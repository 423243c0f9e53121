/*
 * Shows a list of runtime permissions, each with a granted or not-granted status, and lets the
 * user request each one. Two parallel lists share indexes: one holds the display rows and one
 * holds the permission names. Because of this, the row clicked, the name requested and the row
 * updated after a grant all use the same position. Status is read from the host activity when the
 * data first loads and again each time the fragment is shown.
 */
package com.zenvolix.xintai.module.privacy

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSystemPermissionBinding
import com.zenvolix.xintai.entity.PermissionStatus
import com.zenvolix.xintai.tools.addDividerWithPaddingStart
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import toast.openInstallSettings

internal class SystemPermissionFragment : CommonVBFragment<FragmentSystemPermissionBinding>(),
    OnPermissionCallback {

    /**
     * Casts the host only on first use, so a host that is not PrivacyPermissionActivity makes that
     * first call throw ClassCastException.
     */
    private val privacyActivityLazy = lazy { supportActivity as PrivacyPermissionActivity }

    /**
     * Set only after the statuses are first loaded, so onHiddenChanged does not re-check before
     * initListeners has run.
     */
    private var dataLoaded = false

    /**
     * Row i describes the permission at index i of permissionNames, so both lists must gain or
     * lose entries at the same positions. Every row starts as not granted until initListeners
     * checks it.
     */
    private val permissionStatuses = mutableListOf(
        PermissionStatus(
            R.drawable.ic_permission_camera,
            R.string.camera_permission,
            R.string.camera_desc,
            false
        ),
        PermissionStatus(
            R.drawable.ic_permission_store,
            R.string.storage_permission,
            R.string.storage_desc,
            false
        ),
        PermissionStatus(
            R.drawable.ic_permission_location,
            R.string.location_permission,
            R.string.location_desc,
            false
        ),
        PermissionStatus(
            R.drawable.ic_permission_mic,
            R.string.microphone_permission,
            R.string.microphone_desc,
            false
        ),
        PermissionStatus(
            R.drawable.ic_permission_phone,
            R.string.phone_state_permission,
            R.string.phone_state_desc,
            false
        )
    )
    private val permissionNames = mutableListOf(
        Manifest.permission.CAMERA,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 this storage row uses READ_MEDIA_IMAGES. Older versions use
            // READ_EXTERNAL_STORAGE.
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        },
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_PHONE_STATE
    )

    private lateinit var adapter: PermissionAdapter

    private fun requirePrivacyActivity() = privacyActivityLazy.value

    override fun initBinding() = FragmentSystemPermissionBinding.inflate(layoutInflater)

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.set_permission)

        // Bluetooth runtime permission only exists from Android 12 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionStatuses.add(
                0,
                PermissionStatus(
                    R.drawable.ic_permission_ble,
                    R.string.bluetooth_permission,
                    R.string.bluetooth_desc,
                    false
                )
            )
            // Inserted at index 0, like its row above, so every later pair stays aligned. For
            // example, camera moves to index 1 in both lists.
            permissionNames.add(0, Manifest.permission.BLUETOOTH_CONNECT)
        }

        adapter = PermissionAdapter()
        binding.permissionDescRecyclerView.adapter = adapter
        binding.permissionDescRecyclerView.addDividerWithPaddingStart()
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // A row already granted opens the settings page through the host. Otherwise the name
            // at the same position is requested, and the result arrives in onGranted or onDenied.
            if (item.isPermission) {
                requirePrivacyActivity().openInstallSettings()
            } else {
                XXPermissions.with(supportActivity)
                    .k()
                    .permission(permissionNames[position])
                    .request(this)
            }
        }
    }

    override fun initListeners() {
        for ((res, name) in permissionStatuses.zip(permissionNames)) {
            // An empty name counts as granted. Otherwise the row follows the host's current check,
            // so a READ_PHONE_STATE that is not granted shows as unauthorized. zip stops at the
            // shorter list, so a row with no paired name keeps its status.
            res.isPermission = name.isEmpty() || (requirePrivacyActivity().checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED)
        }
        adapter.setNewInstance(permissionStatuses)
        dataLoaded = true
    }

    /**
     * Shown for every denial, whether or not doNotAskAgain is set. Confirming calls
     * openInstallSettings on the host.
     */
    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        showAlertOnFragment(
            R.string.permission_never_ask,
            confirm = { this@SystemPermissionFragment.requirePrivacyActivity().openInstallSettings() }
        )
    }

    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        // Only the first name is looked up, since a row click requests a single permission. A name
        // not in the list gives -1 and is ignored.
        val permission = permissionNames.indexOf(permissions.first())
        if (permission < 0) {
            return
        }
        permissionStatuses[permission].isPermission = true
        // Refreshes only this row, so convert redraws its status text and color.
        adapter.notifyItemChanged(permission)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Re-checks every status when the fragment becomes visible again, so grants or revocations
        // made while it was hidden show up.
        if (hidden.not() && dataLoaded) {
            initListeners()
        }
    }

    companion object {
        class PermissionAdapter : BaseQuickAdapter<PermissionStatus, BaseViewHolder>(
            R.layout.item_rv_permission_desc, null
        ) {
            override fun convert(holder: BaseViewHolder, item: PermissionStatus) {
                holder.setImageResource(R.id.permissionIcon, item.icon)
                holder.setText(R.id.permissionName, item.nameRes)
                holder.setText(R.id.permissionDesc, item.descRes)
                // The status text and its color both follow isPermission. Granted rows get
                // be_authorized in one color, and all others get unauthorized in the other.
                holder.setText(
                    R.id.permissionStatus,
                    if (item.isPermission) R.string.be_authorized else R.string.unauthorized
                )
                holder.setTextColor(
                    R.id.permissionStatus,
                    getColorCompat(if (item.isPermission) R.color.color_12A790 else R.color.color_FF6767)
                )
            }

        }
    }
}
