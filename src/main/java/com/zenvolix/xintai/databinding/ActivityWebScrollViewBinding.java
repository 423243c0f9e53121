/*
 * Binds the web content screen, a ConstraintLayout root holding an included app bar, a WebView and
 * a loading progress bar, to typed handles. inflate builds the tree, optionally attaches it to a
 * parent, and passes the root to bind. bind resolves the three children in order, wraps the app
 * bar include in its own nested binding, and throws a NullPointerException naming the first
 * missing id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ActivityWebScrollViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  public ActivityWebScrollViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull WebView webView,
      @NonNull ContentLoadingProgressBar progressBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.webView = webView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned; it is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web_scroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebScrollViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      // Found as a plain View because it is an include, and checked for null before the nested
      // bind.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      // The field webView reads layout id baseWebView and progressBar reads webViewProgress, so
      // search the layout by those ids.
      id = R.id.baseWebView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webViewProgress;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException here,
      // after all three lookups succeed.
      return new ActivityWebScrollViewBinding((ConstraintLayout) rootView, binding_appBar, webView,
          progressBar);
    }
    // id holds the id of the lookup that failed; for example, a missing webViewProgress is
    // reported even though appBar and baseWebView were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
