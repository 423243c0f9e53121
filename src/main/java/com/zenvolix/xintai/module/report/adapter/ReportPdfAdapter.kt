/*
 * Lists attached report files by name only, with no preview.
 */
package com.zenvolix.xintai.module.report.adapter

import media.LocalMedia
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * PDF 报告文件展示
 */
class ReportPdfAdapter : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_rv_file_attachment) {
    override fun convert(holder: BaseViewHolder, item: LocalMedia) {
        // Uses the media's own file name first; with none, a path such as /a/b/report.pdf shows
        // report.pdf.
        val fileName = item.fileName ?: item.path?.substringAfterLast("/") ?: "unknown.pdf"
        holder.setText(R.id.fileName, fileName)
    }
}
