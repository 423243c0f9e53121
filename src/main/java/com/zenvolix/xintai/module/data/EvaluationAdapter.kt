/*
 * Binds each Evaluation into an inflated row. convert loads bgImg into the cover and fills the
 * title and subtitle, while createBinding provides the row layout.
 */
package com.zenvolix.xintai.module.data

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.imageloader.ImageLoader
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvSubModuleEvaluationBinding
import com.zenvolix.xintai.entity.Evaluation
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class EvaluationAdapter :
    BaseBindingAdapter<Evaluation, ItemRvSubModuleEvaluationBinding>() {

    override fun convert(
        holder: BaseBindViewHolder<ItemRvSubModuleEvaluationBinding>,
        item: Evaluation
    ) {
        ImageLoader.loadUrl(ImageLoader.withContext(context), item.bgImg).c().j1()
            .x0(holder.getView<ImageView>(R.id.evaluationCover))
        holder.setText(R.id.evaluationTitle, item.title)
        holder.setText(R.id.evaluationSubTitle, item.subTitle)
        // A null or empty subTitle hides its view after the text is set, so the row collapses
        // instead of leaving a blank line.
        holder.setGone(R.id.evaluationSubTitle, item.subTitle.isNullOrEmpty())
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvSubModuleEvaluationBinding {
        // The row is not attached to parent here because the list places it itself.
        return ItemRvSubModuleEvaluationBinding.inflate(inflater, parent, false)
    }

}
