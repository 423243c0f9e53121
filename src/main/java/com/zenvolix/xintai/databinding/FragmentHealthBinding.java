/*
 * Binds the fragment_health layout: six child views, among them a WebView and a RecyclerView, plus
 * the ConstraintLayout root. inflate builds the tree and hands its root to bind. bind fetches the
 * children in a fixed order and either returns a binding holding all of them or throws, naming the
 * first id not found. clContent and rootView refer to the same root object.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentHealthBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView answerQuestionsTv;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView onlineHospitalBanner;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final WebView webView;

  @NonNull
  public final RecyclerView xtFunctionRecyclerView;

  public FragmentHealthBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answerQuestionsTv, @NonNull ConstraintLayout clContent,
      @NonNull TextView nameTv, @NonNull ImageView onlineHospitalBanner, @NonNull TextView tvButton,
      @NonNull WebView webView, @NonNull RecyclerView xtFunctionRecyclerView) {
    this.rootView = rootView;
    this.answerQuestionsTv = answerQuestionsTv;
    this.clContent = clContent;
    this.nameTv = nameTv;
    this.onlineHospitalBanner = onlineHospitalBanner;
    this.tvButton = tvButton;
    this.webView = webView;
    this.xtFunctionRecyclerView = xtFunctionRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params here; attaching afterwards with addView
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_health, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    // A break skips the return and leaves id at the last id tried. For example, if nameTv and
    // onlineHospitalBanner are found but tvButton is not, the exception names the tvButton
    // resource.
    missingId: {
      id = R.id.answerQuestionsTv;
      TextView answerQuestionsTv = ViewBindings.findChildViewById(rootView, id);
      if (answerQuestionsTv == null) {
        break missingId;
      }

      // clContent is the root cast, not a child lookup, so it needs no null check. This cast runs
      // only after answerQuestionsTv is found, so a missing answerQuestionsTv is reported before a
      // wrongly typed root.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.onlineHospitalBanner;
      ImageView onlineHospitalBanner = ViewBindings.findChildViewById(rootView, id);
      if (onlineHospitalBanner == null) {
        break missingId;
      }

      id = R.id.tvButton;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.xtFunctionRecyclerView;
      RecyclerView xtFunctionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (xtFunctionRecyclerView == null) {
        break missingId;
      }

      return new FragmentHealthBinding((ConstraintLayout) rootView, answerQuestionsTv, clContent,
          nameTv, onlineHospitalBanner, tvButton, webView, xtFunctionRecyclerView);
    }
    // getResourceName turns the int id into its package:type/entry name for the message; a
    // NullPointerException is thrown instead of a partial binding being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
