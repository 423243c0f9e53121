/*
 * Binds Article items into list rows, loading each cover image and setting the title, source and
 * divider visibility. The image request is scoped to the given fragment when there is one, and to
 * the adapter's context otherwise.
 */
package com.zenvolix.xintai.module.home.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonFragment
import com.zenvolix.xintai.databinding.ItemRvXtArticleBinding
import com.zenvolix.xintai.entity.Article
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import app.imageloader.ImageLoader

/**
 * A supplied collection is copied into a mutable list, while a null one is passed to the base
 * adapter as null.
 */
class ArticleAdapter(
    private val fragment: CommonFragment? = null,
    collection: List<Article>? = null,
    private val isHomeLoad: Boolean = false
) : BaseBindingAdapter<Article, ItemRvXtArticleBinding>(collection?.toMutableList()) {
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvXtArticleBinding {
        return ItemRvXtArticleBinding.inflate(inflater, parent, false)
    }

    override fun convert(holder: BaseBindingAdapter.BaseBindViewHolder<ItemRvXtArticleBinding>, item: Article) {
        // Both branches apply the same j1 and c calls to the same cover view and differ only in
        // what the request is bound to.
        fragment?.let {
            ImageLoader.loadUrl(ImageLoader.withFragment(it), item.covers).j1().c()
                .x0(holder.getView<ImageView>(R.id.articleCover))
        } ?: ImageLoader.loadUrl(ImageLoader.withContext(context), item.covers).j1()
            .c()
            .x0(holder.getView<ImageView>(R.id.articleCover))

        holder.setText(R.id.articleTitle, item.title)
        // The source is shown with a leading space.
        holder.setText(R.id.articleDesc, " ${item.source}")
        // The divider is hidden unless isHomeLoad is true, so the default of false gives
        // setGone(divider, true).
        holder.setGone(R.id.divider, !isHomeLoad)
    }
}
