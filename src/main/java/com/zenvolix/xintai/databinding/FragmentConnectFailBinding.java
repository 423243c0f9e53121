/*
 * Wraps the fragment_connect_fail layout: a LinearLayout root holding an included app bar and four
 * text views. inflate inflates the resource and delegates to bind. bind resolves each child by id,
 * wraps the app bar child in its own binding, and passes everything to the constructor. If any
 * lookup returns null, bind throws a NullPointerException that names the missing id instead of
 * returning a partly filled binding.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentConnectFailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The nested binding for the included app bar, built inside bind from the view with id appBar.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView getHelpTips;

  @NonNull
  public final TextView retry;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  public FragmentConnectFailBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView getHelpTips, @NonNull TextView retry,
      @NonNull TextView tips, @NonNull TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.getHelpTips = getHelpTips;
    this.retry = retry;
    this.tips = tips;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since the root is added with parent.addView
   * after inflation.
   */
  @NonNull
  public static FragmentConnectFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_connect_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectFailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // Breaking out of this labeled block is the only way to reach the error path. A normal pass
    // ends at the return inside the block.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar view must be found before it is wrapped. A missing appBar therefore breaks out
      // before ViewAppBarBinding.bind is ever called.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.getHelpTips;
      TextView getHelpTips = ViewBindings.findChildViewById(rootView, id);
      if (getHelpTips == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The title id comes from androidx.media's R class rather than the app's own R, so the
      // layout must use that id for this view.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast means the layout's top view must be a LinearLayout.
      return new FragmentConnectFailBinding((LinearLayout) rootView, binding_appBar, getHelpTips,
          retry, tips, title);
    }
    // If retry is missing, for instance, id was last set to R.id.retry, and getResourceName turns
    // it into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
