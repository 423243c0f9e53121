/*
 * Binds the fragment_a_series_bright_screen_setting layout: a LinearLayout root with an included
 * app bar, a TextView and a FrameLayout. inflate creates the tree and passes the root to bind.
 * bind looks up the children in order, wraps the app bar view in a ViewAppBarBinding, and throws a
 * NullPointerException naming the first missing id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentASeriesBrightScreenSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the ViewAppBarBinding built from the included view rather than the view itself.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView currentLanguage;

  /**
   * Typed as FrameLayout, so the view with id languageLayout must be a FrameLayout, or the
   * assignment in bind throws ClassCastException instead of breaking out.
   */
  @NonNull
  public final FrameLayout languageLayout;

  public FragmentASeriesBrightScreenSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView currentLanguage,
      @NonNull FrameLayout languageLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.currentLanguage = currentLanguage;
    this.languageLayout = languageLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentASeriesBrightScreenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentASeriesBrightScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_a_series_bright_screen_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentASeriesBrightScreenSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // If currentLanguage is absent, the app bar is found and bound first, then id is
    // R.id.currentLanguage at the break and languageLayout is never searched.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.currentLanguage;
      TextView currentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (currentLanguage == null) {
        break missingId;
      }

      id = R.id.languageLayout;
      FrameLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, else ClassCastException is thrown.
      return new FragmentASeriesBrightScreenSettingBinding((LinearLayout) rootView, binding_appBar,
          currentLanguage, languageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
