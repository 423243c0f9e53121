/*
 * Ties one inflated layout to its FrameLayout root and seven child views: a WebView, a
 * ConstraintLayout, two TextViews, an ImageView, a SmartRefreshLayout and a
 * ContentLoadingProgressBar. inflate creates the tree and hands its root to bind, which looks up
 * each id in order. bind either returns the binding or throws with the name of the first missing
 * id. No nested bindings are involved, so every field is a direct view reference.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentBaseWebViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final WebView baseWebView;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView refreshWeb;

  @NonNull
  public final ContentLoadingProgressBar webViewProgress;

  /**
   * Only stores its arguments; the order must match the call in bind, since errorText and
   * refreshWeb are both TextView and a swap would still compile.
   */
  public FragmentBaseWebViewBinding(@NonNull FrameLayout root, @NonNull WebView baseWebView,
      @NonNull ConstraintLayout emptyLayout, @NonNull TextView errorText, @NonNull ImageView image,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView refreshWeb,
      @NonNull ContentLoadingProgressBar webViewProgress) {
    this.root = root;
    this.baseWebView = baseWebView;
    this.emptyLayout = emptyLayout;
    this.errorText = errorText;
    this.image = image;
    this.refreshLayout = refreshLayout;
    this.refreshWeb = refreshWeb;
    this.webViewProgress = webViewProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBaseWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither given layout params from a
    // container nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false regardless of the flag; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_base_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the id that failed, which the code after the block turns into a
    // resource name; e.g. a missing refreshLayout is reported even if webViewProgress is also
    // absent, since it is checked first.
    missingId: {
      id = R.id.baseWebView;
      WebView baseWebView = ViewBindings.findChildViewById(rootView, id);
      if (baseWebView == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refreshWeb;
      TextView refreshWeb = ViewBindings.findChildViewById(rootView, id);
      if (refreshWeb == null) {
        break missingId;
      }

      id = R.id.webViewProgress;
      ContentLoadingProgressBar webViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (webViewProgress == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, only after all seven
      // lookups pass.
      return new FragmentBaseWebViewBinding((FrameLayout) rootView, baseWebView, emptyLayout,
          errorText, image, refreshLayout, refreshWeb, webViewProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
