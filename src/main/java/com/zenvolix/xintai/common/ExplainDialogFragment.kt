/*
 * Displays a caller-supplied title and body in a frameless dialog. The show function in Launcher
 * creates the fragment, stores the text in its fields and shows it. updateViews then copies those
 * fields into the views, and a null field leaves the text empty.
 */
package com.zenvolix.xintai.common

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentExplainBinding

class ExplainDialogFragment :CommonVBDialogFragment<DialogFragmentExplainBinding>(){
    var title : String? = null
    var content : String? = null

    override fun updateViews() {
        viewBinding.title.text = title
        viewBinding.content.text = content
    }

    override fun initBinding(): DialogFragmentExplainBinding {
       return DialogFragmentExplainBinding.inflate(layoutInflater)
    }

    companion object Launcher {
         fun show(fragmentManager:FragmentManager, title:String, content :String){
            val dialog = ExplainDialogFragment()
            // The style has to be applied before show is called for the frameless theme to take
            // effect.
            dialog.setStyle(DialogFragment.STYLE_NO_FRAME,R.style.DialogFragmentTheme)
            dialog.title = title
            dialog.content = content
            dialog.show(fragmentManager,null)
        }
    }
}
