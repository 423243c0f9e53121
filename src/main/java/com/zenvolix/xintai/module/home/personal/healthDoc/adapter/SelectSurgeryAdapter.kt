/*
 * Lists Surgery rows that have remove and edit buttons, always kept in descending operationDate
 * order. addData, removeAt, replaceAt, setNewData and setNewInstance each re-sort before
 * refreshing, so positions always refer to the sorted list. Edit reports the current position for
 * a later replaceAt. Removal is deferred with post, and the removed item then goes to
 * removeCallback.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvHealthDocumentSelectSurgeryBinding
import com.zenvolix.xintai.entity.Surgery
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class SelectSurgeryAdapter : BaseBindingAdapter<Surgery, ItemRvHealthDocumentSelectSurgeryBinding>() {
    var removeCallback: ((Surgery) -> Unit)? = null

    var editCallback: ((Surgery, index: Int) -> Unit)? = null

    override fun convert(
        holder: BaseBindViewHolder<ItemRvHealthDocumentSelectSurgeryBinding>,
        item: Surgery
    ) {
        // With a blank operationEname only operation is shown. Otherwise operationEname follows in
        // full-width brackets, so operation "X" with operationEname "Y" shows as "X（Y）".
        if (item.operationEname.isNullOrBlank()) {
            holder.setText(R.id.selectRiskName, item.operation)
        } else {
            holder.setText(R.id.selectRiskName, "${item.operation}（${item.operationEname ?: ""}）")
        }
        // Unlike the disease rows, the date view's visibility is never changed here.
        holder.setText(R.id.riskTime, item.operationDate)
        holder.getView<ImageView>(R.id.removeRisk).setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // The posted removal uses the position captured at the tap.
                holder.itemView.post {
                    removeAt(position)
                    removeCallback?.invoke(item)
                }
            }
        }
        holder.getView<ImageView>(R.id.ivEditSurgery).setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                editCallback?.invoke(item, position)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvHealthDocumentSelectSurgeryBinding {
        return ItemRvHealthDocumentSelectSurgeryBinding.inflate(inflater, parent, false)
    }

    override fun addData(item: Surgery) {
        data.add(item)
        sortByDate(data)
        notifyDataSetChanged()
    }

    override fun removeAt(position: Int) {
        if (position >= 0 && position < itemCount) {
            data.removeAt(position)
            sortByDate(data)
            notifyDataSetChanged()
        }
    }

    // 替换指定位置的数据
    fun replaceAt(index: Int, newData: Surgery) {
        if (index >= 0 && index < itemCount) {
            data[index] = newData
            sortByDate(data)
            notifyDataSetChanged()
        }
    }

    override fun setNewData(newData: MutableList<Surgery>?) {
        // The elements are copied into data rather than the list being adopted, so later changes
        // to the caller's list do not reach the adapter.
        data.clear()
        newData?.let { data.addAll(it) }
        sortByDate(data)
        notifyDataSetChanged()
    }

    override fun setNewInstance(newData: MutableList<Surgery>?) {
        if (newData != null) {
            // The sort works in place on the caller's list before the base class takes it.
            sortByDate(newData)
        }
        super.setNewInstance(newData)
    }

    // 按时间降序排序
    fun sortByDate(list: MutableList<Surgery>) {
        if (list.size > 1) {
            list.sortWith(OperationDateComparator())
        }
    }

    // 创建一个Comparator类
    class OperationDateComparator : Comparator<Surgery> {
        /**
         * The arguments are swapped to give descending order. compareValues ranks null lowest, so
         * surgeries without a date go last.
         */
        override fun compare(o1: Surgery, o2: Surgery) = compareValues(o2.operationDate, o1.operationDate)
    }
}
