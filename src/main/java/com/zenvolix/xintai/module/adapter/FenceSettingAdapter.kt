/*
 * Lists Entrance entries as label rows. The row at adapter position 2 shows an editable text
 * field, and every other row shows read-only description text. Edits in the editable row are
 * reported through textChangedListener. View holders are recycled, so the watcher attached to the
 * field is kept in the field's tag. This lets convert remove it before binding any row again;
 * otherwise a reused field would pile up watchers and report edits for rows that no longer own it.
 */
package com.zenvolix.xintai.module.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvInputFenceTagBinding
import com.zenvolix.xintai.entity.Entrance
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import toast.gone
import toast.visible

class FenceSettingAdapter :
    BaseBindingAdapter<Entrance, ItemRvInputFenceTagBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvInputFenceTagBinding {
        return ItemRvInputFenceTagBinding.inflate(
            inflater,
            parent,
            false
        )
    }

    override fun convert(
        holder: BaseBindViewHolder<ItemRvInputFenceTagBinding>,
        item: Entrance
    ) {
        holder.binding.fenceNameLabel.setText(item.name)
        // The third entry is the editable fence name; the others only show their description
        if (holder.bindingAdapterPosition == 2) {
            holder.binding.fenceName.visible()
            holder.binding.fenceDesc.gone()
            // The old watcher is removed and the new one is added only after setText. This keeps
            // the initial item.desc from being reported as a user edit.
            clearFenceNameWatcher(holder.binding)
            holder.binding.fenceName.setText(item.desc)
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    textChangedListener?.invoke(s)
                }
            }
            holder.binding.fenceName.addTextChangedListener(watcher)
            // The watcher is stored in the tag so that clearFenceNameWatcher can find it on the
            // next bind.
            holder.binding.fenceName.tag = watcher
        } else {
            // Read-only rows clear the watcher too, because this holder may earlier have shown
            // position 2.
            clearFenceNameWatcher(holder.binding)
            holder.binding.fenceName.gone()
            holder.binding.fenceDesc.visible()
            holder.binding.fenceDesc.text = item.desc
        }
    }

    /**
     * If the tag holds no TextWatcher, this only resets the tag to null.
     */
    private fun clearFenceNameWatcher(binding: ItemRvInputFenceTagBinding) {
        (binding.fenceName.tag as? TextWatcher)?.let { binding.fenceName.removeTextChangedListener(it) }
        binding.fenceName.tag = null
    }

    /**
     * Receives the field's whole content after each edit; while it is null, edits are not
     * reported.
     */
    var textChangedListener: ((Editable?) -> Unit)? = null
}
