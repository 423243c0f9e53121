/*
 * Lists Diseases rows that have remove and edit buttons. When riskType is 0, the list is kept in
 * descending diseaseDate order: setNewInstance, addItem, removeAt and replaceAt each re-sort and
 * then refresh every row. Edit reports the row's current position, which is the index replaceAt
 * expects. Remove deletes the row and then passes the item to removeCallback.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zenvolix.xintai.databinding.ItemRvHealthDocumentSelectRiskBinding
import com.zenvolix.xintai.entity.Diseases
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class SelectRiskAdapter(val riskType: Int) :

    BaseBindingAdapter<Diseases, ItemRvHealthDocumentSelectRiskBinding>(null) {

    var removeCallback: ((Diseases) -> Unit)? = null

    var editCallback: ((Diseases, index: Int) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun addItem(newData: Diseases) {
        data.add(newData)
        sortByDate(data)
        notifyDataSetChanged()
    }

    override fun convert(
        holder: BaseBindViewHolder<ItemRvHealthDocumentSelectRiskBinding>,
        item: Diseases
    ) {
        val binding = holder.binding
        binding.selectRiskName.text = item.disease

        // 直接检查日期字符串是否存在
        binding.riskTime.isVisible = item.diseaseDate.isNullOrEmpty().not()
        binding.riskTime.text = item.diseaseDate

        // 安全地处理移除操作
        binding.removeRisk.setOnClickListener {
            // NO_POSITION means the row is no longer bound to an adapter position, so the tap is
            // ignored.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // 延后执行移除
                holder.itemView.post {
                    removeAt(position)
                    removeCallback?.invoke(item)
                }
            }
        }

        binding.ivEditRisk.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                editCallback?.invoke(item, position)
            }
        }
        // These lines override the date check above, so visibility depends only on riskType. A
        // value of 1 hides both the date and the edit icon, and any other value shows them.
        binding.riskTime.isVisible = (riskType == 1).not()
        binding.ivEditRisk.isVisible = (riskType == 1).not()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvHealthDocumentSelectRiskBinding {
        return ItemRvHealthDocumentSelectRiskBinding.inflate(inflater, parent, false)
    }

    // 按时间降序排序
    private fun sortByDate(list: MutableList<Diseases>) {
        // Only riskType 0 sorts. Other types keep their insertion order.
        if (riskType != 0) return

        if (list.size > 1) {
            list.sortWith(DiseaseDateComparator())
        }
    }

    // 重写移除方法，移除后重新排序
    @SuppressLint("NotifyDataSetChanged")
    override fun removeAt(position: Int) {
        if (position >= 0 && position < itemCount) {
            data.removeAt(position)
            sortByDate(data)
            notifyDataSetChanged()
        }
    }

    // 替换指定位置的数据
    @SuppressLint("NotifyDataSetChanged")
    fun replaceAt(index: Int, newData: Diseases) {
        if (index >= 0 && index < itemCount) {
            data[index] = newData
            sortByDate(data)
            notifyDataSetChanged()
        }
    }

    // 重写 setNewInstance，确保初始数据也被排序
    override fun setNewInstance(list: MutableList<Diseases>?) {
        if (list != null) {
            // The sort works in place, so the caller's list is reordered before the base class
            // receives it.
            sortByDate(list)
        }
        super.setNewInstance(list)
    }

    // 创建一个Comparator类
    class DiseaseDateComparator : Comparator<Diseases> {
        /**
         * The arguments are swapped to give descending order. compareValues ranks null lowest, so
         * items without a date end up last.
         */
        override fun compare(o1: Diseases, o2: Diseases) = compareValues(o2.diseaseDate, o1.diseaseDate)
    }
}
