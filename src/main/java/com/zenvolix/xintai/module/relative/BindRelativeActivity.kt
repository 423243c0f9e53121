/*
 * Hosts one of two relative-binding flows in a single fragment container, chosen by the int extra
 * "arg1" that the companion starters set. A value of 1 opens AddByAccountFragment, and any other
 * value opens AddByImeiFragment. Back presses pop fragments while more than one is on the back
 * stack, then finish the activity.
 */
package com.zenvolix.xintai.module.relative

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity

class BindRelativeActivity : CommonActivity() {

    companion object {
        /** The same as startByAccount (the flow a launch without "arg1" opens). */
        fun start(context: Context) = startByAccount(context)

        fun startByAccount(context: Context) {
            val intent = Intent(context, BindRelativeActivity::class.java)
            intent.putExtra("arg1", 1)
            context.startActivity(intent)
        }

        fun startByImei(context: Context) {
            val intent = Intent(context, BindRelativeActivity::class.java)
            intent.putExtra("arg1", 2)
            context.startActivity(intent)
        }
    }

    // 1: bind by account, otherwise bind by device id
    val launchType:Int by lazy { intent.getIntExtra("arg1", 1) }

    override fun setViewLayout(): View =
        LayoutInflater.from(this).inflate(R.layout.activity_fragment_container, null)

    override fun initViews() {
        // startByImei passes 2, which takes the else branch.
        val root = if (launchType == 1) AddByAccountFragment() else AddByImeiFragment()
        loadRootFragment(R.id.fragmentContainer, root)
    }



    override fun onBackPressedSupport() {
        val backStatCount = supportFragmentManager.backStackEntryCount
        // With one back stack entry or none left, the activity finishes with its exit transition
        // instead of popping.
        if (backStatCount > 1) {
            pop()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }
}
