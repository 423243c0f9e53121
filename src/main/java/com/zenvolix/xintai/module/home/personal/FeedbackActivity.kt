/*
 * Collects a feedback form (a type chip, a text, a contact field and picked images) and posts it
 * together with the URLs of the uploaded images. initViews creates the attachment adapter and
 * initData then wires the listeners that keep the submit button's enabled state current. Picked
 * images flow through onImagePick into both the adapter and pickedUris. submit uploads the picks
 * still shown, posts the form, and the reset block afterwards empties every field and the shared
 * lists.
 */
package com.zenvolix.xintai.module.home.personal

import android.annotation.SuppressLint
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welvaria.za.R
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityFeedbackBinding
import com.zenvolix.xintai.entity.FeedbackAttachment
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import app.session2.UserSession
import app.util4.PhotoSaver
import app.util4.Toaster
import app.imageloader.ImageLoader
import upload2.OssKit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import java.io.File
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@Deprecated("replace with tuXiaoCao")
class FeedbackActivity : CommonVBActivity<ActivityFeedbackBinding>() {
    companion object {
        /**
         * Renders the picked attachments followed by one trailing add-button slot. When a fragment
         * is given, images load through the fragment; otherwise they load through the adapter's
         * context.
         */
        class AttachmentAdapter(private val fragment: Fragment? = null) :
            BaseQuickAdapter<FeedbackAttachment, BaseViewHolder>(R.layout.item_rv_feedback_attachment) {
            // placeholder item shown as the "add attachment" button
            private val fake = FeedbackAttachment(true)
            /**
             * Rows are recycled, so every branch resets the delete button's visibility and the
             * image; otherwise a reused row could keep a stale thumbnail.
             */
            override fun convert(holder: BaseViewHolder, item: FeedbackAttachment) {
                if (item.isFake) {
                    holder.setGone(R.id.delAttachment, true)
                    holder.setImageResource(R.id.attachmentImage, R.mipmap.ic_add_attachment)
                } else {
                    holder.setGone(R.id.delAttachment, false)
                    if (fragment == null) {
                        ImageLoader
                            .withContext(
                                context
                            )
                            .load(item.objectKey ?: "")
                            .into(holder.getView<ImageView>(R.id.attachmentImage))
                    } else {
                        ImageLoader.withFragment(fragment)
                            .load(item.objectKey ?: "")
                            .into(holder.getView<ImageView>(R.id.attachmentImage))
                    }
                }
                // The listener is rebound on every bind, so it always captures the row's current
                // item. The delete button is hidden on the placeholder, so its click only ever
                // removes a real pick.
                holder.getView<View>(R.id.delAttachment).setOnClickListener {
                    if (!item.isFake) {
                        data.remove(item)
                    }
                    notifyDataSetChanged()
                }
            }

            /**
             * With two picks, getItemCount is 3, and position 2 falls outside data and resolves to
             * the placeholder.
             */
            override fun getItem(position: Int) = data.getOrNull(position) ?: fake

            // one extra slot for the placeholder
            override fun getItemCount() = super.getItemCount() + 1

            // The base class gives positions past the data its load-more view type, which this adapter
            // has no module for; the placeholder slot is an ordinary item.
            override fun getItemViewType(position: Int) = getDefItemViewType(position)
        }
    }

    /**
     * This is lateinit and is assigned in initViews, which must run before initData, or the
     * listener setup there throws.
     */
    private lateinit var adapter: AttachmentAdapter
    /**
     * This stays null until the first pick. It is cleared back to null after a submit.
     */
    private var pickedUris: List<Uri>? = null
    /**
     * Filled by submit and emptied only by the reset block in submitFeedback.
     */
    private val pictureUrls = mutableListOf<String>()
    /**
     * The value -1 means no chip has been chosen. The submit button stays disabled until a chip is
     * checked, so -1 is not posted from the button.
     */
    private var feedbackType: Int = -1

    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        viewBinding.feedbackText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The counter shows the current length against 300, for example "12/300" after
                // twelve characters. It is then followed by a re-check of the button.
                viewBinding.leftTextCount.text = "${(s?.length ?: 0)}/300"
                updateSubmitState()
            }
        })
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.getItem(position).isFake) {
                selectPhoto()
            }
        }
        // An id that matches none of the three chips, such as the id reported after clearCheck,
        // leaves feedbackType unchanged.
        viewBinding.typeChipGroup.setOnCheckedChangeListener { _, id ->
            if (id == viewBinding.abnormal.id) {
                feedbackType = 1
            } else if (id == viewBinding.suggest.id) {
                feedbackType = 2
            } else if (id == viewBinding.other.id) {
                feedbackType = 3
            }
            updateSubmitState()
        }
        viewBinding.contactMsg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })
        viewBinding.commit.setOnClickListener {
            submitFeedback()
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setAppBarTitle(R.string.feedback)
        adapter = AttachmentAdapter()
        viewBinding.imageGrid.adapter = adapter
    }

    override fun onImagePick(uri: Uri?) {
        uri ?: return
        // Inserted before the placeholder slot, so the grid rebinds that position to the pick.
        adapter.addData(adapter.data.size, FeedbackAttachment(false, uri.toString()))
        // Like the adapter, this list keeps every pick.
        pickedUris = pickedUris.orEmpty() + uri
    }

    /**
     * All three conditions must hold: a chip is checked, the text is non-empty and the contact is
     * non-empty.
     */
    private fun updateSubmitState() {
        viewBinding.commit.isEnabled =
            viewBinding.typeChipGroup.checkedChipId != View.NO_ID && viewBinding.feedbackText.text.isNotEmpty()
                    && viewBinding.contactMsg.text.isNotEmpty()
    }

    /**
     * Nothing is sent when there is no logged-in user.
     */
    private fun submitFeedback() {
        val user = UserSession.getUser() ?: return
        // The progress dialog is shown before the task runs. The last block dismisses the dialog
        // and resets the form, the attachments, the URL list and the picks.
        runTask(this, { submit(user) }, null, { showProgressDialog(R.string.operating) }, {
            dismissProgressDialog()
            viewBinding.typeChipGroup.clearCheck()
            viewBinding.feedbackText.setText("")
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            viewBinding.contactMsg.setText("")
            pictureUrls.clear()
            pickedUris = null
        })
    }

    /**
     * Uploads each remaining pick, then posts the form. If the await throws, the exception
     * propagates and the success toast is skipped.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun submit(user: User) {
        // Uploads run one at a time, and the index numbers the progress text from 1. They finish
        // before the parameters are built, so pictureList holds every uploaded URL.
        // Only picks still shown in the grid are sent; its delete button removes them there alone.
        pickedUris?.filter { uri -> adapter.data.any { it.objectKey == uri.toString() } }?.forEachIndexed { index, uri ->
            val objectKey = withContext(Dispatchers.IO) {
                uploadPicture(uri, user, index)
            }
            // The object key returned by the upload is appended to a fixed prefix to form the
            // picture's URL.
            pictureUrls.add("https://files.example/$objectKey")
        }
        // The value under pictureList is the pictureUrls list itself.
        val params = HashMap<String, Any>().apply {
            put("content", viewBinding.feedbackText.text.toString())
            put("phone", viewBinding.contactMsg.text.toString())
            put("pictureList", pictureUrls)
            put("type", feedbackType)
        }
        // With REQUEST_NETWORK_FAILED_READ_CACHE, the request goes to the network and falls back
        // to the cached response only when the network call fails.
        val request = postRequest(
            "/client/suggest/", params, true, false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
        // The body is parsed as Any, so only the await's success or failure matters here.
        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        Toaster.showMessage(R.string.commit_succeeded)
    }

    /**
     * Copies the picked image into one fixed cache file and uploads that file under a directory
     * and a timestamped name built from the user's uid. Because submit runs uploads one at a time,
     * each copy overwrites the file only after the previous upload has returned.
     */
    private suspend fun uploadPicture(uri: Uri, user: User, index: Int): String? {
        val tempFile = File(AppStorage.getInstance().cacheDir, "tempFeedbackPic.jpg")
        PhotoSaver.save(this@FeedbackActivity, uri, tempFile)
        // Each progress callback rewrites the dialog text with the 1-based image number and the
        // percentage.
        return OssKit.uploadFile(
            OssKit.getUploadDir(user.uid),
            OssKit.buildTimestampedName(user.uid, ".jpg"),
            tempFile.absolutePath
        ) { progress: Int ->
            setProgressDialogText("正在上传第${index + 1} 张图片，$progress %")
        }
    }

    /**
     * Supplies the view binding that the base activity exposes as viewBinding.
     */
    override fun initBinding()= ActivityFeedbackBinding.inflate(layoutInflater)
}
