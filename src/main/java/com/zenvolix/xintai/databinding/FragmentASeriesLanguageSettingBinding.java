/*
 * Binds the language setting layout to its app bar binding, a TextView and a FrameLayout. inflate
 * creates the layout and passes the root to bind. bind checks the three children in turn and
 * throws on the first absent one, so a returned binding never holds an unfound view.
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

public final class FragmentASeriesLanguageSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView currentLanguage;

  @NonNull
  public final FrameLayout languageLayout;

  public FragmentASeriesLanguageSettingBinding(@NonNull LinearLayout rootView,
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
  public static FragmentASeriesLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root unattached and without parent layout parameters; the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentASeriesLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only. Attaching happens through addView
    // below, which fails with NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_a_series_language_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentASeriesLanguageSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each break lands after this block, where id still holds the lookup that failed.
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

      // All three lookups succeeded here. The cast requires the layout root to be a LinearLayout.
      return new FragmentASeriesLanguageSettingBinding((LinearLayout) rootView, binding_appBar,
          currentLanguage, languageLayout);
    }
    // Example: with the app bar present but languageLayout absent, id is R.id.languageLayout, and
    // the thrown message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
