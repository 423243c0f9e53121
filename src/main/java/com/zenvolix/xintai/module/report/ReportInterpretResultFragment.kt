/*
 * Shows the detail of one report. The report id from the "arg1" argument drives a GET request, and
 * the parsed SurveyReport fills the date and remark texts and two list adapters, one for pictures
 * and one for interpretations. initViews creates both lateinit adapters, so it must run before
 * initListeners and initData touch them. initListeners runs the request, and initData wires the
 * back button and picture taps. A failed or empty response shows an error toast and pops the
 * fragment.
 */
package com.zenvolix.xintai.module.report

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ShowPhotoActivity
import com.zenvolix.xintai.databinding.FragmentReportInterpretResultBinding
import com.zenvolix.xintai.entity.SurveyReport
import com.zenvolix.xintai.entity.SurveyReportItem
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.stringRes
import app.util4.Toaster
import app.imageloader.ImageLoader
import rxhttp.toParser
import rxhttp.tryAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class ReportInterpretResultFragment : CommonVBFragment<FragmentReportInterpretResultBinding>() {
    /**
     * The id is read lazily, on first use only; the same value is reused for every later call to
     * getReportId.
     */
    private val reportIdLazy = lazy { arguments?.getString("arg1") }

    private lateinit var picAdapter: ReportPicAdapter
    private lateinit var resultAdapter: InterpretResultAdapter

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.report_detail)

        picAdapter = ReportPicAdapter()
        resultAdapter = InterpretResultAdapter()

        viewBinding.pictureRecyclerView.adapter = picAdapter
        viewBinding.reportResultRecyclerView.adapter = resultAdapter
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initListeners() {
        // The first block runs the request, and the two trailing lambdas show the loading dialog
        // and then dismiss it.
        runTask({
            getRequest("/check/report/${getReportId()}", hashMapOf())
                .toParser(ResultBodyDataParser<SurveyReport>(typeOf<SurveyReport>().javaType))
                .tryAwait()?.let {
                    renderReport(it)
                } ?: run {
                Toaster.showText(R.string.content_error)
                pop()
            }
        }, null, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        picAdapter.setOnItemClickListener { _, _, position ->
            val currentUrl = picAdapter.getItem(position)
            ShowPhotoActivity.start(supportActivity, currentUrl)
        }
    }

    private fun getReportId(): String? {
        return reportIdLazy.value
    }

    @SuppressLint("SetTextI18n")
    private fun renderReport(report: SurveyReport) {
        // When uploadTime is null the fallback is never used, because removeRange is skipped and
        // the date part is empty. Otherwise the last three characters are cut, e.g. a 19-character
        // value keeps its first 16.
        val length = report.uploadTime?.length ?: 3
        viewBinding.reportDate.text =
            stringRes(R.string.report_time) + ": " + (report.uploadTime?.removeRange(
                length - 3,
                length
            ) ?: "")
        viewBinding.reportRemark.text = stringRes(R.string.remark) + ": " + (report.remarks)
        // The remark line is hidden when remarks is null or empty, so the text built on the
        // previous line is not seen in that case.
        viewBinding.reportRemark.isVisible = report.remarks.isNullOrEmpty().not()
        // Splits the comma-separated list and drops empty pieces, so "a,,b," yields two images; a
        // null pictures value hands the adapter null.
        picAdapter.setNewInstance(report.pictures?.split(",")?.filter { it.isNotEmpty() }?.toMutableList())
        resultAdapter.setNewInstance(report.explainList.toMutableList())
        // The tip shows only when the report has no interpretation items.
        viewBinding.interpretFlagTip.isGone = resultAdapter.itemCount != 0
    }

    override fun initBinding(): FragmentReportInterpretResultBinding =
        FragmentReportInterpretResultBinding.inflate(layoutInflater)

    companion object {
        class ReportPicAdapter : BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.item_rv_feedback_attachment, null
        ) {
            override fun convert(holder: BaseViewHolder, item: String) {
                // The shared attachment layout has a delete button, and this read-only list hides
                // it.
                holder.setVisible(R.id.delAttachment, false)
                with(ImageLoader) { withContext(context).loadUrl(item) }
                    .j1().x0(
                        holder.getView<ImageView>(R.id.attachmentImage)
                    )
            }
        }

        class InterpretResultAdapter : BaseQuickAdapter<SurveyReportItem, BaseViewHolder>(
            R.layout.item_rv_report_interpret_result, null
        ) {
            override fun convert(holder: BaseViewHolder, item: SurveyReportItem) {
                holder.setText(
                    R.id.interpretTitle,
                    item.reportTypeName ?: stringRes(R.string.report_data)
                )

                holder.setText(R.id.interpretContent, item.explainContent ?: "")
                holder.setText(
                    R.id.interpretTime,
                    "${stringRes(R.string.interpret_time)}: ${item.createTime}"
                )

                // When pictures holds several comma-separated entries, only the first is shown,
                // e.g. "a,b" gives "a".
                val picUrl = item.pictures?.let {
                    if (it.contains(",")) {
                        it.split(",").first()
                    } else {
                        it
                    }
                }
                with(ImageLoader) { withContext(context).loadUrl(picUrl) }
                    .j1().x0(holder.getView<ImageView>(R.id.interpretPicture))
                // Rows are recycled, so any old click listener is cleared before a new one is set,
                // and it is set only for a non-null url.
                holder.getView<View>(R.id.interpretPicture).setOnClickListener(null)
                picUrl?.let { url ->
                    holder.getView<View>(R.id.interpretPicture)
                        .setOnClickListener {
                            ShowPhotoActivity.start(context, url)
                        }
                }

                // A recycled row's signature is cleared first. sign is split on commas and only
                // the last piece is Base64-decoded, so anything before the last comma is ignored.
                holder.getView<ImageFilterView>(R.id.doctorSignature).setImageBitmap(null)
                item.sign?.split(",")?.lastOrNull()?.let {
                    val decodedByte = Base64.decode(it, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.size)
                    holder.getView<ImageFilterView>(
                        R.id.doctorSignature
                    ).setImageBitmap(bitmap)
                }
            }
        }
    }
}
