/*
 * Binds the recharge web page screen: a linear root with an included app bar, a WebView, a
 * fragment container frame, a SmartRefreshLayout and a ContentLoadingProgressBar. inflate builds
 * the tree from the layout and bind resolves the five children by id in a fixed order, wrapping
 * the app bar in its own binding, then builds the instance; a missing child stops the lookups and
 * turns into an exception naming that child.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityShowRechargeWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final WebView baseWebView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ContentLoadingProgressBar webViewProgress;

  public ActivityShowRechargeWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull WebView baseWebView,
      @NonNull FrameLayout fragmentContainer, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ContentLoadingProgressBar webViewProgress) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.baseWebView = baseWebView;
    this.fragmentContainer = fragmentContainer;
    this.refreshLayout = refreshLayout;
    this.webViewProgress = webViewProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowRechargeWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowRechargeWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the layout's own top view because attach is false here; adding it by hand afterwards
    // keeps it that way, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_show_recharge_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowRechargeWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the child that failed; e.g.
    // with appBar and baseWebView found but fragmentContainer missing, the exception carries
    // fragmentContainer's resource name and the refresh layout and progress bar are never checked.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.baseWebView;
      WebView baseWebView = ViewBindings.findChildViewById(rootView, id);
      if (baseWebView == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.webViewProgress;
      ContentLoadingProgressBar webViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (webViewProgress == null) {
        break missingId;
      }

      return new ActivityShowRechargeWebViewBinding((LinearLayout) rootView, binding_appBar,
          baseWebView, fragmentContainer, refreshLayout, webViewProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
