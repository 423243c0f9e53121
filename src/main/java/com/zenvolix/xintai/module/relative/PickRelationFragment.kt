/*
 * Lets the user pick a relationship name from a list or type one, then hands it back to the
 * previous fragment. initViews creates the adapter and the text watcher that initData's listeners
 * rely on. Tapping a row copies its relationShip text into the edit field. Committing sends the
 * field's text as a fragment result under arg1 and pops this fragment.
 */
package com.zenvolix.xintai.module.relative

import android.text.Editable
import android.text.TextWatcher
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSetRelationBinding
import com.zenvolix.xintai.entity.RelativeRelationship
import app.util4.Toaster

class PickRelationFragment : CommonVBFragment<FragmentSetRelationBinding>() {

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        adapter.setOnItemClickListener { _, _, position ->
            val selectedName = (adapter.getItem(position) as RelativeRelationship).relationShip
            binding.relationShipEditText.setText(selectedName)
        }

        binding.commit.setOnClickListener {
            val name = binding.relationShipEditText.text.toString()
            // The watcher only runs after the text changes, so this guard also covers a commit
            // made before any edit.
            if(name.isEmpty()) {
                Toaster.show(R.string.choose_relation_before_committing)
                return@setOnClickListener
            }
            setFragmentResult(-1, bundleOf("arg1" to name))
            pop()
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = binding.collapseAppBar
        setTitleRes(R.string.set_relation_alias)
        binding.commit.setText(R.string.confirm)
        // Reuses the relationship row adapter nested in SetRelativeRelationFragment's companion.
        adapter = SetRelativeRelationFragment.Companion.RelationshipAdapter()
        binding.aliasList.adapter = adapter
        binding.relationShipEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Keeps commit enabled only while the field holds text; for example, deleting the
                // last character disables it.
                binding.commit.isEnabled = s != null && s.toString().isNotEmpty()
            }

        })
    }

    override fun initBinding(): FragmentSetRelationBinding {
        return FragmentSetRelationBinding.inflate(layoutInflater)
    }

    lateinit var adapter: SetRelativeRelationFragment.Companion.RelationshipAdapter
}
