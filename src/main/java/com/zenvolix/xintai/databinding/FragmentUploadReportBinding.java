/*
 * Binds the views of the fragment_upload_report layout, which has a report date row, a remark
 * input, picture and file lists, and their count and limit labels. inflate creates the view tree
 * and passes its root to bind. bind resolves each required child by resource ID and nests an app
 * bar binding, then builds the binding through the constructor. The first child that cannot be
 * found stops the process with a NullPointerException carrying that child's resource name, so
 * callers either get every field set or get no binding at all.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

/**
 * Every field is final and assigned once in the constructor. The two RecyclerView fields and the
 * EditText are handed out exactly as found, with no adapter or listener attached here.
 */
public final class FragmentUploadReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addPdfLayout;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView commit;

  @NonNull
  public final RecyclerView fileRecyclerView;

  @NonNull
  public final TextView pdfFormatDesc;

  @NonNull
  public final TextView pdfLimitDesc;

  @NonNull
  public final TextView picFormatDesc;

  @NonNull
  public final TextView picLimitDesc;

  @NonNull
  public final RecyclerView pictureRecyclerView;

  @NonNull
  public final TextView reportDate;

  @NonNull
  public final LinearLayout reportDateLayout;

  @NonNull
  public final TextView reportDateTitle;

  /**
   * Bound as an EditText, unlike the other text views in this layout, which are bound as TextView.
   */
  @NonNull
  public final EditText reportRemark;

  @NonNull
  public final TextView uploadFileLabel;

  @NonNull
  public final TextView uploadFileCount;

  @NonNull
  public final TextView uploadPicCount;

  public FragmentUploadReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addPdfLayout, @NonNull ViewAppBarBinding appBar,
      @NonNull TextView commit, @NonNull RecyclerView fileRecyclerView,
      @NonNull TextView pdfFormatDesc, @NonNull TextView pdfLimitDesc,
      @NonNull TextView picFormatDesc, @NonNull TextView picLimitDesc,
      @NonNull RecyclerView pictureRecyclerView, @NonNull TextView reportDate,
      @NonNull LinearLayout reportDateLayout, @NonNull TextView reportDateTitle,
      @NonNull EditText reportRemark, @NonNull TextView uploadFileLabel,
      @NonNull TextView uploadFileCount, @NonNull TextView uploadPicCount) {
    this.rootView = rootView;
    this.addPdfLayout = addPdfLayout;
    this.appBar = appBar;
    this.commit = commit;
    this.fileRecyclerView = fileRecyclerView;
    this.pdfFormatDesc = pdfFormatDesc;
    this.pdfLimitDesc = pdfLimitDesc;
    this.picFormatDesc = picFormatDesc;
    this.picLimitDesc = picLimitDesc;
    this.pictureRecyclerView = pictureRecyclerView;
    this.reportDate = reportDate;
    this.reportDateLayout = reportDateLayout;
    this.reportDateTitle = reportDateTitle;
    this.reportRemark = reportRemark;
    this.uploadFileLabel = uploadFileLabel;
    this.uploadFileCount = uploadFileCount;
    this.uploadPicCount = uploadPicCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent container, so the root is neither attached nor given container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false so that inflate returns the layout root itself rather than
    // the parent, which keeps bind searching the right tree.
    View root = inflater.inflate(R.layout.fragment_upload_report, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since the root is added to it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is updated before every lookup, so after a break it names the view that was missing.
    // Later lookups are skipped once one fails.
    missingId: {
      // Several fields are named differently from their resource IDs; addPdfLayout, for example,
      // is found under R.id.addPdfLl. The error message always reports the resource name, not the
      // field name.
      id = R.id.addPdfLl;
      LinearLayout addPdfLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPdfLayout == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar view is wrapped in its own binding as soon as it is found, before the
      // remaining lookups run.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.fileRecyclerView;
      RecyclerView fileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fileRecyclerView == null) {
        break missingId;
      }

      id = R.id.pdfFormatDesTv;
      TextView pdfFormatDesc = ViewBindings.findChildViewById(rootView, id);
      if (pdfFormatDesc == null) {
        break missingId;
      }

      id = R.id.pdfLimitDesTv;
      TextView pdfLimitDesc = ViewBindings.findChildViewById(rootView, id);
      if (pdfLimitDesc == null) {
        break missingId;
      }

      id = R.id.picFormatDesTv;
      TextView picFormatDesc = ViewBindings.findChildViewById(rootView, id);
      if (picFormatDesc == null) {
        break missingId;
      }

      id = R.id.picLimitDesTv;
      TextView picLimitDesc = ViewBindings.findChildViewById(rootView, id);
      if (picLimitDesc == null) {
        break missingId;
      }

      id = R.id.pictureRecyclerView;
      RecyclerView pictureRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pictureRecyclerView == null) {
        break missingId;
      }

      id = R.id.reportDate;
      TextView reportDate = ViewBindings.findChildViewById(rootView, id);
      if (reportDate == null) {
        break missingId;
      }

      id = R.id.reportDateLayout;
      LinearLayout reportDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportDateLayout == null) {
        break missingId;
      }

      id = R.id.reportDateTitle;
      TextView reportDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportDateTitle == null) {
        break missingId;
      }

      id = R.id.reportRemark;
      EditText reportRemark = ViewBindings.findChildViewById(rootView, id);
      if (reportRemark == null) {
        break missingId;
      }

      // tvUploadFile, tvUploadFileNum and tvUploadPicNum are bound to uploadFileLabel,
      // uploadFileCount and uploadPicCount, so a failure here names the tv-prefixed ID.
      id = R.id.tvUploadFile;
      TextView uploadFileLabel = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileLabel == null) {
        break missingId;
      }

      id = R.id.tvUploadFileNum;
      TextView uploadFileCount = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileCount == null) {
        break missingId;
      }

      id = R.id.tvUploadPicNum;
      TextView uploadPicCount = ViewBindings.findChildViewById(rootView, id);
      if (uploadPicCount == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the root handed to bind to be a
      // ConstraintLayout.
      return new FragmentUploadReportBinding((ConstraintLayout) rootView, addPdfLayout,
          binding_appBar, commit, fileRecyclerView, pdfFormatDesc, pdfLimitDesc, picFormatDesc,
          picLimitDesc, pictureRecyclerView, reportDate, reportDateLayout, reportDateTitle,
          reportRemark, uploadFileLabel, uploadFileCount, uploadPicCount);
    }
    // The full resource name, such as one ending in id/reportRemark, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
