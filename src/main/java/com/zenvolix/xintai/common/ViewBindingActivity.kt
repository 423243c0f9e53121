/*
 * A base activity that builds its view binding through createBinding and sets the binding's root
 * as the content view. It then calls initView, initData and initEvent in that order, with binding
 * already set.
 */
package com.zenvolix.xintai.common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class ViewBindingActivity<VB:ViewBinding>:AppCompatActivity() {

    lateinit var binding:VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        initView()
        initData()
        initEvent()
    }

    abstract fun createBinding():VB

    open fun initView(){

    }

    open fun initData(){

    }

    open fun initEvent() {

    }

}
